package app.data.dao;

import androidx.lifecycle.LiveData;

import app.expense.model.Expense;

import java.util.Date;
import java.util.List;

/**
 * Expense access contract; ExpenseDaoImpl holds the SQL and the bindings. Date bounds are inclusive.
 */
public interface ExpenseDao {
    void insertExpense(Expense expense);

    void updateExpense(Expense expense);

    void deleteExpense(Expense expense);

    List<Expense> getExpensesBetween(Date from, Date to);

    List<Expense> getExpensesByAccountBetween(int accountId, Date from, Date to);

    LiveData<List<Expense>> observeExpensesByCategoryBetween(int categoryId, Date from, Date to);
}
