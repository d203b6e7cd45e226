/*
 * Formats each emitted Float total with the view model's current currency and shows it in the
 * summation TextSwitcher, which swaps to its other child view on each setText.
 */
package app.expense.list;

import android.widget.TextSwitcher;

import com.peldetor.expensemanager.R;
import app.expense.main.MainActivityViewModel;

import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import androidx.lifecycle.Observer;

import java.util.Currency;

import kotlin.jvm.internal.Intrinsics;

import utils.DateUtils;

public final class ExpenseSumObserver implements Observer {
    public final MainActivityViewModel viewModel;
    public final ExpenseFragment fragment;

    @Override
    public void onChanged(Object o) {
        Float sum = (Float) o;
        TextSwitcher expenseSumSwitcher = (TextSwitcher) fragment.findCachedView(R.id.text_expense_summation);
        // A null sum or a null currency throws before the switcher is touched, so the currency
        // must already be set when the first total is emitted.
        Intrinsics.checkNotNull(sum, "it");
        float value = sum;
        Currency currency = viewModel.getCurrency().getValue();
        if (currency == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNull(currency, "currency.value!!");
        expenseSumSwitcher.setText(DateUtils.formatCurrency(value, currency));
    }

    public ExpenseSumObserver(MainActivityViewModel mainActivityViewModel, ExpenseFragment expenseFragment) {
        this.viewModel = mainActivityViewModel;
        this.fragment = expenseFragment;
    }

}
