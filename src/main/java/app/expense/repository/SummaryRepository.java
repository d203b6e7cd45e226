/*
 * Keeps a MediatorLiveData of expenses that follows whichever date range was queried last,
 * starting with the month range computed from the current calendar. The constructor connects the
 * first DAO query to summaries through SummaryObserver. updateDateRange swaps that query for a new
 * one while summaries itself stays the same object, so its observers remain attached across range
 * changes. One shared instance is created lazily by Companion.getInstance.
 */
package app.expense.repository;

import androidx.lifecycle.LiveData;

import app.expense.manager.core.dao.ExpenseDaoImpl;
import app.expense.model.Expense;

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

public final class SummaryRepository {

   public static final Companion Companion = new Companion(null);
   public static SummaryRepository getInstance(AppDb appDb) { return Companion.getInstance(appDb); }
   public static volatile SummaryRepository instance;
   public Calendar calendar;
   public final AppDb database;
   /**
    * The object that callers observe; only the backing query in summaryList changes over time.
    */
   public MediatorLiveData<List<Expense>> summaries;
   public LiveData<List<Expense>> summaryList;

   public SummaryRepository(AppDb database, DefaultConstructorMarker marker) {
      this.database = database;
      calendar = Calendar.getInstance();

      // The pair's first is used as the start date and second as the end date of the first query.
      Pair<Date, Date> dateRange = DatesKt.getMonthRange(this.calendar);
      summaries = new MediatorLiveData<>();
      // Seeded with an empty list, so observers get a non-null value before the first query
      // delivers anything.
      summaries.setValue(new ArrayList<Expense>());

      summaryList = ((ExpenseDaoImpl) this.database.expenseDao()).observeExpensesBetween(dateRange.getFirst(), dateRange.getSecond());

      this.summaries.addSource(summaryList, new SummaryObserver(this));
   }

   /**
    * Each call replaces the single current source, so summaries then reflects only expenses
    * between startDate and endDate, and earlier ranges stop feeding it.
    */
   public final void updateDateRange(Date startDate, Date endDate) {

      // The old summaryList must go through removeSource() before the field is overwritten, since
      // afterwards only the new one is held.
      summaries.removeSource(summaryList);
      summaryList = ((ExpenseDaoImpl) database.expenseDao()).observeExpensesBetween(startDate, endDate);
      // Does the same forwarding as the SummaryObserver attached in the constructor.
      summaries.addSource(summaryList, new Observer() {
         @Override
         public void onChanged(Object o) {
            summaries.setValue((List) o);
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
      public final synchronized SummaryRepository getInstance(AppDb appDb) {
         SummaryRepository repository = instance;
         if (repository == null) {
            synchronized (this) {
               repository = instance;
               if (repository == null) {
                  repository = new SummaryRepository(appDb, null);
                  instance = repository;
               }
            }
         }

         return repository;
      }
   }
}
