/*
 * Shows category totals in a RecyclerView fed from the activity-scoped MainActivityViewModel.
 * onCreateView fetches the shared view model and inflates the layout. onViewCreated first
 * subscribes a CategoryObserver to the expenses-and-incomes data, then builds a CategoryAdapter
 * over a new empty list and attaches it with a vertical LinearLayoutManager. Views are found
 * through a per-instance id cache that onDestroyView empties.
 */
package app.overview.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.expense.data.Category;
import com.peldetor.expensemanager.R;
import app.expense.main.MainActivityViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryOverviewFragment extends Fragment {

    /**
     * Replaced by a new adapter over an empty list each time the view is created.
     */
    public CategoryAdapter recyclerAdapter;
    /**
     * Set in onCreateView; observeViewModel throws if it is still null.
     */
    public MainActivityViewModel viewModel;
    public HashMap viewCache;
    public ArrayList<Category> categories = new ArrayList<>();
    public List<CategoryOverviewModel> items = new ArrayList<>();
    /**
     * Creator used by OverviewPagerAdapter for the categories page; the marker argument is
     * ignored.
     */
    public static final Factory factory = new Factory(null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        // If getActivity() is null, this throws a NullPointerException instead of inflating.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // Keyed to the activity, so this page reads the same instance as the accounts page.
            MainActivityViewModel sharedModel = new ViewModelProvider(activity).get(MainActivityViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(sharedModel, "ViewModelProvider(activi…ityViewModel::class.java)");
            viewModel = sharedModel;
            // attachToRoot is false because the fragment manager adds the view to the container.
            return inflater.inflate(R.layout.fragment_category_overview, container, false);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super so the next view hierarchy starts with an empty cache.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        // Called here rather than in onCreateView because getViewLifecycleOwner needs the view to
        // exist. Observing with the view's owner removes the observer when the view is destroyed.
        observeViewModel();
        Context fragmentContext = getContext();
        if (fragmentContext != null) {
            Intrinsics.checkExpressionValueIsNotNull(fragmentContext, "context!!");
            ArrayList<CategoryOverviewModel> list = new ArrayList<>();
            this.recyclerAdapter = new CategoryAdapter(fragmentContext, list);
            // The layout must contain recycler_category_overview; a null lookup makes the next
            // getContext() call throw NullPointerException.
            RecyclerView recyclerCategoryOverview = (RecyclerView) findCachedView(R.id.recycler_category_overview);
            Context context = recyclerCategoryOverview.getContext();
            if (context != null) {
                recyclerCategoryOverview.setLayoutManager(new LinearLayoutManager(context));
                CategoryAdapter adapter = this.recyclerAdapter;
                // Always non-null here, since it was assigned a few lines above.
                if (adapter != null) {
                    recyclerCategoryOverview.setAdapter(adapter);
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
                    throw null;
                }
            }
            else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public void clearViewCache() {
        // Removes the entries but keeps the map.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Updates the category overview whenever the view model's data changes.
    public final void observeViewModel() {
        // Requires onCreateView to have set viewModel, otherwise
        // UninitializedPropertyAccessException; and requires the view to exist, otherwise
        // getViewLifecycleOwner throws IllegalStateException.
        MainActivityViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Each call adds another CategoryObserver, with getViewLifecycleOwner() as the lifecycle owner.
            viewModel.getExpensesAndIncomes().observe(getViewLifecycleOwner(), new CategoryObserver(viewModel, this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    // Looks up a view of this fragment by id and caches the result.
    public View findCachedView(int id) {
        // The map is created on the first lookup and then kept for the fragment's lifetime.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        // Returns null without caching when getView() is null. A stored null result is searched for
        // again on the next call.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            cache.put(id, view);
        }
        return view;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) { }

        /**
         * Returns a new fragment with no arguments on each call.
         */
        public final CategoryOverviewFragment newInstance() {
            return new CategoryOverviewFragment();
        }
    }

}
