/*
 * Keeps a MediatorLiveData of incomes that follows whichever date range was queried last, starting
 * with the month range computed from the current calendar. The constructor connects the first DAO
 * query to result through TransactionObserver. updateDateRange swaps that query for a new one
 * while result itself stays the same object, so its observers remain attached across range
 * changes. One shared instance is created lazily by Companion.getInstance.
 */
package app.expense.repository;

import androidx.lifecycle.LiveData;

import app.expense.manager.core.dao.IncomeDaoImpl;
import app.expense.model.Income;

import com.peldetor.expensemanager.data.AppDb;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.expense.base.DatesKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DateRangeRepository {

   public static final Companion Companion = new Companion(null);
   public static DateRangeRepository getInstance(AppDb appDb) { return Companion.getInstance(appDb); }
   public static volatile DateRangeRepository instance;
   public Calendar calendar;
   public final AppDb database;
   /**
    * The object that callers observe; only the backing query in source changes over time.
    */
   public MediatorLiveData<List<Income>> result;
   public LiveData<List<Income>> source;

   public DateRangeRepository(AppDb database, DefaultConstructorMarker marker) {
      this.database = database;
      calendar = Calendar.getInstance();

      // The pair's first is used as the start date and second as the end date of the first query.
      Pair<Date, Date> dateRange = DatesKt.getMonthRange(this.calendar);
      result = new MediatorLiveData<>();
      // Seeded with an empty list, so observers get a non-null value before the first query
      // delivers anything.
      result.setValue(new ArrayList<Income>());

      source = ((IncomeDaoImpl) this.database.incomeDao()).observeIncomesBetween(dateRange.getFirst(), dateRange.getSecond());

      this.result.addSource(source, new TransactionObserver(this));
   }

   /**
    * Each call replaces the single current source, so result then reflects only incomes between
    * startDate and endDate, and earlier ranges stop feeding it.
    */
   public final void updateDateRange(Date startDate, Date endDate) {

         // The old source must go through removeSource() before the field is overwritten, since
         // afterwards only the new one is held.
         result.removeSource(source);
         source = ((IncomeDaoImpl) database.incomeDao()).observeIncomesBetween(startDate, endDate);
         // Does the same forwarding as the TransactionObserver attached in the constructor.
         result.addSource(source, new Observer() {
            @Override
            public void onChanged(Object o) {
               result.setValue((List) o);
            }
         });

   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      public final void init(AppDb appDb) { getInstance(appDb); }

      /**
       * Only the first appDb is used; later calls return the existing repository.
       */
      public final synchronized DateRangeRepository getInstance(AppDb appDb) {
         DateRangeRepository repository = instance;
         if (repository == null) {
            synchronized (this) {
               repository = instance;
               if (repository == null) {
                  repository = new DateRangeRepository(appDb, null);
                  instance = repository;
               }
            }
         }

         return repository;
      }
   }
}
