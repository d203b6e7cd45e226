/*
 * Checks the overview pages, the account screen, the preferences and the graph screen against the
 * first run's demo month. setUp polls until the three seeded accounts, read off the main thread,
 * and the four demo expenses in the view model are present. The helpers reach the navigation
 * host's fragments: screen is the current destination and top is the newest fragment, such as a
 * dialog or sheet. text flattens a view's visible TextViews into one space-separated string, so a
 * whole row compares as one line. tap waits through AppStart.settle, while idle runs only what the
 * main looper already has due.
 */
package com.peldetor.expensemanager.ui.main

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.ChipGroup
import app.expense.base.getMonthRange
import app.expense.main.MainActivityViewModel.EntryType
import app.expense.model.Expense
import app.prefs.PrefsHelper
import com.peldetor.expensemanager.AppStart
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.preferences.CurrencyListDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.Currency

/** Overview, account, preference and graph screens on the first run's demo month: Rent 8000, Shoes 6799.50 unpaid; TV bill 4000, Medicine 400 paid; Salary 50000. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OverviewScreensTest {
    private lateinit var activity: MainActivity
    private val vm get() = activity.viewModel
    private val nav get() = activity.navController

    @Before
    fun setUp() {
        AppStart.reset()
        activity = AppStart.launch()
        var accounts = 0 // seeds and demo rows are written in the background
        // getAccounts runs on a new thread each round; join() returns only after it has finished,
        // so the count read afterwards is current.
        until { Thread { accounts = vm.getAccounts().size }.run { start(); join() }; accounts == 3 && vm.getExpensesAndIncomes().value!!.second.size == 4 }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Up to 100 checks, 50 ms apart, about 5 s, running the main looper between them; throws an
     * AssertionError with no message if the check never holds.
     */
    private fun until(ok: () -> Boolean) { for (i in 0 until 100) { if (ok()) return; Thread.sleep(50); idle() }; throw AssertionError() }
    private fun tap(v: View) { v.performClick(); AppStart.settle() }
    private fun tab(id: Int): Fragment { tap(activity.findViewById(id)); return screen() }
    private fun fm() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    /**
     * The primary navigation fragment is the destination itself, unlike the last fragment, which
     * can be a dialog.
     */
    private fun screen(): Fragment = fm().primaryNavigationFragment!!
    private fun top(): Fragment = fm().fragments.last()
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)
    private fun Fragment.t(id: Int) = text(v(id))
    /**
     * Views that are not VISIBLE count as empty, so hidden labels never enter a comparison; a
     * group joins its children's texts with spaces and trims the result.
     */
    private fun text(v: View): String = when {
        v.visibility != View.VISIBLE -> ""
        v is TextView -> v.text.toString()
        v is ViewGroup -> (0 until v.childCount).joinToString(" ") { text(v.getChildAt(it)) }.trim()
        else -> ""
    }
    /**
     * RecyclerView binds only rows near the visible range, so the list is scrolled to i first; the
     * !! fails if row i still has no holder after one idle.
     */
    private fun at(list: RecyclerView, i: Int): View { list.scrollToPosition(i); idle(); return list.findViewHolderForAdapterPosition(i)!!.itemView }
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { text(at(list, it)) }
    private fun row(list: RecyclerView, i: Int) = at(list, i).findViewById<View>(R.id.container)
    private fun dest() = nav.currentDestination!!.id
    private fun arg(key: String) = nav.currentBackStackEntry!!.arguments!!.get(key)
    /**
     * A paid expense dated at the view model's current date, so it belongs to the month on screen.
     */
    private fun paid(title: String, amount: Float) = Expense(null, 1, 1, title, amount, true, vm.calendar.time, false)
    /**
     * Reads the newest sheet's title and its list's item count, then pops the sheet so the
     * overview is current again.
     */
    private fun sheet() = top().run { t(R.id.text_title) to v<RecyclerView>(R.id.recycler_expense).adapter!!.itemCount }.also { nav.popBackStack() }

    @Test
    fun overview() {
        // Paid total becomes 4,000 + 400 + 10 + 5 = 4,415; unpaid stays 8,000 + 6,799.50 =
        // 14,799.50.
        vm.addExpense(paid("Bus", 10f), paid("Tea", 5f))
        val o = tab(R.id.menu_overview)
        val list = o.v<RecyclerView>(R.id.recycler_expense)
        until { list.adapter!!.itemCount == 5 } // six expenses, five listed
        assertEquals(listOf("[DEMO] Rent - ₹8,000.00", "₹4,415.00", "₹14,799.50"),
            listOf(R.id.text_max_expense, R.id.text_total_paid_expense, R.id.text_total_unpaid_expense).map { o.t(it) })

        // Once the rent is settled, the shoes are the largest expense still unpaid.
        o.v<View>(R.id.button_settle_max_expense).performClick()
        until { o.t(R.id.text_max_expense) == "[DEMO] Shoes - ₹6,799.50" }
        tap(o.v(R.id.constraint_paid_expense_container))
        // Settled now are TV bill, Medicine, Bus, Tea and Rent, 5 in all; all transactions count
        // 6.
        assertEquals("Settled expenses" to 5, sheet())
        tap(o.v(R.id.button_view_all))
        assertEquals("All transactions" to 6, sheet())

        tap(o.v(R.id.radio_incomes))
        assertEquals(1, list.adapter!!.itemCount) // one income
        tap(o.v(R.id.button_add_transaction))
        assertEquals(R.id.newItemFragment to EntryType.INCOME, dest() to arg("ITEM_TYPE"))
    }

    @Test
    fun overviewPages() {
        // A fresh launch after finishing the first activity is a later launch, not a first run.
        activity.finish()
        activity = AppStart.launch()
        assertEquals(R.id.ListFragment, dest()) // where later launches open
        tab(R.id.menu_expense_view) // left before the curve's 100 ms redraw is due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val o = tab(R.id.menu_overview)
        // FragmentStateAdapter tags each page "f" + its item id, which by default is the page
        // position.
        val page = { i: Int -> o.childFragmentManager.findFragmentByTag("f$i")!! }
        // Income 50,000; pending 8,000 + 6,799.50 = 14,799.50; saved 50,000 − (4,000 + 400 paid) =
        // 45,600.
        assertEquals(listOf("₹50,000.00", "₹14,799.50", "₹45,600.00"),
            listOf(R.id.text_budget_indicator, R.id.text_expenses_pending, R.id.text_money_saved).map { page(0).t(it) })

        o.v<ViewPager2>(R.id.overview_pager).setCurrentItem(1, false)
        AppStart.settle()
        val categories = page(1).v<RecyclerView>(R.id.recycler_category_overview)
        until { categories.adapter!!.itemCount == 4 }
        // Shares of 19,199.50: 4,000 is 20.8 % (21), 6,799.50 is 35.4 % (35), 8,000 is 41.7 %
        // (42), 400 is 2.1 % (2).
        assertEquals(listOf("Bills 21% ₹4,000.00", "Shopping 35% ₹6,799.50", "Housing 42% ₹8,000.00", "Health 2% ₹400.00"), rows(categories))
        tap(row(categories, 3))
        assertEquals(R.id.expenseFragment to 12, dest() to arg("category_id"))

        tab(R.id.menu_overview).v<ViewPager2>(R.id.overview_pager).setCurrentItem(2, false)
        AppStart.settle()
        val accounts = screen().childFragmentManager.findFragmentByTag("f2")!!.v<RecyclerView>(R.id.recycler_account_overview)
        until { accounts.adapter!!.itemCount == 3 }
        // The first amount matches each account's income and the second its expenses: Cash 8,000 +
        // 400, Account #1 6,799.50 + 4,000, Card #1 nothing.
        assertEquals(listOf("Cash ₹0.00 ₹8,400.00", "Account #1 ₹50,000.00 ₹10,799.50", "Card #1 ₹0.00 ₹0.00"), rows(accounts))
        tap(row(accounts, 1))
        // The second row opens the account screen with account_id 2.
        assertEquals(R.id.accountInfoFragment to 2, dest() to arg("account_id"))
    }

    @Test
    fun accountScreen() {
        // Dated at the first instant of the month range, so it belongs to the month on screen yet
        // is the oldest row.
        vm.addExpense(Expense(null, 1, 1, "Early lunch", 1000f, false, getMonthRange(vm.calendar).first, false))
        val a = tab(R.id.menu_account_view)
        val list = a.v<RecyclerView>(R.id.recycler_items)
        until { list.childCount == 3 }
        assertEquals("Cash Account #1 Card #1", a.t(R.id.account_chip_group))
        assertEquals("Early lunch", rows(list)[2].split(" ₹")[0]) // newest first
        // Cash, the first chip: 9400 of the month's 20199.50.
        assertEquals("46 % of Expense this month, Σ ₹9,400.00", a.t(R.id.text_expense_summary))

        tap(a.v(R.id.button_add_income))
        // The first chip's account, Cash, is preselected with account_to_select 1.
        assertEquals(listOf(R.id.newItemFragment, EntryType.INCOME, 1), listOf(dest(), arg("ITEM_TYPE"), arg("account_to_select")))
        nav.popBackStack()
        AppStart.settle()

        // A tapped row opens its expense as stored.
        val items = screen().v<RecyclerView>(R.id.recycler_items)
        until { items.childCount == 3 }
        // The rent row is found by its title prefix, since rows are ordered by date.
        tap(row(items, rows(items).indexOfFirst { it.startsWith("[DEMO] Rent") }))
        val edited = arg("expense") as Expense
        assertEquals(Triple(R.id.newItemFragment, "[DEMO] Rent", 11), Triple(dest(), edited.title, edited.categoryId))
        nav.popBackStack()
        AppStart.settle()

        // Another account chosen, and the screen left before its rows are back: nothing fails.
        val failures = mutableListOf<Throwable>()
        // Exceptions that reach this thread's uncaught handler are collected; the list must stay
        // empty.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> failures += e }
        // The second chip is chosen and the screen left at once, before that account's rows have
        // loaded.
        screen().v<ChipGroup>(R.id.account_chip_group).getChildAt(1).performClick()
        nav.navigate(R.id.ListFragment)
        fm().executePendingTransactions()
        AppStart.settle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), failures)

        // With every account deleted, only the warning is left.
        val b = tab(R.id.menu_account_view)
        // Every account is deleted off the main thread, and the chip group must then show only the
        // warning text.
        Thread { vm.getAccounts().forEach(vm::deleteAccount) }.run { start(); join() }
        until { b.t(R.id.account_chip_group) == activity.getString(R.string.warning_no_account) }
    }

    @Test
    fun preferences() {
        val p = tab(R.id.menu_preferences_view)
        tap(p.v(R.id.text_currency_edit))
        assertEquals(CurrencyListDialogFragment::class.java, top().javaClass)
        nav.popBackStack()
        tap(p.v(R.id.text_currency_name))
        val dialog = top() as CurrencyListDialogFragment
        tap(at(dialog.v(R.id.list), dialog.currencyList.indexOf(Currency.getInstance("EUR"))).findViewById(R.id.text))
        // The currency is stored with its quotes, as a serialized string.
        assertEquals("\"EUR\"", PrefsHelper.getString(activity, "PREF_CURRENCY_SYMBOL", ""))
        assertEquals("€ Euro", p.t(R.id.text_currency_edit) + " " + p.t(R.id.text_currency_name))

        // Accounts deleted down to the last, whose delete is hidden.
        val accounts = p.v<RecyclerView>(R.id.recycler_accounts)
        // Each round waits for left + 1 rows, deletes the last one, confirms the dialog and waits
        // for one fewer; index 2, then 1, leaves Cash.
        for (left in listOf(2, 1)) {
            until { accounts.childCount == left + 1 }
            accounts.getChildAt(left).findViewById<View>(R.id.image_delete).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
            until { accounts.childCount == left }
        }
        assertEquals("Cash" to View.GONE, text(accounts) to accounts.getChildAt(0).findViewById<View>(R.id.image_delete).visibility)

        tap(p.v(R.id.radio_spanish))
        // Choosing Spanish stores "es", applies it to the configuration and returns to the
        // overview.
        assertEquals(listOf("es", "es", R.id.ListFragment),
            listOf(PrefsHelper.getString(activity, "PREF_LOCALE_STRING", ""), activity.resources.configuration.locales[0].language, dest()))
        // The screen title and the layout's own texts follow the language; English brings them back.
        val title = activity.findViewById<TextView>(R.id.text_toolbar_title)
        assertEquals("Resumen Gastos principales", title.text.toString() + " " + screen().t(R.id.radio_expenses))
        tap(tab(R.id.menu_preferences_view).v(R.id.radio_english))
        assertEquals("Overview Top expenses", title.text.toString() + " " + screen().t(R.id.radio_expenses))
    }

    @Test
    fun graphScreen() {
        // The static accessor reaches the same navigation controller used by the rest of the test.
        MainActivity.getNavController()!!.navigate(R.id.graphFragment)
        AppStart.settle()
        // The screen made anew shows the same month at once, before the month is read again.
        nav.navigate(R.id.graphFragment)
        // Building the new graph fragment at once lets its first text be read before any settle.
        fm().executePendingTransactions()
        assertEquals("[DEMO] Rent", screen().t(R.id.text_costly_expense_title))
        AppStart.settle()
        val g = screen()
        val share = g.v<TextView>(R.id.text_expenses_pending_top)
        // The share is paid expenses over income: (4,000 + 400) / 50,000 = 8.8 %, in white below
        // the warning range.
        assertEquals("8.8% " to activity.getColor(android.R.color.white), share.text.toString() to share.currentTextColor)
        // 50,000 − 4,400 paid = 45,600 remaining.
        assertEquals("₹45,600.00 remaining", g.t(R.id.text_budget_indicator_top))
        assertEquals("[DEMO] Rent ₹8,000.00", g.t(R.id.text_costly_expense_title) + " " + g.t(R.id.text_costly_expense_detail))
        // Each row's share is of the income: 4,000 is 8.0 %, 6,799.50 is 13.6 % and 400 is 0.8 %;
        // the costliest, Rent, is shown apart from the list.
        assertEquals(setOf("[DEMO] TV bill 8.0 % ₹4,000.00", "[DEMO] Shoes 13.6 % ₹6,799.50", "[DEMO] Medicine 0.8 % ₹400.00"),
            rows(g.v(R.id.recycler_expense_graph)).toSet())

        g.v<View>(R.id.button_settle_max_expense).performClick()
        until { g.t(R.id.text_costly_expense_title) == "[DEMO] Shoes" }
        // Past 70 % of the income spent: warning colour; past 100 %: error colour.
        vm.addExpense(paid("Car", 25000f))
        // With Rent settled, paid is 12,400; adding 25,000 gives 37,400 / 50,000 = 74.8 %.
        until { share.text.toString() == "74.8% " }
        assertEquals(activity.getColor(R.color.redWarning), share.currentTextColor)
        vm.addExpense(paid("Boat", 20000f))
        // Another 20,000 gives 57,400 / 50,000 = 114.8 %.
        until { share.text.toString() == "114.8% " }
        assertEquals(activity.getColor(R.color.redError), share.currentTextColor)
    }
}
