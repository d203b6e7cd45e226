/*
 * Builds the single-line TextViews that a TextSwitcher swaps between, with size and color chosen
 * by the switcher's view id.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.peldetor.expensemanager.R;

public final class TextSwitcherFactory implements ViewSwitcher.ViewFactory {
    public final TextSwitcher switcher;
    public final Context context;

    /**
     * The switcher calls this once for each child it holds, so all children get the same styling.
     */
    public View makeView() {
        TextView textView = new TextView(this.context);
        textView.setGravity(4);
        // All three summation ids get 24sp text. Only income and expense also get white text, so
        // text_money_saved keeps the default text color.
        if (this.switcher.getId() == R.id.text_money_saved || this.switcher.getId() == R.id.text_income_summation || this.switcher.getId() == R.id.text_expense_summation) {
            textView.setTextSize(24.0F);
            if (this.switcher.getId() == R.id.text_income_summation || this.switcher.getId() == R.id.text_expense_summation) {
                textView.setTextColor(Color.WHITE);
            }
        }

        // One line keeps long amounts from wrapping and changing the switcher's height while the
        // text changes.
        textView.setMaxLines(1);
        return textView;
    }

    public TextSwitcherFactory(TextSwitcher switcher, Context context) {
        this.switcher = switcher;
        this.context = context;
    }
}
