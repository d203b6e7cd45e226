package app.overview.category;

import androidx.lifecycle.Observer;

import app.expense.main.MainActivityViewModel;

import c.d.a.b.e.n.p;

import h.a.p0;

/**
 * Passes the changed value and itself to CategoryOverviewUpdate, which gives that job the fragment
 * and the view model.
 */
public final class CategoryObserver<T> implements Observer {

    public final CategoryOverviewFragment fragment;
    public final MainActivityViewModel viewModel;

    // Rebuilds the category overview in a coroutine whenever the data changes.
    @Override
    public void onChanged(Object value) {
        p.a(p0.e, null, null, new CategoryOverviewUpdate(this, (m.f) value, null), 3, null);
    }

    public CategoryObserver(MainActivityViewModel viewModel, CategoryOverviewFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }
}
