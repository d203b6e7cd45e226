/*
 * Application-scoped view model that gathers the repositories the main screens use and sets their
 * date window. The constructor gets each repository through getInstance with the one shared
 * database. It then derives the current month's range from a Calendar for now and hands the same
 * start and end to the summary and date-range repositories. The remaining methods forward to the
 * preference, account and category repositories.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.data.AppDatabaseHolder;
import app.expense.base.DatesKt;
import app.expense.model.Account;
import app.expense.model.Category;
import app.expense.repository.AccountRepository;
import app.expense.repository.CategoryRepository;
import app.expense.repository.DateRangeRepository;
import app.expense.repository.PreferencesManager;
import app.expense.repository.SummaryRepository;

import java.util.Calendar;
import java.util.Date;

import kotlin.Pair;

public final class MainViewModel extends AndroidViewModel {
    public final AccountRepository accountRepository;
    public final CategoryRepository categoryRepository;
    public final SummaryRepository expenseRepository;
    public final DateRangeRepository incomeRepository;
    public final PreferencesManager preferenceRepository;
    public Calendar selectedDate;

    public MainViewModel(Application application) {
        super(application);

        // getDatabase is called once per repository, but every call after the first returns the
        // already built database.
        this.expenseRepository = SummaryRepository.Companion.getInstance(AppDatabaseHolder.Companion.getDatabase(application));
        this.incomeRepository = DateRangeRepository.Companion.getInstance(AppDatabaseHolder.Companion.getDatabase(application));
        this.accountRepository = AccountRepository.Companion.getInstance(AppDatabaseHolder.Companion.getDatabase(application));
        this.categoryRepository = CategoryRepository.Companion.getInstance(AppDatabaseHolder.Companion.getDatabase(application));
        this.preferenceRepository = PreferencesManager.Companion.getInstance(application);
        this.selectedDate = Calendar.getInstance();
        // selectedDate starts at the current moment. Its month's range arrives as a pair whose
        // first value is used as the start and whose second as the end.
        Pair<Date, Date> dateRange = DatesKt.getMonthRange(this.selectedDate);
        Date startDate = dateRange.getFirst();
        Date endDate = dateRange.getSecond();

        this.expenseRepository.updateDateRange(startDate, endDate);
        this.incomeRepository.updateDateRange(startDate, endDate);
    }

    public final String getLocaleCode() {
        return this.preferenceRepository.getLocaleString();
    }

    public final void addAccount(Account account) {
        this.accountRepository.insert(account);
    }

    public final void addCategory(Category category) {
        this.categoryRepository.insert(category);
    }
}
