/*
 * On each emission of the shared expenses-and-incomes pair, casts the pair's second element to a
 * List and hands it to a new CategoryOverviewUpdate run on GlobalScope. This observer's public
 * fields give that update the fragment and the view model.
 */
package app.overview.category;

import androidx.lifecycle.Observer;

import app.expense.main.MainActivityViewModel;


import kotlinx.coroutines.GlobalScope;

public final class CategoryObserver implements Observer {

    public final CategoryOverviewFragment fragment;
    public final MainActivityViewModel viewModel;

    // Rebuilds the category overview in a coroutine whenever the data changes.
    @Override
    public void onChanged(Object value) {
        new CategoryOverviewUpdate(this, (java.util.List) ((kotlin.Pair) value).getSecond()).update(GlobalScope.INSTANCE);
    }

    public CategoryObserver(MainActivityViewModel viewModel, CategoryOverviewFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }
}
