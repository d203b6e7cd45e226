package app.ui.adapter;

import com.peldetor.expensemanager.ui.main.preferences.PreferenceFragment;

import j.n.t;

import java.util.List;

/**
 * Stores each new account list on the fragment's adapter as given, without copying it, then
 * refreshes.
 */
public final class AccountsObserver<T> implements t {
    public final PreferenceFragment fragment;

    public AccountsObserver(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        List it = (List) o;
        AccountAdapter accountAdapter = this.fragment.accountRecyclerAdapter;
        accountAdapter.accounts = it;
        // refresh the list shown by the adapter
        accountAdapter.a_4.b();
    }
}
