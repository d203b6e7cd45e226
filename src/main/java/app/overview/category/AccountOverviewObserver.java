/*
 * Reacts to each change in the shared expenses-and-incomes data by starting a new
 * AccountTotalsLoader on GlobalScope. It passes itself to the loader, and its public fields expose
 * the fragment and the view model.
 */
package app.overview.category;

import androidx.lifecycle.Observer;

import app.expense.main.MainActivityViewModel;


import kotlinx.coroutines.GlobalScope;

public final class AccountOverviewObserver implements Observer {

    public final AccountOverviewFragment fragment;
    public final MainActivityViewModel viewModel;

    // Recomputes the account totals in a coroutine whenever the data changes.
    @Override
    public void onChanged(Object value) {
        // Emitted values must be kotlin.Pair; anything else throws ClassCastException here.
        kotlin.Pair data = (kotlin.Pair) value;
        new AccountTotalsLoader(GlobalScope.INSTANCE, this).start();
    }

    public AccountOverviewObserver(MainActivityViewModel viewModel, AccountOverviewFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }
}
