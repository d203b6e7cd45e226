/*
 * Drives MainActivity's bottom-bar screens through their views, tapping and swiping as a user
 * would, on the first run's demo data. Each test starts from AppStart.reset and AppStart.launch,
 * so the activity opens on the income screen with the tutorial waiting. The helpers find views in
 * the activity, read the current navigation destination and the fragments in nav_host_fragment,
 * and wait through idle after every tap. Rows are read from the laid-out children of each
 * RecyclerView and sorted by title, so the checks do not depend on list order.
 */
package com.peldetor.expensemanager.ui.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.SpotlightConfig
import app.expense.list.ExpenseRecyclerAdapter
import app.expense.model.Income
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.peldetor.expensemanager.AppStart
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.expense.CategoryListDialogFragment
import com.peldetor.expensemanager.ui.main.monthpicker.MonthYearPickerDialog
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** Main screen, month choice, expense and income lists, used as a user uses them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h900dp")
class ListScreensTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AppStart.reset()
        activity = AppStart.launch()
    }

    private fun idle() {
        // Advances the main looper's clock by 500 ms so delayed posts run; settle then lets
        // background work finish and be delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppStart.settle()
    }

    private fun <T : View> find(id: Int): T = activity.findViewById(id)
    /**
     * The !! makes a missing destination fail at once.
     */
    private fun dest() = activity.navController.currentDestination!!.id
    private fun text(id: Int) = find<TextView>(id).text.toString()
    // Robolectric's ViewAnimator shadow keeps its own child index: TextSwitcher.setText always fills nextView.
    private fun sum(id: Int) = (find<TextSwitcher>(id).nextView as TextView).text.toString()
    private fun tap(view: View) { view.performClick(); idle() }
    private fun tab(item: Int) = tap(find<BottomNavigationView>(R.id.bottom_appbar).findViewById(item))
    /**
     * Fragments held by the navigation host; the newest is last, whether a dialog over the screen
     * or the destination itself.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
    private fun lastEvent() = FirebaseAnalytics.getInstance(activity).loggedEvents.last()
    /**
     * The newest fragment's ITEM_TYPE argument in its string form, such as "EXPENSE".
     */
    private fun itemType() = screen().last().requireArguments().getSerializable("ITEM_TYPE").toString()

    /**
     * Only rows that are laid out as children count; adapter items that are not attached are not
     * seen.
     */
    private fun rowViews(list: Int) = find<RecyclerView>(list).let { rv -> (0 until rv.childCount).map(rv::getChildAt) }
    /**
     * Titles are sorted, so the lists compare regardless of the order the adapter shows them in.
     */
    private fun rows(list: Int, title: Int) = rowViews(list).map { it.findViewById<TextView>(title).text.toString() }.sorted()
    private fun incomes() = rows(R.id.recycler_income, R.id.text_income_title)
    private fun expenses() = rows(R.id.recycler_expense, R.id.text_title)

    private fun picker(): View {
        tap(find(R.id.text_toolbar_calendar))
        // single() fails if the tap opened no month picker or more than one.
        return screen().filterIsInstance<MonthYearPickerDialog>().single().requireView()
    }

    // A left swipe over most of the row's width, as ItemTouchHelper sees one.
    private fun swipeLeft(list: Int, row: View) {
        val rv = find<RecyclerView>(list)
        // y is the row's vertical middle, and t is the down time that every event of the gesture
        // shares.
        val (y, t) = row.top + row.height / 2f to SystemClock.uptimeMillis()
        // Event i comes 20·i ms after the down, at x = width·(0.95 − 0.09·i). Step 0 is at 95 % of
        // the width and step 10 at 5 %, so the finger crosses 90 % of the list leftward in 200 ms.
        fun touch(action: Int, i: Int) = rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, rv.width * (0.95f - i * 0.09f), y, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i)
        touch(MotionEvent.ACTION_UP, 10)
        // Two rounds: one for the swipe-out animation, one for the change it triggers to reach the
        // list.
        repeat(2) { idle() }
    }

    @Test
    fun bottomBarNavigatesWithTitlesAndToolbarBack() {
        val bar = find<BottomNavigationView>(R.id.bottom_appbar)
        // First run opens the income screen.
        assertEquals(listOf(R.id.incomeFragment, R.id.menu_income_view), listOf(dest(), bar.selectedItemId))
        // Each tab is checked for its destination, the selected bar item, the toolbar title and
        // the toolbar's back-or-month choice. Each assertion carries the title, so a failure names
        // the tab.
        for ((item, destination, title) in listOf(
                Triple(R.id.menu_overview, R.id.ListFragment, "Overview"),
                Triple(R.id.menu_expense_view, R.id.expenseFragment, "Expenses"),
                Triple(R.id.menu_income_view, R.id.incomeFragment, "Income"),
                Triple(R.id.menu_preferences_view, R.id.preferenceFragment, "Preferences"),
                Triple(R.id.menu_account_view, R.id.accountInfoFragment, "Accounts"))) {
            tab(item)
            assertEquals(title, listOf(destination, item), listOf(dest(), bar.selectedItemId))
            assertEquals(title, text(R.id.text_toolbar_title))
            // Only preferences shows the toolbar back instead of the month.
            val back = destination == R.id.preferenceFragment
            assertEquals(title, listOf(back, !back), listOf(find<View>(R.id.image_back).isShown, find<View>(R.id.text_toolbar_calendar).isShown))
        }
        // The toolbar back on preferences goes up one screen.
        tab(R.id.menu_preferences_view)
        tap(find(R.id.image_back))
        // The loop ended on accounts, so going up from preferences returns there, and the bar's
        // selection follows.
        assertEquals(listOf(R.id.accountInfoFragment, R.id.menu_account_view), listOf(dest(), bar.selectedItemId))
        // After preferences, the expense screen shows the month and its picker opens.
        tab(R.id.menu_expense_view)
        assertTrue(find<View>(R.id.text_toolbar_calendar).isShown)
        picker()

        // A later launch is no first run: it opens the overview.
        activity = AppStart.launch()
        assertEquals(R.id.ListFragment, dest())
    }

    @Test
    fun monthChoiceChangesRowsAndTotalsAndResets() {
        val now = Calendar.getInstance()
        // Last year's February is never the month on screen, even when the test runs in February.
        val year = now[Calendar.YEAR] - 1
        // The bonus is dated outside the month on screen, so the list keeps showing only the demo
        // salary.
        activity.viewModel.addIncome(Income(null, 1, 1, "Bonus", 700f,
                Calendar.getInstance().apply { set(year, Calendar.FEBRUARY, 10) }.time))
        idle()
        assertEquals(listOf("[DEMO] Salary"), incomes())

        picker().apply {
            // Month values are 0-based like Calendar's, so Calendar.FEBRUARY selects February.
            findViewById<NumberPicker>(R.id.picker_month).value = Calendar.FEBRUARY
            findViewById<NumberPicker>(R.id.picker_year).value = year
            tap(findViewById(R.id.button_select))
        }
        assertEquals("February, $year", text(R.id.text_toolbar_calendar))
        assertEquals(listOf("Bonus"), incomes())
        // The total covers the chosen month only: the single 700 income.
        assertEquals("₹700.00", sum(R.id.text_income_summation))
        val e = lastEvent()
        // The event logs months 1-based. The current 0-based month plus one is prev_month, and
        // February is logged as 2.
        assertEquals(listOf("update_calendar", now[Calendar.MONTH] + 1, now[Calendar.YEAR], 2, year),
                listOf(e.first) + listOf("prev_month", "prev_year", "new_month", "new_year").map { e.second.getInt(it) })

        // Away from the current month the picker offers a reset back to it.
        picker().apply {
            tap(findViewById(R.id.text_reset))
            // Reset moves the picker back to the current month and hides its own link.
            assertEquals(now[Calendar.MONTH], findViewById<NumberPicker>(R.id.picker_month).value)
            assertEquals(View.INVISIBLE, findViewById<View>(R.id.text_reset).visibility)
            tap(findViewById(R.id.button_select))
        }
        assertEquals(listOf("[DEMO] Salary"), incomes())

        // On the 31st a shorter month is still the month chosen, not the one after it.
        activity.viewModel.calendar.set(year, Calendar.JANUARY, 31)
        // The calendar now holds 31 January of last year. Under Calendar's lenient default,
        // February with day 31 would roll into March; this pick checks it stays February.
        picker().apply {
            findViewById<NumberPicker>(R.id.picker_month).value = Calendar.FEBRUARY
            tap(findViewById(R.id.button_select))
        }
        assertEquals("February, $year", text(R.id.text_toolbar_calendar))
        assertEquals(listOf("Bonus"), incomes())
    }

    @Test
    fun expenseListSettlesDeletesFiltersAndAdds() {
        tab(R.id.menu_expense_view)
        val demo = listOf("[DEMO] Medicine", "[DEMO] Rent", "[DEMO] Shoes", "[DEMO] TV bill")
        // The four demo expenses, sorted by title.
        assertEquals(demo, expenses())
        // 8,000 + 6,799.50 + 4,000 + 400 = 19,199.50.
        assertEquals("₹19,199.50", sum(R.id.text_expense_summation))

        fun row(title: String) = rowViews(R.id.recycler_expense).single { it.findViewById<TextView>(R.id.text_title).text == title }
        // Paid state as the view model holds it; the second item of the pair holds the expenses.
        fun paid(title: String) = activity.viewModel.getExpensesAndIncomes().value!!.second.single { it.title == title }.paid
        // Rent starts unpaid, so its tap settles it; TV bill starts paid, so its tap unsettles it.
        tap(row("[DEMO] Rent").findViewById(R.id.image_done))
        assertEquals(listOf("settle_expense", true), listOf(lastEvent().first, paid("[DEMO] Rent")))
        assertEquals("Settled", row("[DEMO] Rent").findViewById<TextView>(R.id.image_done).text.toString())
        tap(row("[DEMO] TV bill").findViewById(R.id.image_done))
        assertEquals(listOf("unsettle_expense", false), listOf(lastEvent().first, paid("[DEMO] TV bill")))

        // A row chosen last, then a shorter list: the choice is checked against the list it was made in.
        (find<RecyclerView>(R.id.recycler_expense).adapter as ExpenseRecyclerAdapter).selectedPosition = 3
        // Index 3 is the last of the four rows; after the swipe only three rows remain.
        swipeLeft(R.id.recycler_expense, row("[DEMO] Medicine"))
        assertEquals(demo - "[DEMO] Medicine", expenses())
        // 19,199.50 − 400 for the removed medicine = 18,799.50.
        assertEquals("₹18,799.50", sum(R.id.text_expense_summation))

        tap(find(R.id.button_filter_category))
        val categories = screen().filterIsInstance<CategoryListDialogFragment>().single().requireView()
                .findViewById<RecyclerView>(R.id.list)
        // All 12 seeded categories are offered.
        assertEquals(12, categories.adapter!!.itemCount)
        // Choosing Shopping leaves only the shoes.
        tap((0 until categories.childCount).map { categories.getChildAt(it) as TextView }.single { it.text == "Shopping" })
        assertEquals(listOf("[DEMO] Shoes"), expenses())

        tap(find(R.id.fab_add_main))
        // On the expense screen the add button opens the new-item screen with type EXPENSE.
        assertEquals(listOf(R.id.newItemFragment, "EXPENSE"), listOf(dest(), itemType()))
    }

    @Test
    fun incomeListTutorialSwipeAndAdd() {
        // First run: demo data and the tutorial over the income screen.
        assertEquals(listOf("[DEMO] Salary"), incomes())
        assertEquals("₹50,000.00", sum(R.id.text_income_summation))
        idle()
        val overlay = SpotlightConfig.getOverlayView()!!
        // The tutorial overlay is attached straight to the window's decor view, above the whole
        // screen.
        assertEquals(activity.window.decorView, overlay.parent)
        // Each step's title is read before the tap that moves on; four taps walk through every
        // step.
        val titles = (1..4).map { overlay.findViewById<TextView>(R.id.title).text.toString().also { tap(overlay) } }
        assertEquals(listOf("Incomes", "Month", "Edit Items", "Add Expenses"), titles)
        // After the last step the overlay is detached.
        assertNull(overlay.parent)

        // The demo salary is the only income row.
        swipeLeft(R.id.recycler_income, rowViews(R.id.recycler_income).single())
        assertEquals(emptyList<String>(), incomes())
        // With no rows left, the empty-state text shows and the total drops to zero.
        assertEquals(View.VISIBLE, find<View>(R.id.text_no_income).visibility)
        assertEquals("₹0.00", sum(R.id.text_income_summation))

        tap(find(R.id.fab_add_main))
        // On the income screen the same add button opens the new-item screen with type INCOME.
        assertEquals(listOf(R.id.newItemFragment, "INCOME"), listOf(dest(), itemType()))
    }
}
