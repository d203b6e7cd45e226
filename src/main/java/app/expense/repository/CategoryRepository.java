/*
 * Keeps one shared repository that exposes the category list as LiveData and inserts categories
 * through the category DAO implementation. Companion.getInstance builds the instance on its first
 * call and returns that same one afterwards; insert opens and closes its own transaction around
 * the DAO's insertion adapter.
 */
package app.expense.repository;

import androidx.lifecycle.LiveData;

import app.data.dao.CategoryDaoImpl;
import app.expense.model.Category;

import com.peldetor.expensemanager.data.AppDb;

import java.util.List;

public final class CategoryRepository {
   public static volatile CategoryRepository instance;
   public static final Companion Companion = new Companion(null);
   public static CategoryRepository getInstance(AppDb appDb) { return Companion.getInstance(appDb); }
   /**
    * Set once in the constructor, so every caller of the shared instance observes this same
    * LiveData object.
    */
   public final LiveData<List<Category>> categories;
   public final AppDb database;

   public CategoryRepository(AppDb database, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this.database = database;
      this.categories = ((CategoryDaoImpl) this.database.categoryDao()).observeCategories();
   }

   public final void insert(Category category) {
      CategoryDaoImpl dao = (CategoryDaoImpl) this.database.categoryDao();
      // The check runs before beginTransaction, so if it throws there is no open transaction for
      // the finally block to close.
      dao.__db.assertNotSuspendingTransaction();
      dao.__db.beginTransaction();
      // endTransaction() in the finally runs on every path; setTransactionSuccessful() is reached
      // only when the insert returns without throwing.
      try {
         dao.__insertionAdapterOfCategory.insert(category);
         dao.__db.setTransactionSuccessful();
      } finally {
         dao.__db.endTransaction();
      }

   }

   public static final class Companion {
      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      }

      public final void init(AppDb appDb) { getInstance(appDb); }

      /**
       * The appDb argument matters only on the first call; once instance is set, later calls
       * return the existing repository whatever database they pass. instance is read again inside
       * the lock, so two threads that both saw null still create one repository.
       */
      public final synchronized CategoryRepository getInstance(AppDb appDb) {
         CategoryRepository repository = instance;
         if (repository == null) {
            synchronized (this) {
               repository = instance;
               if (repository == null) {
                  repository = new CategoryRepository(appDb, null);
                  instance = repository;
               }
            }
         }

         return repository;
      }
   }
}
