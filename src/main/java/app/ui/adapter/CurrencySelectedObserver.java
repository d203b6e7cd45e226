package app.ui.adapter;

import android.widget.TextView;

import app.ResourceIds;

import com.peldetor.expensemanager.ui.main.preferences.PreferenceFragment;

import j.n.t;

import java.util.Currency;

/**
 * Assumes every emitted value is a non-null Currency; shows its symbol in the edit field and its
 * display name in the name field.
 */
public final class CurrencySelectedObserver<T> implements t {
    public final PreferenceFragment fragment;

    public CurrencySelectedObserver(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        Currency it = (Currency) o;
        TextView textView = (TextView) this.fragment.findCachedViewById(ResourceIds.text_currency_edit);
        textView.setText(it.getSymbol());
        textView = (TextView) this.fragment.findCachedViewById(ResourceIds.text_currency_name);
        textView.setText(it.getDisplayName());
    }
}
