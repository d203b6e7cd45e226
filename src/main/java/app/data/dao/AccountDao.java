/*
 * Contract for listing, fetching by id, deleting and updating Account rows.
 */
package app.data.dao;

import app.expense.model.Account;

import java.util.List;

public interface AccountDao {
    List<Account> getAccounts();

    Account getAccountById(int id);

    void deleteAccount(Account account);

    void updateAccount(Account account);
}
