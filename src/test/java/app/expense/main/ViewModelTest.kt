/*
 * Exercises MainActivityViewModel against the file database from AppDatabaseHolder and the real
 * preferences under Robolectric. Database work runs on a one-off background thread through
 * offMain, and results that arrive later are polled with await, which drains the main looper
 * between checks. seededDatabase inserts the three accounts and twelve categories that entries
 * refer to. Tests then insert rows directly or through the view model's recurring adders, and read
 * them back by month or by a wide date range. AppStart.reset runs before and after each test.
 */
package app.expense.main

import com.peldetor.expensemanager.AppStart
import android.app.Application
import android.os.Looper
import app.data.AppDatabaseHolder
import app.expense.base.getDateLabel
import app.expense.base.getDaysInMonth
import app.expense.base.getMonthRange
import app.expense.main.MainActivityViewModel.Recurrence
import app.expense.model.Account
import app.expense.model.Category
import app.expense.model.Expense
import app.expense.model.Income
import app.expense.repository.AccountRepository
import app.expense.repository.CategoryRepository
import app.expense.repository.DateRangeRepository
import app.expense.repository.PreferencesManager
import app.expense.repository.SummaryRepository
import app.prefs.PrefsHelper
import com.peldetor.expensemanager.data.AppDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The view model over the real database and preferences: month totals, recurring entries, month
 * ranges, the stored currency and the first-run flag.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppStart.reset()
    }

    @After
    fun tearDown() = AppStart.reset()

    /** Room refuses the main thread, which is the test's. */
    private fun <T> offMain(block: () -> T): T {
        // A new single-thread executor for each call; get() blocks the test until the block
        // finishes and rethrows any failure wrapped in ExecutionException.
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(Callable(block)).get()
        } finally {
            executor.shutdown()
        }
    }

    /** Lets Room's background queries and the main looper run until the condition holds. */
    private fun await(condition: () -> Boolean) {
        // The five-second limit makes check throw IllegalStateException with the message once it
        // passes, and the 10 ms sleeps give Room's background threads time to post.
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            // Runs the tasks already queued on Robolectric's main looper, which is where LiveData
            // delivers its values.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            Thread.sleep(10)
        }
    }

    /**
     * A local-time Date with unset fields at zero; the month is Calendar's 0-based constant, so
     * at(2021, Calendar.MARCH, 31, 23, 59) is 31 March 23:59:00.000.
     */
    private fun at(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0, millis: Int = 0): Date {
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(year, month, day, hour, minute, second)
        cal.set(Calendar.MILLISECOND, millis)
        return cal.time
    }

    private fun calendarAt(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun day(date: Date): Int = calendarAt(date)[Calendar.DAY_OF_MONTH]

    /** The accounts and categories every entry refers to. */
    private fun seededDatabase(): AppDb {
        // The inserts go through offMain; fixed ids 1-3 and 1-12 let entries name their account
        // and category.
        val db = AppDatabaseHolder.getDatabase(app)
        offMain {
            (1..3).forEach { AccountRepository(db, null).insert(Account(it, "Account $it", "#000000")) }
            (1..12).forEach { CategoryRepository(db, null).insert(Category(it, "Category $it", "#000000")) }
        }
        return db
    }

    @Test
    fun monthTotalsFollowTheStoredRowsOfTheChosenMonth() {
        val viewModel = MainActivityViewModel(app)
        val db = seededDatabase()
        // Picking any day selects its whole month, and the label shows the month name with the
        // year.
        viewModel.updateSelectedDate(calendarAt(at(2021, Calendar.MARCH, 10)))
        assertEquals("March, 2021", viewModel.dateLabel.value)
        offMain {
            val dao = db.expenseDao()
            dao.insertExpense(Expense(null, 1, 11, "Rent", 8000f, false, at(2021, Calendar.MARCH, 1), false))
            dao.insertExpense(Expense(null, 2, 2, "TV bill", 4000f, true, at(2021, Calendar.MARCH, 5), false))
            dao.insertExpense(Expense(null, 2, 4, "Shoes", 6799.5f, false, at(2021, Calendar.MARCH, 20), false))
            dao.insertExpense(Expense(null, 1, 12, "Medicine", 400f, true, at(2021, Calendar.MARCH, 31, 23, 59), false))
            dao.insertExpense(Expense(null, 1, 1, "Last month", 77f, true, at(2021, Calendar.FEBRUARY, 28), false))
            db.incomeDao().insertIncome(Income(null, 2, 2, "Salary", 50000f, at(2021, Calendar.MARCH, 1)))
        }

        // March expenses: 8000 + 4000 + 6799.5 + 400 = 19199.5, with Medicine at 23:59 on the 31st
        // still inside; the paid ones, TV bill and Medicine, make 4400, the unpaid 14799.5, and
        // saved is 50000 - 19199.5 = 45600.
        await { viewModel.getExpenseSum().value == 19199.5f && viewModel.getIncomeSum().value == 50000f }
        assertEquals(19199.5f, viewModel.getExpenseSum().value!!, 0f)
        assertEquals(50000f, viewModel.getIncomeSum().value!!, 0f)
        assertEquals(4400f, viewModel.getPaidExpenseSum().value!!, 0f)
        assertEquals(14799.5f, viewModel.getUnpaidExpenseSum().value!!, 0f)
        assertEquals(45600f, viewModel.getMoneySaved().value!!, 0f)
        val (incomes, expenses) = viewModel.getExpensesAndIncomes().value!!
        assertEquals(listOf("Salary"), incomes.map { it.title })
        assertEquals(setOf("Rent", "TV bill", "Shoes", "Medicine"), expenses.map { it.title }.toSet())

        // February holds only the paid 77 and no income, so the saved amount goes negative: 0 - 77
        // = -77.
        viewModel.updateSelectedDate(calendarAt(at(2021, Calendar.FEBRUARY, 1)))
        await { viewModel.getExpenseSum().value == 77f && viewModel.getIncomeSum().value == 0f }
        assertEquals("February, 2021", viewModel.dateLabel.value)
        assertEquals(77f, viewModel.getPaidExpenseSum().value!!, 0f)
        assertEquals(-77f, viewModel.getMoneySaved().value!!, 0f)
    }

    @Test
    fun recurringExpenseAndIncomeAddOneEntryPerDate() {
        val viewModel = MainActivityViewModel(app)
        val db = seededDatabase()

        val firstWeek = at(2021, Calendar.MARCH, 1, 9, 30)
        // Weekly recurrence adds four rows a week apart from the entry's own date, so 29 March is
        // not added; notify and the other fields are kept, and each row gets its own uid.
        viewModel.addRecurringExpense(Expense(null, 1, 2, "Gym", 30f, false, firstWeek, true), Recurrence.WEEKLY)
        var expenses = listOf<Expense>()
        await {
            // Polled until the view model's background inserts are visible, with the month query
            // run off the main thread.
            expenses = offMain { viewModel.getExpensesForMonth(calendarAt(firstWeek)) }
            expenses.size == 4
        }
        assertEquals(listOf(1, 8, 15, 22), expenses.map { day(it.date) }.sorted())
        assertTrue(expenses.all { it.title == "Gym" && it.amount == 30f && it.notify && it.uid != null })

        val tenth = at(2021, Calendar.JANUARY, 10)
        viewModel.addRecurringIncome(Income(null, 1, 1, "Lodger", 500f, tenth), Recurrence.MONTHLY)
        var incomes = listOf<Income>()
        await {
            // A range from 2020 to 2023, so no generated row can fall outside it.
            incomes = offMain { db.incomeDao().getIncomesBetween(at(2020, Calendar.JANUARY, 1), at(2023, Calendar.JANUARY, 1)) }
            incomes.size == 13
        }
        // Thirteen months from the entry's own: January 2021 to January 2022, each on the 10th.
        val months = incomes.map { calendarAt(it.date) }.sortedBy { it.timeInMillis }
        // it / 12 moves the year to 2022 only for index 12, January.
        assertEquals((0..12).map { (2021 + it / 12) to it % 12 }, months.map { it[Calendar.YEAR] to it[Calendar.MONTH] })
        assertTrue(months.all { it[Calendar.DAY_OF_MONTH] == 10 })
    }

    @Test
    fun recurringDatesLandOnTheLastDayOfTheMonth() {
        val viewModel = MainActivityViewModel(app)
        val db = seededDatabase()

        val tenth = at(2021, Calendar.MARCH, 10)
        // From 10 March the fourth week lands on the 31st, so all four rows stay in March.
        viewModel.addRecurringExpense(Expense(null, 1, 2, "Gym", 30f, false, tenth, false), Recurrence.WEEKLY)
        var expenses = listOf<Expense>()
        await {
            expenses = offMain { db.expenseDao().getExpensesBetween(at(2021, Calendar.JANUARY, 1), at(2021, Calendar.DECEMBER, 1)) }
            expenses.size == 4
        }
        assertEquals(listOf(10, 17, 24, 31), expenses.map { day(it.date) }.sorted())
        assertTrue(expenses.all { calendarAt(it.date)[Calendar.MONTH] == Calendar.MARCH })

        viewModel.addRecurringIncome(Income(null, 1, 1, "Rent in", 900f, at(2021, Calendar.MARCH, 31)), Recurrence.MONTHLY)
        var incomes = listOf<Income>()
        await {
            incomes = offMain { db.incomeDao().getIncomesBetween(at(2021, Calendar.JANUARY, 1), at(2023, Calendar.JANUARY, 1)) }
            incomes.size == 13
        }
        // One row a month, March 2021 to March 2022, on the 31st or on a shorter month's last day.
        val dates = incomes.map { calendarAt(it.date) }.sortedBy { it.timeInMillis }
        assertEquals((0..12).map { (2021 + (it + 2) / 12) to (it + 2) % 12 }, dates.map { it[Calendar.YEAR] to it[Calendar.MONTH] })
        // The day never drifts: after April's 30 the May row is back on the 31st, so each date is
        // worked out from the start date rather than from the row before it.
        assertEquals(listOf(31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 31, 28, 31), dates.map { it[Calendar.DAY_OF_MONTH] })
    }

    @Test
    fun recurringDatesLateInTheMonthRunIntoTheNext() {
        val viewModel = MainActivityViewModel(app)
        val db = seededDatabase()
        viewModel.calendar.time = at(2021, Calendar.MARCH, 10) // a 31-day month on screen
        viewModel.addRecurringExpense(Expense(null, 1, 2, "Gym", 30f, false, at(2021, Calendar.MARCH, 28), false), Recurrence.WEEKLY)
        viewModel.addRecurringIncome(Income(null, 1, 1, "Lodger", 50f, at(2021, Calendar.MARCH, 28)), Recurrence.WEEKLY)
        viewModel.addRecurringExpense(Expense(null, 1, 2, "Phone", 20f, false, at(2021, Calendar.MARCH, 20), false), Recurrence.BIMONTHLY)
        viewModel.addRecurringIncome(Income(null, 1, 1, "Fees", 40f, at(2021, Calendar.MARCH, 20)), Recurrence.BIMONTHLY)
        viewModel.addRecurringExpense(Expense(null, 1, 2, "Coffee", 2f, false, at(2021, Calendar.FEBRUARY, 1), false), Recurrence.DAILY)
        // The query range covers all of 2021.
        val (from, to) = at(2021, Calendar.JANUARY, 1) to at(2022, Calendar.JANUARY, 1)
        var dates = mapOf<String, List<String>>()
        await {
            val rows = offMain { db.expenseDao().getExpensesBetween(from, to).map { it.title to it.date } +
                    db.incomeDao().getIncomesBetween(from, to).map { it.title to it.date } }
            dates = rows.sortedBy { it.second }.groupBy({ it.first }, { SimpleDateFormat("d MMM", Locale.US).format(it.second) })
            // 4 + 4 + 2 + 2 + 28 = 40 rows are expected once every recurrence has been written.
            rows.size >= 40
        }
        // Weekly from 28 March crosses into April. Bimonthly gives two rows 15 days apart, 20 Mar
        // and 4 Apr. Daily from 1 February gives 28 rows, one for each day of February 2021.
        val weeks = listOf("28 Mar", "4 Apr", "11 Apr", "18 Apr")
        assertEquals(mapOf("Gym" to weeks, "Lodger" to weeks, "Phone" to listOf("20 Mar", "4 Apr"), "Fees" to listOf("20 Mar", "4 Apr"),
                "Coffee" to (1..28).map { "$it Feb" }), dates)
    }

    @Test
    fun monthRangeRunsFromTheFirstToTheLastMillisecond() {
        // 13:45 on 15 February 2024 gives 1 Feb 00:00:00.000 through 29 Feb 23:59:59.999, since
        // 2024 is a leap year.
        val (first, last) = getMonthRange(calendarAt(at(2024, Calendar.FEBRUARY, 15, 13, 45)))
        assertEquals(at(2024, Calendar.FEBRUARY, 1), first)
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 999), last)
        // December's last millisecond stays in the same year.
        assertEquals(at(2021, Calendar.DECEMBER, 31, 23, 59, 59, 999), getMonthRange(calendarAt(at(2021, Calendar.DECEMBER, 3))).second)
        assertEquals(29, calendarAt(at(2024, Calendar.FEBRUARY, 15)).getDaysInMonth())
        // getDateLabel gives the bare month name, unlike the view model's dateLabel, which
        // includes the year.
        assertEquals("February", getDateLabel(calendarAt(at(2024, Calendar.FEBRUARY, 15))))

        // A month's query includes both bounds and nothing a millisecond outside them.
        val viewModel = MainActivityViewModel(app)
        val db = seededDatabase()
        offMain {
            // e0 and e1 sit exactly on the bounds, while e2 and e3 are one millisecond outside.
            listOf(first, last, Date(first.time - 1), Date(last.time + 1)).forEachIndexed { i, date ->
                db.expenseDao().insertExpense(Expense(null, 1, 1, "e$i", 1f, false, date, false))
            }
        }
        val inMonth = offMain { viewModel.getExpensesForMonth(calendarAt(first)) }
        assertEquals(setOf("e0", "e1"), inMonth.map { it.title }.toSet())
    }

    @Test
    fun currencyIsStoredAndACorruptValueFallsBackToRupees() {
        val rupee = Currency.getInstance("INR")
        val euro = Currency.getInstance("EUR")
        val prefs = PreferencesManager.getInstance(app)
        // INR is what comes back when no currency has been stored.
        assertEquals(rupee, prefs.currency)

        MainActivityViewModel(app).setCurrency(euro)
        assertEquals(euro, prefs.currency)
        // setCurrency writes to the shared preferences, so both the PreferencesManager instance
        // and a new view model read EUR.
        assertEquals(euro, MainActivityViewModel(app).getCurrency().value)

        // An unparsable value under the currency key makes both readers fall back to INR instead
        // of throwing.
        PrefsHelper.putString(app, "PREF_CURRENCY_SYMBOL", "{not a currency")
        assertEquals(rupee, prefs.currency)
        assertEquals(rupee, MainActivityViewModel(app).getSelectedCurrency())
    }

    @Test
    fun firstRunFlagHoldsUntilCleared() {
        val viewModel = MainActivityViewModel(app)
        // The flag starts true on fresh preferences.
        assertTrue(viewModel.isFirstRun)
        viewModel.setFirstRun(false)
        assertFalse(viewModel.isFirstRun)
        assertFalse(PreferencesManager.getInstance(app).isFirstRun)
        // Stored as the string "false" under PREF_FIRST_RUN, so the "true" default passed here is
        // not used.
        assertEquals("false", PrefsHelper.getString(app, "PREF_FIRST_RUN", "true"))
    }
}
