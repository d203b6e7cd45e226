/*
 * Holds the main screen's state for one selected month. Incomes and expenses from two repositories
 * are merged into one pair, and each new pair is summed into the income, expense, paid, unpaid and
 * saved totals that the getters expose. updateSelectedDate turns a Calendar into a month range and
 * a label, and hands the range to both repositories, whose LiveData feed the merged pair. Inserts,
 * edits and deletes call the DAOs inside GlobalScope coroutines, while the plain lookups query the
 * DAOs synchronously on the calling thread. The recurring helpers expand one expense or income
 * into several dated copies.
 */
package app.expense.main

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.SingleEventLiveData
import app.data.AppDatabaseHolder
import app.expense.base.getDateLabel
import app.expense.base.getDaysInMonth
import app.expense.base.getMonthRange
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Currency

/**
 * Each .value assignment here is LiveData.setValue, which must run on the main thread, so init,
 * updateSelectedDate and setCurrency expect to be called there.
 */
class MainActivityViewModel(application: Application) : AndroidViewModel(application) {

    enum class EntryType {
        EXPENSE, INCOME, ACCOUNT, CATEGORY
    }

    /**
     * Chooses how addRecurringExpense and addRecurringIncome expand one entry: BIMONTHLY gives two
     * copies 15 days apart, WEEKLY four copies 7 days apart, DAILY one per day of the entry's
     * month, MONTHLY thirteen copies a month apart, and NONE falls to the else branch and adds
     * nothing.
     */
    enum class Recurrence {
        BIMONTHLY, MONTHLY, WEEKLY, DAILY, NONE
    }

    // Logging
    private val className = javaClass.simpleName

    // Date
    var calendar: Calendar = Calendar.getInstance()

    // Repositories
    private val expenseRepository: SummaryRepository = SummaryRepository.getInstance(AppDatabaseHolder.getDatabase(application))
    /**
     * incomeRepository's result carries incomes and expenseRepository's summaries carry expenses;
     * updateSelectedDate gives both the same start and end.
     */
    private val incomeRepository: DateRangeRepository = DateRangeRepository.getInstance(AppDatabaseHolder.getDatabase(application))
    private val settings: PreferencesManager = PreferencesManager.getInstance(application)
    private val categoryRepository: CategoryRepository = CategoryRepository.getInstance(AppDatabaseHolder.getDatabase(application))
    private val accountRepository: AccountRepository = AccountRepository.getInstance(AppDatabaseHolder.getDatabase(application))

    /**
     * Recomputed by the observer in init from every new pair; these are set as soon as init
     * registers that observer.
     */
    private var paidExpenseSum = MutableLiveData<Float>()
    private var unpaidExpenseSum = MutableLiveData<Float>()
    private var moneySaved = MutableLiveData<Float>()
    private var incomeSum = MutableLiveData<Float>()
    private var expenseSum = MutableLiveData<Float>()

    /**
     * Observable copy of the chosen currency; selectedCurrency is the plain copy, and setCurrency
     * updates both along with the stored setting.
     */
    private val currency = MutableLiveData<Currency>()

    var dateLabel: MutableLiveData<String> = MutableLiveData()
    /**
     * Latest (incomes, expenses) pair. It gets a pair of empty lists before any source is added
     * because both source callbacks dereference its value with !!.
     */
    private var expensesAndIncomes = MediatorLiveData<Pair<List<Income>, List<Expense>>>()
    /**
     * As MediatorLiveData, these follow their sources only while something observes them.
     */
    private val accountsMediator = MediatorLiveData<List<Account>>()
    private val categoriesMediator = MediatorLiveData<List<Category>>()
    private var selectedIndex = MutableLiveData<Int>()
    /**
     * Read once at construction; settings already exists because property initializers run in
     * declaration order.
     */
    private var selectedCurrency = settings.getCurrency()

    init {
        currency.value = selectedCurrency
        // accountsState is a getter for accountsMediator with no backing field, so it already
        // returns the mediator here, above its declaration. The equality check keeps an identical
        // list from reaching observers again. The categories source below follows the same
        // pattern.
        accountsMediator.addSource(accountRepository.accounts) { newList ->
            if (accountsState.value != newList) {
                accountsState.value = newList
            }
        }
        categoriesMediator.addSource(categoryRepository.categories) { newList ->
            if (categoriesState.value != newList) {
                categoriesState.value = newList
            }
        }
        expensesAndIncomes.value = Pair(ArrayList<Income>(), ArrayList<Expense>())
        // An income list equal to the current one is ignored. Otherwise the expense half is taken
        // from the repository's current value rather than from the pair, and the !! requires that
        // value to be set by then.
        expensesAndIncomes.addSource(incomeRepository.result) { newIncomeList ->
            val currentPair = expensesAndIncomes.value!!
            if (currentPair.first != newIncomeList) {
                val newExpenseList = expenseRepository.summaries.value!!
                expensesAndIncomes.value = Pair(newIncomeList, newExpenseList)
            }
        }
        // Mirror of the income source: a new expense list is paired with the income repository's
        // current value.
        expensesAndIncomes.addSource(expenseRepository.summaries) { newExpenseList ->
            val currentPair = expensesAndIncomes.value!!
            if (currentPair.second != newExpenseList) {
                val newIncomeList = incomeRepository.result.value!!
                expensesAndIncomes.value = Pair<List<Income>, List<Expense>>(newIncomeList, newExpenseList)
            }
        }
        // observeForever keeps the pair active for the view model's whole life, so both sources
        // stay connected and the totals update even when no screen observes them.
        expensesAndIncomes.observeForever { pair ->
            Log.v(className, pair.toString())
            val (incomes, expenses) = pair
            // Worked example with the demo data: four expenses sum to 19199.5 with 4400 paid, one
            // income of 50000. That gives expenseSum 19199.5, paidExpenseSum 4400, unpaidExpenseSum
            // 14799.5, moneySaved 45600 and incomeSum 50000.
            var newIncomeSum = 0f
            var newExpenseSum = 0f
            var newPaidExpenseSum = 0f
            for (income in incomes) {
                newIncomeSum += income.amount
            }
            incomeSum.value = newIncomeSum
            for (expense in expenses) {
                newExpenseSum += expense.amount
                if (expense.paid) {
                    newPaidExpenseSum += expense.amount
                }
            }
            expenseSum.value = newExpenseSum
            paidExpenseSum.value = newPaidExpenseSum
            unpaidExpenseSum.value = newExpenseSum - newPaidExpenseSum
            // Only paid expenses are subtracted, so an unpaid expense does not lower the saved
            // amount until it is marked paid.
            moneySaved.value = newIncomeSum - newPaidExpenseSum
        }
        SingleEventLiveData<Any?>()
    }

    /** The repositories outlive this view model: their LiveData stop feeding the mediator. */
    override fun onCleared() {
        expensesAndIncomes.removeSource(incomeRepository.result)
        expensesAndIncomes.removeSource(expenseRepository.summaries)
    }

    fun getExpensesAndIncomes(): MediatorLiveData<Pair<List<Income>, List<Expense>>> {
        return expensesAndIncomes
    }

    val accountsState: MediatorLiveData<List<Account>>
        get() = accountsMediator
    val categoriesState: MediatorLiveData<List<Category>>
        get() = categoriesMediator

    /**
     * Each write is its own GlobalScope coroutine on the default dispatcher. It is not tied to the
     * view model, so clearing the view model does not cancel it. The call returns before the row
     * is written, and separate calls may finish in any order.
     */
    fun addAccount(account: Account) {
        GlobalScope.launch {
            accountRepository.insert(account)
        }
    }

    /**
     * Deletes and edits skip the repository and call its DAO directly.
     */
    fun deleteAccount(account: Account) {
        GlobalScope.launch { accountRepository.database.accountDao().deleteAccount(account) }
    }

    fun editAccount(account: Account) {
        GlobalScope.launch { accountRepository.database.accountDao().updateAccount(account) }
    }

    /**
     * Raw repository LiveData, unlike accountsState, which drops repeated equal lists.
     */
    val accountsLiveData: LiveData<List<Account>>
        get() = accountRepository.accounts
    /**
     * Synchronous DAO read on the calling thread.
     */
    fun getAccounts(): List<Account> =
        accountRepository.database.accountDao().accounts

    /**
     * A missing key reads as "true". A stored "false", any other string, or contextRef.get()
     * returning null all give false.
     */
    fun isFirstVpInteraction(): Boolean {
        return when (settings.contextRef.get()?.let { PrefsHelper.getString(it, "PREF_FIRST_VP_INTERACTION", "true") }) {
            "true" -> true
            else -> false
        }
    }

    fun addCategory(category: Category) {
        GlobalScope.launch { categoryRepository.insert(category) }
    }

    fun deleteCategory(category: Category) {
        GlobalScope.launch { categoryRepository.database.categoryDao().deleteCategory(category) }
    }

    fun editCategory(categoryToEdit: Category) {
        GlobalScope.launch { categoryRepository.database.categoryDao().updateCategory(categoryToEdit) }
    }

    /**
     * All given expenses are inserted inside one coroutine, one after another in argument order.
     */
    fun addExpense(vararg expenses: Expense) {
        GlobalScope.launch { for (expense in expenses) expenseRepository.database.expenseDao().insertExpense(expense) }
    }

    fun editExpense(expense: Expense) {
        GlobalScope.launch { expenseRepository.database.expenseDao().updateExpense(expense) }
    }

    /**
     * The clone keeps whatever getMonthRange does to its argument off the caller's Calendar.
     */
    fun getExpensesForMonth(cal: Calendar): List<Expense> {
        val (start, end) = getMonthRange(cal.clone() as Calendar)
        return expenseRepository.database.expenseDao().getExpensesBetween(start, end)
    }

    /**
     * Works on its own Calendar set to the entry's date. Each copy gets id null and cal.time,
     * which is a new Date, so moving cal afterwards does not change copies already built. Every
     * copy goes through its own addExpense call, and therefore its own coroutine.
     */
    fun addRecurringExpense(expense: Expense, recurrence: Recurrence) {
        val cal = Calendar.getInstance()
        cal.time = expense.date
        when (recurrence) {
            Recurrence.BIMONTHLY -> {
                // i takes 1 and then 3, so there are two copies: one on the start date and one 15
                // days later, for example the 10th and the 25th.
                var i = 1
                while (i <= 4) {
                    addExpense(Expense(null, expense.accountId, expense.categoryId, expense.name, expense.amount, expense.paid, cal.time, expense.notify))
                    cal.add(Calendar.DAY_OF_MONTH, 15)
                    i += 2
                }
            }

            Recurrence.DAILY -> run {
                var i = 1
                // One entry is added for each day of the entry's own month.
                val endDay = cal.getDaysInMonth()
                while (i <= endDay) {
                    // The day of month is overwritten, so the entry's own day is ignored: a start
                    // on the 20th still produces rows from the 1st to the last day.
                    cal[Calendar.DAY_OF_MONTH] = i
                    addExpense(Expense(null, expense.accountId, expense.categoryId, expense.name, expense.amount, expense.paid, cal.time, expense.notify))
                    i++
                }
            }

            Recurrence.MONTHLY -> {
                // i runs from 0 to 12, so thirteen copies are made, the first on the start date.
                var i = 0
                // A start on the 29th to 31st lands on the last day of a shorter month.
                val day = cal[Calendar.DAY_OF_MONTH]
                while (i <= 12) {
                    addExpense(Expense(null, expense.accountId, expense.categoryId, expense.name, expense.amount, expense.paid, cal.time, expense.notify))
                    // Setting day 1 first keeps the month step from overflowing: 31 January moved
                    // to February with day 31 still set would normalize into March.
                    cal[Calendar.DAY_OF_MONTH] = 1
                    if (cal[Calendar.MONTH] == 12) {
                        cal[Calendar.YEAR] = cal[Calendar.YEAR] + 1
                        cal[Calendar.MONTH] = 1
                    } else {
                        // Calendar.MONTH is zero-based. From December (11) this sets 12, which a
                        // lenient Calendar normalizes to January of the next year.
                        cal[Calendar.MONTH] = cal[Calendar.MONTH] + 1
                    }
                    // day keeps the start day, so a start on 31 January gives 28 or 29 February
                    // and then 31 March again.
                    cal[Calendar.DAY_OF_MONTH] = minOf(day, cal.getDaysInMonth())
                    i++
                }
            }

            Recurrence.WEEKLY -> run {
                var i = 1
                // Four copies: the start date, then 7, 14 and 21 days later.
                while (i <= 4) {
                    addExpense(Expense(null, expense.accountId, expense.categoryId, expense.name, expense.amount, expense.paid, cal.time, expense.notify))
                    cal.add(Calendar.DAY_OF_MONTH, 7)
                    i++
                }
            }

            else -> {}
        }
    }

    /**
     * Synchronous lookup; null when the DAO finds no category with that id.
     */
    fun getCategory(id: Int): Category? {
        return categoryRepository.database.categoryDao().getCategoryById(id)
    }

    val categoriesLiveData: LiveData<List<Category>>
        get() = categoryRepository.categories
    fun getCategories(): List<Category> =
        categoryRepository.database.categoryDao().categories

    fun getIncomesForMonth(cal: Calendar): List<Income> {
        val (start, end) = getMonthRange(cal.clone() as Calendar)
        return incomeRepository.database.incomeDao().getIncomesBetween(start, end)
    }

    /**
     * The period is the Calendar's whole month, narrowed to one account.
     */
    fun getIncomesForPeriod(accountId: Int, calendar: Calendar): List<Income> {
        val (start, end) = getMonthRange(calendar.clone() as Calendar)
        return incomeRepository.database.incomeDao().getIncomesByAccountBetween(accountId, start, end)
    }

    /**
     * Returns the DAO's LiveData, so observers see later changes to that category's expenses in
     * that month.
     */
    fun getExpensesLiveDataForPeriod(categoryId: Int, calendar: Calendar): LiveData<List<Expense>> {
        val (start, end) = getMonthRange(calendar.clone() as Calendar)
        return expenseRepository.database.expenseDao().observeExpensesByCategoryBetween(categoryId, start, end)
    }

    /**
     * Stored as the string "true" or "false", which is what isFirstVpInteraction compares against.
     * Nothing is written if contextRef.get() returns null.
     */
    fun setFirstVpInteraction(value: Boolean) {
        settings.contextRef.get()?.let { PrefsHelper.putString(it, "PREF_FIRST_VP_INTERACTION", value.toString()) }
    }

    fun setLocale(locale: String) {
        settings.setLocaleString(locale)
    }

    fun addIncome(vararg incomes: Income) {
        GlobalScope.launch { for (income in incomes) incomeRepository.database.incomeDao().insertIncome(income) }
    }

    fun editIncome(income: Income) {
        GlobalScope.launch { incomeRepository.database.incomeDao().updateIncome(income) }
    }

    /**
     * Same expansion as addRecurringExpense, building Income copies, which have no paid or notify
     * fields.
     */
    fun addRecurringIncome(income: Income, recurrence: Recurrence) {
        val cal = Calendar.getInstance()
        cal.time = income.date
        when (recurrence) {
            Recurrence.BIMONTHLY -> run {
                var i = 1
                while (i <= 4) {
                    addIncome(Income(null, income.accountId, income.categoryId, income.name, income.amount, cal.time))
                    cal.add(Calendar.DAY_OF_MONTH, 15)
                    i += 2
                }
            }

            // As in the expense version, the entry's own day is replaced by each day from 1 to the
            // month's end.
            Recurrence.DAILY -> run {
                var i = 1
                val endDay = cal.getDaysInMonth()
                while (i <= endDay) {
                    cal[Calendar.DAY_OF_MONTH] = i
                    addIncome(Income(null, income.accountId, income.categoryId, income.name, income.amount, cal.time))
                    i++
                }
            }

            Recurrence.MONTHLY -> {
                var i = 0
                // A start on the 29th to 31st lands on the last day of a shorter month.
                val day = cal[Calendar.DAY_OF_MONTH]
                while (i <= 12) {
                    addIncome(Income(null, income.accountId, income.categoryId, income.name, income.amount, cal.time))
                    cal[Calendar.DAY_OF_MONTH] = 1
                    if (cal[Calendar.MONTH] == 12) {
                        cal[Calendar.YEAR] = cal[Calendar.YEAR] + 1
                        cal[Calendar.MONTH] = 1
                    } else {
                        cal[Calendar.MONTH] = cal[Calendar.MONTH] + 1
                    }
                    cal[Calendar.DAY_OF_MONTH] = minOf(day, cal.getDaysInMonth())
                    i++
                }
            }

            Recurrence.WEEKLY -> run {
                var i = 1
                while (i <= 4) {
                    addIncome(Income(null, income.accountId, income.categoryId, income.name, income.amount, cal.time))
                    cal.add(Calendar.DAY_OF_MONTH, 7)
                    i++
                }
            }

            else -> {}
        }
    }

    fun deleteExpense(expense: Expense) {
        GlobalScope.launch { expenseRepository.database.expenseDao().deleteExpense(expense) }
    }

    fun deleteIncome(income: Income) {
        GlobalScope.launch { incomeRepository.database.incomeDao().deleteIncome(income) }
    }

    fun getAccount(id: Int): Account? {
        return accountRepository.database.accountDao().getAccountById(id)
    }

    /**
     * Works on a copy, so the caller's Calendar is left as it was. The label is getDateLabel's
     * text followed by ", " and the year, and both repositories receive the same start and end.
     */
    fun updateSelectedDate(cal: Calendar) {
        val copy = cal.clone() as Calendar
        dateLabel.value = getDateLabel(copy) + ", " + copy[Calendar.YEAR]
        val (start, end) = getMonthRange(copy)
        expenseRepository.updateDateRange(start, end)
        incomeRepository.updateDateRange(start, end)
    }

    fun getExpensesForPeriod(accountId: Int, calendar: Calendar): List<Expense> {
        val (start, end) = getMonthRange(calendar.clone() as Calendar)
        return expenseRepository.database.expenseDao().getExpensesByAccountBetween(accountId, start, end)
    }

    /**
     * Never written here; callers read and write the index through this LiveData.
     */
    fun getSelectedIndex(): MutableLiveData<Int> {
        return selectedIndex
    }

    /**
     * Plain value, not observable; getCurrency is the one to observe for changes.
     */
    fun getSelectedCurrency(): Currency {
        return selectedCurrency
    }

    fun getCurrency(): MutableLiveData<Currency> {
        return currency
    }

    /**
     * Stores the setting first, then updates the LiveData and the plain copy, so both getters
     * agree once the call returns.
     */
    fun setCurrency(value: Currency) {
        settings.setCurrency(value)
        currency.value = value
        selectedCurrency = value
    }

    /**
     * These getters hand out the MutableLiveData itself. A value a caller sets on it stays only
     * until the next pair recomputes the totals.
     */
    fun getPaidExpenseSum(): MutableLiveData<Float> {
        return paidExpenseSum
    }

    fun getExpenseSum(): MutableLiveData<Float> {
        return expenseSum
    }

    fun getUnpaidExpenseSum(): MutableLiveData<Float> {
        return unpaidExpenseSum
    }

    fun getMoneySaved(): MutableLiveData<Float> {
        return moneySaved
    }

    fun getIncomeSum(): MutableLiveData<Float> {
        return incomeSum
    }

    fun getLocale(): String {
        return settings.getLocaleString()
    }

    /**
     * Reads through PreferencesManager, while setFirstRun writes PREF_FIRST_RUN through
     * PrefsHelper directly.
     */
    val isFirstRun: Boolean get() {
        return settings.isFirstRun()
    }

    /**
     * Skipped without effect when contextRef.get() returns null.
     */
    fun setFirstRun(value: Boolean) {
        settings.contextRef.get()?.let { PrefsHelper.putString(it, "PREF_FIRST_RUN", value.toString()) }
    }

    /**
     * Locks on this view model. Only setYearMonth takes that lock, so other uses of calendar are
     * not serialized with it.
     */
    @Synchronized
    fun setYearMonth(year: Int, month: Int) {
        // Kotlin operator form of Calendar.set(year, month, date). It keeps the current day of
        // month, and month is Calendar's zero-based value. A day the chosen month lacks (31 for
        // February) would roll into the next month, so it is first capped at the month's last day.
        calendar[Calendar.DATE] = minOf(calendar[Calendar.DATE], (calendar.clone() as Calendar).apply { set(year, month, 1) }.getDaysInMonth())
        // The clone, set to day 1 of the target month, only measures that month's length; calendar
        // itself changes only in these two assignments. With calendar on the 31st and month 1
        // (February), the day becomes 28, or 29 in a leap year, before year and month are set.
        calendar[year, month] = calendar[Calendar.DATE]
    }

    /**
     * Rows are stamped with calendar's current time, so they land in whichever month setYearMonth
     * last chose. The expenses go in one coroutine and the income in another.
     */
    fun insertDemoData() {
        // Create demo expenses
        addExpense(
            Expense(null, 1, 11, "[DEMO] Rent", 8000f, false, calendar.time, false),
            Expense(null, 2, 2, "[DEMO] TV bill", 4000f, true, calendar.time, false),
            Expense(null, 2, 4, "[DEMO] Shoes", 6799.5f, false, calendar.time, false),
            Expense(null, 1, 12, "[DEMO] Medicine", 400f, true, calendar.time, false)
        )

        // Add demo incomes
        addIncome(Income(null, 2, 2, "[DEMO] Salary", 50000f, calendar.time))
    }

}
