/*
 * Forwards each list delivered by a source LiveData into SummaryRepository.summaries, which is how
 * the repository's first monthly expense query reaches its observers.
 */
package app.expense.repository;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SummaryObserver<T> implements Observer {
   public final SummaryRepository repository;

   public SummaryObserver(SummaryRepository repository) {
      this.repository = repository;
   }

   @Override
   public void onChanged(Object value) {
      List list = (List) value;
      this.repository.summaries.setValue(list);
   }
}
