/*
 * Shows the categories from the activity-scoped MainActivityViewModel as a tappable list in a
 * bottom sheet. onCreateView fetches the view model and inflates the sheet, then onViewCreated
 * sets up the RecyclerView and observes the categories LiveData for as long as the view lives. The
 * first emitted list builds the CategoryAdapter and attaches it, and once the adapter field is set
 * later emissions do not replace it. Views are found through an id-keyed cache that onDestroyView
 * empties.
 */
package com.peldetor.expensemanager.ui.main.expense;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetor.expensemanager.R;
import app.expense.model.Category;
import app.expense.main.MainActivityViewModel;
import app.expense.list.CategoryItemClickListener;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;

public final class CategoryListDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
   /**
    * Keeps the list it is given as its data, so the row count is that list's current size.
    */
   public final class CategoryAdapter extends RecyclerView.Adapter {
      public final List<Category> categoryList;
      public final CategoryListDialogFragment fragment = CategoryListDialogFragment.this;

      @Override
      public int getItemCount() {
         return this.categoryList.size();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
         // The row is read by the holder's adapter position rather than the position argument.
         Category category = this.categoryList.get(holder.getAdapterPosition());
         TextView titleView = holder.getTitleView();
         titleView.setText(category.title);
         // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
         // IllegalArgumentException for any other string, so every category's colorCode must be in
         // a parseable form.
         titleView.setTextColor(Color.parseColor(category.colorCode));
         // The listener gets this adapter and the holder, and a new one replaces the old each time
         // the row is rebound.
         holder.getTitleView().setOnClickListener(new CategoryItemClickListener(this, holder));
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         CategoryListDialogFragment fragment = CategoryListDialogFragment.this;
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         // The holder is an inner class of the fragment, so it has to be created through the
         // fragment instance.
         return fragment.new CategoryViewHolder(inflater, parent);
      }

      public CategoryAdapter(List<Category> categoryList) {
         super();
         this.categoryList = categoryList;
      }
   }

   public final class CategoryViewHolder extends RecyclerView.ViewHolder {
      public final TextView titleView;

      public final TextView getTitleView() {
         return this.titleView;
      }

      public CategoryViewHolder(LayoutInflater inflater, ViewGroup parent) {
         super(inflater.inflate(R.layout.fragment_category_list_dialog_item, parent, false));
         this.titleView = this.itemView.findViewById(R.id.text);
      }
   }

   /**
    * Maps a view id to the View found for it; findCachedViewById creates it lazily and
    * onDestroyView empties it.
    */
   public HashMap viewCache;
   /**
    * Null until the first categories emission; the observer assigns it once.
    */
   public CategoryListDialogFragment.CategoryAdapter adapter;

   // Looks each view up once and keeps it cached by its id.
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View) this.viewCache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         // When getView() yields null, nothing is cached, so a later call can still find the view.
         if (root == null) {
            return null;
         }

         result = root.findViewById(id);
         // A missing view is stored as null, which reads as a miss, so findViewById runs again on
         // every later call for that id.
         this.viewCache.put(id, result);
      }

      return result;
   }

   /**
    * Has to run when the view is destroyed, or a recreated view would be served Views from the old
    * hierarchy.
    */
   public void clearFindViewByIdCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   public MainActivityViewModel viewModel;

   public final MainActivityViewModel getViewModel() {
      return this.viewModel;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // The inflated layout must contain a RecyclerView with id list, or the cast or the
      // setLayoutManager call fails.
      RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.list);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      // viewModel must already be assigned by onCreateView(LayoutInflater, ViewGroup, Bundle); if it is null,
      // this throws NullPointerException.
      MainActivityViewModel model = this.viewModel;
      // Observing with the view lifecycle owner ties the observer to this view, so LiveData drops
      // it when the view is destroyed.
      model.getCategoriesLiveData().observe(this.getViewLifecycleOwner(), new Observer() {
         @Override
         public void onChanged(Object value) {
            List categories = (List) value;
            // Example: if the LiveData emits list A and then list B, the adapter is built from A,
            // and on B this check finds the adapter already set and skips it.
            if (CategoryListDialogFragment.getAdapter(CategoryListDialogFragment.this) == null) {
               CategoryListDialogFragment fragment = CategoryListDialogFragment.this;
               fragment.adapter = fragment.new CategoryAdapter(categories);
               RecyclerView list = (RecyclerView) CategoryListDialogFragment.this.findCachedViewById(R.id.list);
               list.setAdapter(CategoryListDialogFragment.getAdapter(CategoryListDialogFragment.this));
            }
         }
      });
   }

   @Override
   public int getTheme() {
      return R.style.BottomSheetDialogTheme;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      androidx.fragment.app.FragmentActivity activity = this.getActivity();
      // The provider is scoped to the host activity, so this sheet gets the same view model
      // instance as other fragments of that activity.
      this.viewModel = new ViewModelProvider(activity).get(MainActivityViewModel.class);
      return inflater.inflate(R.layout.fragment_category_list_dialog, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after super.onDestroyView so the stale views of this hierarchy are not reused by the
      // next one.
      this.clearFindViewByIdCache();
   }

   /**
    * Static accessor the observer uses to test and attach the adapter.
    */
   public static final CategoryListDialogFragment.CategoryAdapter getAdapter(CategoryListDialogFragment fragment) {
      return fragment.adapter;
   }

}
