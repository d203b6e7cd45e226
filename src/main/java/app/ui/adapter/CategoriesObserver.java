package app.ui.adapter;

import com.peldetor.expensemanager.ui.main.preferences.PreferenceFragment;

import j.n.t;

import java.util.List;

/**
 * Stores each new category list on the fragment's adapter as given, without copying it, then
 * refreshes.
 */
public final class CategoriesObserver<T> implements t {
    public final PreferenceFragment fragment;

    public CategoriesObserver(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        List it = (List) o;
        CategoryAdapter categoryAdapter = this.fragment.categoriesRecyclerAdapter;
        categoryAdapter.categories = it;
        // refresh the list shown by the adapter
        categoryAdapter.a_4.b();
    }
}
