package app.overview.category;

import androidx.lifecycle.Observer;

import app.expense.main.MainActivityViewModel;

import c.d.a.b.e.n.p;

import h.a.p0;

/**
 * Holds the fragment and view model so that AccountTotalsLoader, which receives this observer, can
 * reach both.
 */
public final class AccountOverviewObserver<T> implements Observer {

    public final AccountOverviewFragment fragment;
    public final MainActivityViewModel viewModel;

    // Recomputes the account totals in a coroutine whenever the data changes.
    @Override
    public void onChanged(Object value) {
        m.f data = (m.f) value;
        p.a(p0.e, null, null, new AccountTotalsLoader(this, null), 3, null);
    }

    public AccountOverviewObserver(MainActivityViewModel viewModel, AccountOverviewFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }
}
