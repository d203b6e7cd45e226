package app.expense.repository;

import androidx.lifecycle.LiveData;

import app.expense.manager.core.dao.ExpenseDaoImpl;
import app.expense.model.Expense;

import com.peldetor.expensemanager.data.AppDb;

import j.n.q;
import j.n.t;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds one expense query whose date range can be swapped while summaries stays the same object.
 */
public final class SummaryRepository {

   public static final Companion Companion = new Companion(null);
   public static volatile SummaryRepository instance;
   public Calendar calendar;
   public final AppDb database;
   public q<List<Expense>> summaries;
   public LiveData<List<Expense>> summaryList;

   public SummaryRepository(AppDb database, m.q.c.e marker) {
      this.database = database;
      calendar = Calendar.getInstance();

      // The pair's e is used as the start date and f as the end date of the first query.
      m.f dateRange = i.a.a.a.a.c(this.calendar);
      summaries = new q<>();
      q<List<Expense>> summaries = this.summaries;
      // An empty list is passed in ahead of any query result.
      summaries.b(new ArrayList<Expense>());

      summaryList = ((ExpenseDaoImpl) this.database.expenseDao()).observeExpensesBetween((Date) dateRange.e, (Date) dateRange.f);

      this.summaries.a(summaryList, (t) (new SummaryObserver(this)));
   }

   public final void updateDateRange(Date startDate, Date endDate) {

      // The old summaryList must go through a() before the field is overwritten, since afterwards
      // only the new one is held.
      summaries.a(summaryList);
      summaryList = ((ExpenseDaoImpl) database.expenseDao()).observeExpensesBetween(startDate, endDate);
      summaries.a(summaryList, (t) (new t() {
         @Override
         public void a(Object o) {
            summaries.b((List) o);
         }
      }));

   }

   public static final class Companion {
      public Companion(m.q.c.e marker) {
      }

      /**
       * The first caller's appDb is kept; later arguments are ignored because the volatile
       * instance is reused.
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
