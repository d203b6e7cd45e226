/*
 * On tap, builds an expense from the stored item through Expense.copy, sets that expense's paid
 * flag to true and passes it to the view model's editExpense.
 */
package app.graph;

import android.view.View;

import app.expense.model.Expense;

import com.peldetor.expensemanager.ui.main.graph.GraphFragment;

public final class GraphItemClickListener implements View.OnClickListener {
    public final GraphFragment fragment;
    public final Expense item;

    @Override
    public final void onClick(View view) {
        Expense expense = Expense.copy(item, null, null, null, null, 0.0f, false, null, false, 255);
        expense.paid = true;

        fragment.getViewModel().editExpense(expense);
    }

    public GraphItemClickListener(GraphFragment graphFragment, Expense expense) {
        this.fragment = graphFragment;
        this.item = expense;
    }

}
