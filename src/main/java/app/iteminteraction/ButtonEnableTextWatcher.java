/*
 * Enables the fragment's add button whenever the watched text is non-empty and disables it when
 * the text is empty. The check runs after every edit.
 */
package app.iteminteraction;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.peldetor.expensemanager.R;

import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonEnableTextWatcher implements TextWatcher {
    public final ItemInteractionFragment fragment;

    @Override
    public void afterTextChanged(Editable s) {
        // The test is against the exact empty string, so whitespace such as " " still enables the
        // button. Both branches return right after setting the button.
        switch (String.valueOf(s)) {
            case "":
                Button button = (Button) fragment.findCachedView(R.id.button_add);
                Intrinsics.checkExpressionValueIsNotNull(button, "button_add");
                button.setEnabled(false);
                return;
            default:
                Button button2 = (Button) fragment.findCachedView(R.id.button_add);
                Intrinsics.checkExpressionValueIsNotNull(button2, "button_add");
                button2.setEnabled(true);
                return;
        }
    }

    public ButtonEnableTextWatcher(ItemInteractionFragment itemInteractionFragment) {
        this.fragment = itemInteractionFragment;
    }

    /**
     * The before and during callbacks do nothing, so the button state depends only on the final
     * text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
