package app.expense.list;

import android.widget.TextSwitcher;

import app.ResourceIds;
import app.expense.main.MainActivityViewModel;

import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import j.n.t;

import java.util.Currency;

import m.q.c.g_2;

import utils.DateUtils;

/**
 * Shows the emitted sum in the summation switcher, formatted with the current currency.
 */
public final class ExpenseSumObserver<T> implements t {
    public final MainActivityViewModel viewModel;
    public final ExpenseFragment fragment;

    @Override
    public void a(Object o) {
        Float sum = (Float) o;
        TextSwitcher expenseSumSwitcher = (TextSwitcher) fragment.getCachedView(ResourceIds.text_expense_summation);
        g_2.a(sum, "it");
        // A null sum fails here at the latest, when it is unboxed.
        float value = sum;
        Object currency = viewModel.getCurrencySymbolLiveData().a();
        // The currency LiveData must hold a value before any sum arrives; otherwise this throws.
        if (currency == null) {
            g_2.a();
            throw null;
        }
        g_2.a(currency, "currencySymbolLiveData.value!!");
        expenseSumSwitcher.setText(DateUtils.formatCurrency(value, (Currency) currency));
    }

    public ExpenseSumObserver(MainActivityViewModel mainActivityViewModel, ExpenseFragment expenseFragment) {
        this.viewModel = mainActivityViewModel;
        this.fragment = expenseFragment;
    }

}
