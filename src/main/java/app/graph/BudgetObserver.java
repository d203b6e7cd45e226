/*
 * Observes float values for the graph screen and writes them into its text views, with the kind
 * fixed at construction choosing what to show. Kind 0 turns the value into a percentage of the
 * view model's current income sum and colours the pending-expenses label by that share. Kind 1
 * formats the value in the view model's currency as the remaining budget.
 */
package app.graph;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.peldetor.expensemanager.R;
import app.util.ExtensionsKt;

import com.peldetor.expensemanager.ui.main.graph.GraphFragment;

import java.util.Currency;

public final class BudgetObserver implements Observer {
    // 0: expenses share of the monthly income, 1: remaining budget
    public final int kind;
    public final GraphFragment fragment;

    public BudgetObserver(int kind, GraphFragment fragment) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Float remaining = (Float) t;
            TextView budgetTextView = (TextView) fragment.findCachedView(R.id.text_budget_indicator_top);
            float amount = remaining;
            Currency currency = fragment.getViewModel().getCurrency().getValue();
            budgetTextView.setText(new StringBuilder().append(ExtensionsKt.formatCurrency(amount, currency)).append(" remaining").toString());
            return;
        }
        Float value = (Float) t;
        // The value is divided by the income sum and multiplied by 100 before roundTo with 2. For
        // example, 850 against an income of 1000 gives 85. The income sum must already hold a
        // value here.
        float percentage = fragment.roundTo(value / fragment.getViewModel().getIncomeSum().getValue().floatValue() * 100, 2);

        // Above 100 the label turns error red, above 70 warning red, and otherwise white, so the
        // 85 above is shown as a warning. Each branch sets the text to the percentage followed by
        // "% ".
        if (percentage > 100) {
            TextView expensesTextView = (TextView) fragment.findCachedView(R.id.text_expenses_pending_top);
            expensesTextView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.redError));
            TextView textView = (TextView) fragment.findCachedView(R.id.text_expenses_pending_top);
            textView.setText(new StringBuilder().append(percentage).append("% ").toString());
        } else if (percentage > 70) {
            TextView expensesTextView = (TextView) fragment.findCachedView(R.id.text_expenses_pending_top);
            expensesTextView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.redWarning));
            TextView textView = (TextView) fragment.findCachedView(R.id.text_expenses_pending_top);
            textView.setText(new StringBuilder().append(percentage).append("% ").toString());
        } else {
            TextView expensesTextView = (TextView) fragment.findCachedView(R.id.text_expenses_pending_top);
            expensesTextView.setTextColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
            TextView pendingView = (TextView) fragment.findCachedView(R.id.text_expenses_pending_top);
            pendingView.setText(new StringBuilder().append(percentage).append("% ").toString());
        }
    }
}
