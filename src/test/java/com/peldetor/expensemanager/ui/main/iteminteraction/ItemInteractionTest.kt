/*
 * Robolectric tests that drive the item entry screen inside a real MainActivity, type into its
 * views, click its buttons, and check what reaches the database through the activity's view model.
 * setUp launches the app after AppStart.reset, and tearDown resets again, so each test starts from
 * a fresh activity. open builds the navigation arguments, which are the entry type and optionally
 * an existing item to edit, then returns the fragment that the nav host shows. Saves run off the
 * main thread, so every check of stored rows goes through await. Each test writes and reads rows
 * in the single month held by month.
 */
package com.peldetor.expensemanager.ui.main.iteminteraction

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import app.data.AppDatabaseHolder
import app.expense.main.MainActivityViewModel.EntryType
import app.expense.model.Account
import app.expense.model.Expense
import app.expense.model.Income
import app.expense.repository.AccountRepository
import app.expense.repository.CategoryRepository
import app.expense.repository.DateRangeRepository
import app.expense.repository.PreferencesManager
import app.expense.repository.SummaryRepository
import com.github.okdroid.checkablechipview.CheckableChipView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.peldetor.expensemanager.AppStart
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** The item screen for expenses, incomes, accounts and categories, reached as the app reaches it: action_global_newItemFragment with a bundle. */
@RunWith(RobolectricTestRunner::class)
class ItemInteractionTest {
    private lateinit var activity: MainActivity
    // A month of its own (February 2020), so rows of other tests or demo data do not mix in.
    private val month = Calendar.getInstance().apply { set(2020, Calendar.FEBRUARY, 1, 10, 0, 0) }

    @Before
    fun setUp() {
        AppStart.reset()
        // Through SplashActivity, which seeds the default accounts and categories.
        activity = AppStart.launch()
    }

    @After
    fun tearDown() = AppStart.reset()

    /**
     * Runs only the main-looper tasks that are due now. Delayed tasks wait, which is why open
     * advances the clock with idleFor instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Room refuses the main thread, and writes run on GlobalScope: read on a thread, retry until true.
    private fun <T> await(read: () -> T, ok: (T) -> Boolean): T {
        var value: T? = null
        // Makes up to 100 tries with 50 ms pauses, about five seconds in all. If ok never holds,
        // the last value is returned rather than thrown, so the caller's own assertion reports the
        // failure.
        for (i in 0 until 100) {
            // join makes the worker's write to value visible here before ok checks it.
            Thread { value = read() }.apply { start(); join() }
            // The unchecked cast lets a nullable T pass null through, which editIncome relies on
            // with firstOrNull.
            if (ok(value as T)) break
            Thread.sleep(50)
            // Draining the looper between tries lets callbacks posted by the app, such as
            // navigation after a save, run while the test waits.
            idle()
        }
        return value as T
    }

    /**
     * With no key, the screen opens for a new entry. With a key such as "income" or "expense", the
     * item is passed so the screen edits it.
     */
    private fun open(type: EntryType, key: String? = null, item: android.os.Parcelable? = null): ItemInteractionFragment {
        val args = Bundle().apply {
            putSerializable("ITEM_TYPE", type)
            if (key != null) putParcelable(key, item)
        }
        // Lets the overview's delayed graph redraw (100 ms) run while its view still exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        activity.navController.navigate(R.id.action_global_newItemFragment, args)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The cast fails with ClassCastException if navigation ended on any other fragment.
        return host.childFragmentManager.primaryNavigationFragment as ItemInteractionFragment
    }

    private fun <T : View> ItemInteractionFragment.v(id: Int): T = requireView().findViewById(id)

    /**
     * Waits for at least one row with this title, then returns every match in the month.
     */
    private fun expenses(title: String) =
        await({ activity.viewModel.getExpensesForMonth(month).filter { it.title == title } }, { it.isNotEmpty() })

    @Test
    fun addExpenseWithWeeklyRecurrence() {
        val fragment = open(EntryType.EXPENSE)
        val accounts = fragment.v<ChipGroup>(R.id.account_chip_group)
        // The read is a dummy; only the predicate matters. It waits until the account chips have
        // been filled in asynchronously.
        await({ Unit }, { accounts.childCount > 0 && accounts.getChildAt(0) is Chip })
        fragment.v<EditText>(R.id.edit_title).setText("Gym")
        fragment.v<EditText>(R.id.edit_amount).setText("30")
        // The date picker, as a tap on the calendar icon opens it; its first date also sets the reminder.
        fragment.v<View>(R.id.image_calendar).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2020, Calendar.FEBRUARY, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(fragment.v<CheckableChipView>(R.id.check_notify).isChecked)
        fragment.v<RadioGroup>(R.id.radio_recurrence).check(R.id.radio_recurrence_weekly)
        // single throws unless exactly one chip is checked, so this also asserts that one account
        // is preselected.
        val checked = (0 until accounts.childCount).map { accounts.getChildAt(it) as Chip }.single { it.isChecked }
        val accountId = (checked.tag as Account).accountId
        fragment.v<Button>(R.id.button_add).performClick()
        idle()
        // Leaving the item destination shows that the save was accepted and the form closed.
        assertNotEquals(R.id.newItemFragment, activity.navController.currentDestination!!.id)

        val rows = await({ expenses("Gym") }, { it.size == 4 })
        // The days are sorted because the query's row order is not relied on.
        assertEquals(listOf(1, 8, 15, 22), rows.map { Calendar.getInstance().apply { time = it.date }[Calendar.DAY_OF_MONTH] }.sorted())
        // notify is expected true because picking the date turned the reminder on, as checked
        // above.
        assertTrue(rows.all { it.amount == 30f && it.notify && !it.paid && it.accountId == accountId })
    }

    @Test
    fun editIncome() {
        activity.viewModel.addIncome(Income(null, null, null, "Salary", 100f, month.time))
        // The row is read back rather than reusing the constructed Income, so that it carries the
        // uid the edit and the later lookup depend on.
        val income = await({ activity.viewModel.getIncomesForMonth(month).filter { it.title == "Salary" } }, { it.isNotEmpty() }).last()
        val fragment = open(EntryType.INCOME, "income", income)
        assertEquals("Salary", fragment.v<EditText>(R.id.edit_title).text.toString())
        // When an income is edited, the recurrence choice is hidden.
        assertEquals(View.GONE, fragment.v<View>(R.id.radio_recurrence).visibility)
        fragment.v<EditText>(R.id.edit_title).setText("Bonus")
        fragment.v<EditText>(R.id.edit_amount).setText("250")
        fragment.v<Button>(R.id.button_add).performClick()
        // Matching by uid checks that the same row was updated, not that a new "Bonus" row was
        // added.
        val edited = await({ activity.viewModel.getIncomesForMonth(month).firstOrNull { it.uid == income.uid } }, { it?.title == "Bonus" })!!
        assertEquals(250f, edited.amount)
    }

    @Test
    fun deleteExpense() {
        activity.viewModel.addExpense(Expense(null, null, null, "Old bill", 12f, false, month.time, false))
        val expense = expenses("Old bill").last()
        val fragment = open(EntryType.EXPENSE, "expense", expense)
        fragment.v<Button>(R.id.button_delete).performClick()
        idle()
        // Waits until no row with the deleted uid remains in the month.
        val left = await({ activity.viewModel.getExpensesForMonth(month).filter { it.uid == expense.uid } }, { it.isEmpty() })
        assertTrue(left.isEmpty())
    }

    // Picks the second swatch of the colour sheet the colour chip opens, saves, and reads the row back.
    private fun addWithPickedColor(type: EntryType, title: String, colors: Int, read: () -> List<Pair<String, String>>) {
        val fragment = open(type)
        // Add starts disabled on an empty form.
        assertFalse(fragment.v<Button>(R.id.button_add).isEnabled)
        fragment.v<EditText>(R.id.edit_title).setText(title)
        fragment.v<View>(R.id.chip_color_code).performClick()
        idle()
        // "color_sheet" is the tag ColorSheet.show uses, and the sheet is a sibling of the item
        // fragment in the parent manager.
        val sheet = fragment.parentFragmentManager.findFragmentByTag("color_sheet")!!
        (sheet.requireView() as ViewGroup).getChildAt(1).performClick()
        idle()
        val color = activity.resources.getIntArray(colors)[1]
        assertEquals(color, fragment.v<Chip>(R.id.chip_color_code).chipBackgroundColor!!.defaultColor)
        fragment.v<Button>(R.id.button_add).performClick()
        val rows = await(read, { rows -> rows.any { it.first == title } })
        // The stored code is compared as six hex digits without alpha. For example, 0xFF123456 and
        // 0xFFFFFF gives 0x123456, formatted as "#123456". uppercase is applied only to the stored
        // side, since %X already prints capitals.
        assertEquals(String.format("#%06X", color and 0xFFFFFF), rows.first { it.first == title }.second.uppercase())
    }

    @Test
    fun addAccountAndCategoryWithPickedColour() {
        // Both entry types go through the same helper, each checked against its own colour array.
        addWithPickedColor(EntryType.ACCOUNT, "Wallet", R.array.account_colors) {
            activity.viewModel.getAccounts().map { it.title to it.colorCode }
        }
        addWithPickedColor(EntryType.CATEGORY, "Travel", R.array.category_colors) {
            activity.viewModel.getCategories().map { it.title to it.colorCode }
        }
    }

    @Test
    fun addButtonStaysDisabledOnAnEmptyField() {
        val fragment = open(EntryType.EXPENSE)
        val add = fragment.v<Button>(R.id.button_add)
        assertFalse(add.isEnabled)
        fragment.v<EditText>(R.id.edit_title).setText("Rent")
        // No idle call is made between edits, so the button's enabled state must follow each text
        // change at once. A title alone is not enough.
        assertFalse(add.isEnabled)
        fragment.v<EditText>(R.id.edit_amount).setText("500")
        assertTrue(add.isEnabled)
        // Clearing either field disables Add again.
        fragment.v<EditText>(R.id.edit_title).setText("")
        assertFalse(add.isEnabled)
    }
}
