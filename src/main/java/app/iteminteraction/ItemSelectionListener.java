/*
 * Callback contract for item choices. onItemChosen carries the triggering entry type along with
 * one object of each model kind, and separate methods report paid toggles and the selection or
 * deselection of an expense.
 */
package app.iteminteraction;

import app.expense.model.Account;
import app.expense.model.Category;
import app.expense.model.Expense;
import app.expense.model.Income;
import app.expense.main.MainActivityViewModel;

public interface ItemSelectionListener {
    void onItemChosen(MainActivityViewModel.EntryType triggerType,
                      Expense expense,
                      Income income,
                      Account account,
                      Category category);

    void onPaidToggled(Expense expense);

    void onItemSelected(Expense expense);

    void onItemDeselected();
}
