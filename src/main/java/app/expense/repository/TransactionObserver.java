/*
 * Forwards each list delivered by a source LiveData into DateRangeRepository.result, which is how
 * the repository's first monthly income query reaches its observers.
 */
package app.expense.repository;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TransactionObserver<T> implements Observer {
   public final DateRangeRepository repository;

   public TransactionObserver(DateRangeRepository repository) {
      this.repository = repository;
   }

   @Override
   public void onChanged(Object value) {
      List list = (List) value;
      this.repository.result.setValue(list);
   }
}
