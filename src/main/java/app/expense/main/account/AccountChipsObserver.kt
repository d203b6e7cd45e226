/*
 * Builds one checkable chip per account inside the fragment's account chip group whenever the
 * observed account list changes, or shows a warning text when the list is empty. Each chip carries
 * its Account as its tag and a ChipCheckListener that reports selection back to the same fragment.
 * After the chips are built, the group is set to single selection and one chip is checked: the one
 * whose account matches the fragment's accountId, or else the first one. Checking a chip fires its
 * listener, so building the chips also sets the fragment's selected account.
 */
package app.expense.main.account

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.expense.model.Account
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.account.AccountInfoFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class AccountChipsObserver(val fragment: AccountInfoFragment) : Observer<List<Account>> {

    override fun onChanged(accounts: List<Account>?) {
        // The list must not be null, since the non-null assertion throws on a null emission; an
        // empty list takes the warning branch below.
        if (accounts!!.isNotEmpty()) {

            // The group is cleared first so that each new emission replaces the chips instead of
            // adding to the old ones.
            fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group)
                .removeAllViews()
            for (account in accounts) {
                // The chip is created with the group's context and the CustomChipChoiceStyle
                // attribute as its default style.
                val choiceChip = Chip(
                    fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group)
                        .context, null, R.attr.CustomChipChoiceStyle
                )

                choiceChip.text = account.title
                // Color.parseColor throws IllegalArgumentException if colorCode is not a colour
                // string it can read, such as "#RRGGBB".
                choiceChip.chipBackgroundColor =
                    ColorStateList.valueOf(Color.parseColor(account.colorCode))
                choiceChip.isClickable = true
                choiceChip.isCheckable = true
                // The tag keeps the Account so that the check listener and the selection loop
                // below can cast it back.
                choiceChip.tag = account
                choiceChip.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.white
                    )
                )
                // The listener is attached before the chip is checked below, so checking it there
                // runs the listener's selection logic.
                choiceChip.setOnCheckedChangeListener(ChipCheckListener(this))
                fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group)
                    .addView(choiceChip)
            }

            // Single selection is turned on after all chips are added, so checking one chip later
            // unchecks any other.
            fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group)
                .isSingleSelection = true

            //Select the chip matching the fragment's account id


            if (fragment.requireView()
                    .findViewById<ChipGroup>(R.id.account_chip_group).childCount > 0
            ) {

                // With an accountId of 3, only the chip whose tagged account has accountId 3 is
                // checked; if none matches, no chip is checked.
                if (fragment.accountId != null) {
                    for (i in 0 until fragment.requireView()
                        .findViewById<ChipGroup>(R.id.account_chip_group).childCount) {
                        val currentChip =
                            fragment.requireView()
                                .findViewById<ChipGroup>(R.id.account_chip_group).getChildAt(
                                    i
                                ) as Chip
                        val currentAccount = currentChip.tag as Account
                        if (currentAccount.accountId != null && currentAccount.accountId == fragment.accountId!!) {
                            currentChip.isChecked = true
                        }
                    }
                } else {
                    (
                            fragment.requireView()
                                .findViewById<ChipGroup>(R.id.account_chip_group).getChildAt(
                                    0
                                ) as Chip).isChecked = true //Select First Account By Default
                }
            }


        } else {
            // The empty case also clears the group and checks no chip, so the check listener is
            // not called and the fragment's account stays unchanged.
            fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group)
                .removeAllViews()
            fragment.requireView().findViewById<ChipGroup>(R.id.account_chip_group)
                .addView(
                    TextView(fragment.requireContext()).apply {
                        text = this.context.getString(R.string.warning_no_account)
                    }
                )
        }
    }

}
