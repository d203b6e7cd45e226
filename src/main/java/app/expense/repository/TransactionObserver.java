package app.expense.repository;

import j.n.t;

import java.util.List;

public final class TransactionObserver<T> implements t {
   public final DateRangeRepository repository;

   public TransactionObserver(DateRangeRepository repository) {
      this.repository = repository;
   }

   @Override
   public void a(Object value) {
      // A non-list value fails this cast; null passes through unchanged.
      List list = (List) value;
      this.repository.result.b(list);
   }
}
