package app.expense.repository;

import j.n.t;

import java.util.List;

public final class SummaryObserver<T> implements t {
   public final SummaryRepository repository;

   public SummaryObserver(SummaryRepository repository) {
      this.repository = repository;
   }

   @Override
   public void a(Object value) {
      // A non-list value fails this cast; null passes through unchanged.
      List list = (List) value;
      this.repository.summaries.b(list);
   }
}
