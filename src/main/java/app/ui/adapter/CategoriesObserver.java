/*
 * Copies each category list emitted by observed LiveData into the fragment's category adapter and
 * redraws it.
 */
package app.ui.adapter;

import com.peldetor.expensemanager.ui.main.preferences.PreferenceFragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CategoriesObserver implements Observer {
    public final PreferenceFragment fragment;

    public CategoriesObserver(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The cast is unchecked: any emission that is not a List throws ClassCastException, and
        // null is stored unchanged.
        List categories = (List) o;
        CategoryAdapter categoryAdapter = this.fragment.categoriesRecyclerAdapter;
        categoryAdapter.categories = categories;
        // refresh the list shown by the adapter
        categoryAdapter.notifyDataSetChanged();
    }
}
