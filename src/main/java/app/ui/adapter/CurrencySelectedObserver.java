/*
 * Shows the selected currency on the preferences screen. Each emitted Currency writes its symbol
 * into one text view and its display name into another, both found through the fragment's view
 * cache.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.peldetor.expensemanager.R;

import com.peldetor.expensemanager.ui.main.preferences.PreferenceFragment;

import androidx.lifecycle.Observer;

import java.util.Currency;

public final class CurrencySelectedObserver implements Observer {
    public final PreferenceFragment fragment;

    public CurrencySelectedObserver(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Currency currency = (Currency) o;
        TextView textView = (TextView) this.fragment.findCachedView(R.id.text_currency_edit);
        // The symbol and the display name both follow the default locale.
        textView.setText(currency.getSymbol());
        textView = (TextView) this.fragment.findCachedView(R.id.text_currency_name);
        textView.setText(currency.getDisplayName());
    }
}
