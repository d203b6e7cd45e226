/*
 * Shows one row per account in a RecyclerView, fed from the MainActivityViewModel held by the
 * activity. onCreateView fetches that shared view model and builds an AccountOverviewAdapter over
 * an empty list before inflating the layout. onViewCreated then attaches a vertical
 * LinearLayoutManager and that adapter, and subscribes an AccountOverviewObserver to the
 * expenses-and-incomes data, so onCreateView must run first or the property checks throw. onStart
 * widens the root view to the screen width. Views are found through a per-instance id cache that
 * onDestroyView empties.
 */
package app.overview.category;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetor.expensemanager.R;
import app.expense.base.BaseFragment;
import app.expense.main.MainActivityViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountOverviewFragment extends BaseFragment {

    /**
     * Set in onCreateView; onViewCreated throws UninitializedPropertyAccessException if it is
     * still null.
     */
    public MainActivityViewModel viewModel;
    /**
     * Built in onCreateView before the view exists and attached to the RecyclerView in
     * onViewCreated.
     */
    public AccountOverviewAdapter recyclerAdapter;

    public MainActivityViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Creator used by OverviewPagerAdapter for the accounts page; the marker argument is ignored
     * and null is passed.
     */
    public static final Factory factory = new Factory(null);

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) { }

        /**
         * Returns a new fragment with no arguments bundle on each call.
         */
        public final AccountOverviewFragment newInstance() {
            return new AccountOverviewFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // checkNotNullParameter throws for a null inflater, so the throw null line is not reached.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        // ViewModelProvider returns the same instance for the same owner, so every fragment built
        // on getActivity() shares one MainActivityViewModel.
        MainActivityViewModel sharedModel = new ViewModelProvider(getActivity()).get(MainActivityViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(sharedModel, "ViewModelProvider(activi…ityViewModel::class.java)");
        viewModel = sharedModel;

        ArrayList<AccountOverviewModel> list = new ArrayList<>();
        Context context = getContext();
        // A fragment not attached to a context gets a NullPointerException from throwNpe here.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        recyclerAdapter = new AccountOverviewAdapter(context, list);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        return inflater.inflate(R.layout.fragment_account_overview, container, false);
    }

    // Stretches the page to the full screen width.
    @Override
    public void onStart() {
        super.onStart();

        View view = getView();
        // The view can be null, and its layout params are null until it has a parent; in either
        // case the width is left unchanged.
        ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
        if (layoutParams != null) {
            Resources systemResources = Resources.getSystem();
            Intrinsics.checkExpressionValueIsNotNull(systemResources, "Resources.getSystem()");
            // For example, a 1080-pixel-wide display sets the width to 1080.
            layoutParams.width = systemResources.getDisplayMetrics().widthPixels;
        }

        if (layoutParams != null) {
            View rootView = getView();
            if (rootView != null) {
                // The params object is set again because changing its width alone does not request
                // a new layout; setLayoutParams does.
                rootView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        // The layout must contain recycler_account_overview; a null lookup makes the not-null
        // check throw.
        RecyclerView recycler_account_overview = (RecyclerView) findCachedView(R.id.recycler_account_overview);
        Intrinsics.checkExpressionValueIsNotNull(recycler_account_overview, "recycler_account_overview");
        recycler_account_overview.setLayoutManager(new LinearLayoutManager(getContext()));

        // This second lookup is answered from the cache filled by the first.
        RecyclerView recycler_account_overview2 = (RecyclerView) findCachedView(R.id.recycler_account_overview);
        Intrinsics.checkExpressionValueIsNotNull(recycler_account_overview2, "recycler_account_overview");
        AccountOverviewAdapter adapter = this.recyclerAdapter;
        // Null only if onCreateView has not run for this instance.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerAdapter");
            throw null;
        }
        recycler_account_overview2.setAdapter(adapter);

        MainActivityViewModel model = this.viewModel;
        if (model != null) {
            // Each call registers another AccountOverviewObserver, with getViewLifecycleOwner() as the lifecycle
            // owner.
            model.getExpensesAndIncomes().observe(getViewLifecycleOwner(), new AccountOverviewObserver(model, this));
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Maps view ids to found views; created lazily by findCachedView and emptied in onDestroyView
     * so views from a destroyed hierarchy are not returned after the view is recreated.
     */
    public HashMap viewCache;

    /**
     * Removes the entries but keeps the map for reuse.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks up a view of this fragment by id and caches the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        // Returns null without caching when getView() is null. A null find result is stored, but get
        // returns null for it, so the next call searches again.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared on each view teardown; otherwise findCachedView would return views from the old
        // hierarchy after the view is recreated.
        clearViewCache();
    }

}
