/*
 * Rebuilds the account chip group of an ItemInteractionFragment each time the observed value
 * changes. Each account becomes a checkable chip in its own colour with white text, and the chip
 * keeps its Account in tag. The group is made single-selection, and one chip is checked: the one
 * matching the fragment's income, then its expense, then the "account_to_select" argument, else
 * the first chip. An empty list shows a warning text instead of chips. All work goes through
 * requireView, so it must only run while the fragment's view exists.
 */
package app.iteminteraction

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.expense.model.Account
import app.util.childAt
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * T is not checked: onChanged casts the value to List<Account>, so a list of another type only
 * fails once an element is read as Account.
 */
class AccountObserver<T>(private val fragment: ItemInteractionFragment) : Observer<T> {
    override fun onChanged(value: T) {
        val accountList = value as List<Account>
        // Clearing first makes each emission replace the chips rather than append to them.
        fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group)
            .removeAllViews()
        if (accountList.size > 0) {
            for (account in accountList) {
                val chip =
                    Chip(fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group).context)
                chip.text = account.title
                // colorCode must be a string Color.parseColor accepts, such as "#RRGGBB", or it
                // throws IllegalArgumentException.
                chip.chipBackgroundColor = ColorStateList.valueOf(
                    Color.parseColor(
                        account.colorCode
                    )
                )
                chip.isClickable = true
                chip.isCheckable = true
                // The selection loop below reads the Account back from this tag to compare ids.
                chip.tag = account
                chip.setTextColor(
                    ContextCompat.getColor(
                        fragment.context as Context,
                        R.color.white
                    )
                )
                fragment.requireView()
                    .findViewById<ChipGroup>(R.id.account_chip_group)
                    .addView(chip)
            }
            // Set once all chips are added, so checking one chip unchecks the others.
            fragment.requireView()
                .findViewById<ChipGroup>(R.id.account_chip_group).isSingleSelection = true
            if (fragment.requireView()
                    .findViewById<ChipGroup>(R.id.account_chip_group).childCount > 0
            ) {
                var hasChecked = false
                for (i in 0 until fragment.requireView()
                    .findViewById<ChipGroup>(R.id.account_chip_group).childCount) {
                    val chip = fragment.requireView()
                        .findViewById<ChipGroup>(R.id.account_chip_group).childAt(i) as Chip
                    // A match on the income's account skips the later rules for this chip through
                    // continue.
                    if (fragment.income != null) {
                        if (fragment.income!!.accountId == (chip.tag as Account).accountId) {
                            chip.isChecked = true
                            hasChecked = true
                            continue
                        }
                    }
                    if (fragment.expense != null) {
                        if (fragment.expense!!.accountId == (chip.tag as Account).accountId) {
                            chip.isChecked = true
                            hasChecked = true
                            continue
                        }
                    }
                    // Reached when neither income nor expense matched this chip, so the fragment
                    // must have arguments by then.
                    if (fragment.arguments!!.containsKey("account_to_select")) {
                        if (fragment.arguments!!.getInt("account_to_select")
                            == (chip.tag as Account).accountId
                        ) {
                            chip.isChecked = true
                            hasChecked = true
                        }
                    }
                }
                // Example: three accounts and no rule matching any of them, so the first chip ends
                // up checked.
                if (!hasChecked) {
                    (fragment.requireView()
                        .findViewById<ChipGroup>(R.id.account_chip_group).getChildAt(0) as Chip).isChecked =
                        true
                }
            }
        } else {
            // With no accounts the group holds just this warning, and the selection step is
            // skipped.
            fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group).addView(
                TextView(
                    fragment.context
                ).apply {
                    text = fragment.getString(R.string.warning_no_account)
                }
            )
        }
    }
}
