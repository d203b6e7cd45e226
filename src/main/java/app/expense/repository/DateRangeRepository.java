package app.expense.repository;

import androidx.lifecycle.LiveData;

import app.expense.manager.core.dao.IncomeDaoImpl;
import app.expense.model.Income;

import com.peldetor.expensemanager.data.AppDb;

import j.n.q;
import j.n.t;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds one income query whose date range can be swapped while result stays the same object.
 */
public final class DateRangeRepository {

   public static final Companion Companion = new Companion(null);
   public static volatile DateRangeRepository instance;
   public Calendar calendar;
   public final AppDb database;
   public q<List<Income>> result;
   public LiveData<List<Income>> source;

   public DateRangeRepository(AppDb database, m.q.c.e marker) {
      this.database = database;
      calendar = Calendar.getInstance();

      // The pair's e is used as the start date and f as the end date of the first query.
      m.f dateRange = i.a.a.a.a.c(this.calendar);
      result = new q<>();
      q<List<Income>> result = this.result;
      // An empty list is passed in ahead of any query result.
      result.b(new ArrayList<Income>());

      source = ((IncomeDaoImpl) this.database.incomeDao()).observeIncomesBetween((Date) dateRange.e, (Date) dateRange.f);

      this.result.a(source, (t) (new TransactionObserver(this)));
   }

   public final void updateDateRange(Date startDate, Date endDate) {

         // The old source must go through a() before the field is overwritten, since afterwards
         // only the new one is held.
         result.a(source);
         source = ((IncomeDaoImpl) database.incomeDao()).observeIncomesBetween(startDate, endDate);
         result.a(source, (t) (new t() {
            @Override
            public void a(Object o) {
               result.b((List) o);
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
