package app.data.dao;

import app.expense.model.Income;

import java.util.Date;
import java.util.List;

/**
 * Income access contract; IncomeDaoImpl holds the SQL and the bindings. Date bounds are inclusive.
 */
public interface IncomeDao {
    void insertIncome(Income income);

    void updateIncome(Income income);

    void deleteIncome(Income income);

    List<Income> getIncomesBetween(Date from, Date to);

    List<Income> getIncomesByAccountBetween(int accountId, Date from, Date to);
}
