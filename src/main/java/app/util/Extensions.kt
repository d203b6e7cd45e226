/*
 * Thin wrappers, each over one platform or library call: money formatting, passing a chosen item
 * to a selection listener, switcher setup, finding the nav controller, child access and
 * dp-to-pixel conversion. Pairs of a top-level function and a Float extension of the same name
 * would compile to the same JVM signature, so the @JvmName annotations give one of each pair a
 * distinct name for Java callers.
 */
package app.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.expense.main.MainActivityViewModel
import app.expense.model.Account
import app.expense.model.Category
import app.expense.model.Expense
import app.expense.model.Income
import app.iteminteraction.ItemSelectionListener
import app.ui.TextSwitcherFactory
import java.text.NumberFormat
import java.util.Currency

/** An amount as money text in the given currency, e.g. "₹19,199.50". */
fun formatCurrency(amount: Float, currency: Currency): String {
    // Uses the device's default locale, so grouping and decimal marks follow the device; only the
    // symbol comes from the currency.
    val format = NumberFormat.getCurrencyInstance()
    format.currency = currency
    return format.format(amount.toDouble())
}

/**
 * This extension and the function above both compile to formatCurrency(float, Currency); the
 * rename keeps them apart.
 */
@JvmName("formatCurrencyOf")
fun Float.formatCurrency(currency: Currency): String = formatCurrency(this, currency)

/** Reports the chosen item to the listener; the slots not given are null. */
fun ItemSelectionListener.handleItem(
    itemType: MainActivityViewModel.EntryType,
    expense: Expense? = null,
    income: Income? = null,
    account: Account? = null,
    category: Category? = null
) = onItemChosen(itemType, expense, income, account, category)

/** Gives a summation switcher the text views TextSwitcherFactory makes for it. */
fun setupTextSwitcher(switcher: TextSwitcher) = switcher.setFactory(TextSwitcherFactory(switcher, switcher.context))

fun navControllerOf(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

fun ViewGroup.childAt(index: Int): View = getChildAt(index)

/**
 * Multiplies by the display density: 50f on a density-2.0 screen gives 100f pixels.
 */
fun Float.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

/**
 * Truncates rather than rounds: 1.5dp at density 1.5 is 2.25 and returns 2. Renamed because it
 * shares the JVM signature of the extension above.
 */
@JvmName("dpToPxInt")
fun dpToPx(dp: Float, context: Context): Int = dp.dpToPx(context).toInt()
