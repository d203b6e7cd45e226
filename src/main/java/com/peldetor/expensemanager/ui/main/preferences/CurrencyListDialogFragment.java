/*
 * Builds a list of currencies from the platform's locales, each kept once, and shows each as a row
 * formatted from its display name and symbol. On a tap the holder reads the current currency's
 * symbol from the activity-scoped MainActivityViewModel, reports old and new symbols to the host
 * BaseEventActivity, stores the new Currency in the model and dismisses the sheet. The list lives
 * in currencyList, which onViewCreated fills and sorts before attaching the adapter, and both the
 * adapter and the click handler index it by adapter position.
 */
package com.peldetor.expensemanager.ui.main.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetor.expensemanager.R;
import app.expense.base.BaseEventActivity;
import app.expense.main.MainActivityViewModel;
import app.ui.adapter.CurrencyNameComparator;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Lists every currency used by any available locale, sorted with CurrencyNameComparator; choosing
 * one reports the old and new symbols, stores the choice in the view model, then dismisses the list.
 */
public final class CurrencyListDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
   /**
    * Shared by the adapter and the click handler; empty until onViewCreated fills it.
    */
   public final List<Currency> currencyList = new ArrayList<>();

   public final class CurrencyAdapter extends RecyclerView.Adapter {
      public final List<Currency> currencyList;

      @Override
      public int getItemCount() {
         return this.currencyList.size();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         CurrencyListDialogFragment.CurrencyViewHolder holder = (CurrencyListDialogFragment.CurrencyViewHolder) viewHolder;
         // The format resource takes two arguments, display name first and symbol second; both
         // no-argument calls use the default locale, so the same currency can read differently
         // with the device language.
         holder.titleView.setText(CurrencyListDialogFragment.this.getString(R.string.string_hypen_string, this.currencyList.get(holder.getAdapterPosition()).getDisplayName(), this.currencyList.get(holder.getAdapterPosition()).getSymbol()));
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         CurrencyListDialogFragment fragment = CurrencyListDialogFragment.this;
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         return fragment.new CurrencyViewHolder(inflater, parent);
      }

      public CurrencyAdapter(List<Currency> currencyList) {
         super();
         this.currencyList = currencyList;
      }
   }

   public final class CurrencyViewHolder extends RecyclerView.ViewHolder {
      public final TextView titleView;

      public CurrencyViewHolder(LayoutInflater inflater, ViewGroup parent) {
         super(inflater.inflate(R.layout.fragment_currency_list_dialog_item, parent, false));
         this.titleView = this.itemView.findViewById(R.id.text);
         // The listener is set once per holder, not on each bind, so it reads the adapter position
         // at click time to find the currency the row shows now.
         this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               androidx.fragment.app.FragmentActivity activity = CurrencyListDialogFragment.this.getActivity();
               // The host activity must be a BaseEventActivity, or this cast throws
               // ClassCastException.
               BaseEventActivity eventActivity = (BaseEventActivity) activity;
               MainActivityViewModel model = CurrencyListDialogFragment.this.viewModel;
               // Read before setCurrency below, so this is the symbol of the currency being
               // replaced; the currency LiveData must already hold a value.
               String oldSymbol = model.getCurrency().getValue().getSymbol();
               String newSymbol = CurrencyListDialogFragment.this.getCurrencyList().get(CurrencyListDialogFragment.CurrencyViewHolder.this.getAdapterPosition()).getSymbol();
               // The event is fired before the model is changed, while it still holds the old
               // currency.
               eventActivity.fireChangeCurrencyEvent(oldSymbol, newSymbol);
               CurrencyListDialogFragment fragment = CurrencyListDialogFragment.this;
               MainActivityViewModel fragmentModel = fragment.viewModel;
               fragmentModel.setCurrency(fragment.getCurrencyList().get(CurrencyListDialogFragment.CurrencyViewHolder.this.getAdapterPosition()));
               CurrencyListDialogFragment.this.dismiss();
            }
         });
      }
   }

   public HashMap viewCache;
   /**
    * Assigned in onCreateView, which runs before onViewCreated and so before any row can be
    * clicked.
    */
   public MainActivityViewModel viewModel;

   // Looks each view up once and keeps it cached by its id.
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View) this.viewCache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         result = root.findViewById(id);
         // A missing view is stored as null, which reads as a miss, so the lookup is repeated on
         // later calls.
         this.viewCache.put(id, result);
      }

      return result;
   }

   public void clearFindViewByIdCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   public final List<Currency> getCurrencyList() {
      return this.currencyList;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.list);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      List<Currency> currencies = this.currencyList;
      // Currency keeps a single instance per currency, so the set holds each currency once even
      // though many locales share it; every euro-area locale adds the same euro instance.
      HashSet<Currency> currencySet = new HashSet<>();
      Locale[] locales = Locale.getAvailableLocales();
      int localeCount = locales.length;

      for (int index = 0; index < localeCount; ++index) {
         try {
            // getInstance returns null for a country with no currency and throws
            // IllegalArgumentException for an unsupported country or a locale with no country,
            // such as a language-only locale; both cases are skipped.
            Currency currency = Currency.getInstance(locales[index]);
            if (currency != null) {
               currencySet.add(currency);
            }
         } catch (Exception ignored) {
            // Locales without a currency are skipped.
         }
      }

      // The set has no defined order, so the copied entries are sorted in place on the next line.
      currencies.addAll(kotlin.collections.CollectionsKt.toList(currencySet));
      kotlin.collections.CollectionsKt.sortWith(this.currencyList, new CurrencyNameComparator());
      RecyclerView list = (RecyclerView) this.findCachedViewById(R.id.list);
      // The adapter is attached only after the list is complete and sorted.
      list.setAdapter(new CurrencyListDialogFragment.CurrencyAdapter(this.currencyList));
   }

   @Override
   public int getTheme() {
      return R.style.BottomSheetDialogTheme;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      androidx.fragment.app.FragmentActivity activity = this.getActivity();
      // Scoped to the host activity, so the currency set here is visible to every user of that
      // activity's view model.
      this.viewModel = new ViewModelProvider(activity).get(MainActivityViewModel.class);
      return inflater.inflate(R.layout.fragment_currency_list_dialog, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearFindViewByIdCache();
   }

}
