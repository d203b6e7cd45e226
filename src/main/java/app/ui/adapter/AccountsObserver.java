/*
 * Copies each account list emitted by observed LiveData into the fragment's account adapter and
 * redraws it.
 */
package app.ui.adapter;

import com.peldetor.expensemanager.ui.main.preferences.PreferenceFragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AccountsObserver implements Observer {
    public final PreferenceFragment fragment;

    public AccountsObserver(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The cast is unchecked: a non-List emission throws ClassCastException, and a null value
        // is stored as it is.
        List accounts = (List) o;
        AccountAdapter accountAdapter = this.fragment.accountRecyclerAdapter;
        accountAdapter.accounts = accounts;
        // refresh the list shown by the adapter
        accountAdapter.notifyDataSetChanged();
    }
}
