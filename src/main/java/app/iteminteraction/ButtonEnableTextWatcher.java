package app.iteminteraction;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import app.ResourceIds;

import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment;

import m.q.c.g_2;

/**
 * Enables button_add for any non-empty text and disables it only for an exactly empty string.
 */
public final class ButtonEnableTextWatcher implements TextWatcher {
    public final ItemInteractionFragment fragment;

    @Override
    public void afterTextChanged(Editable s) {
        // Comparison is by content, so whitespace-only text such as "  " still enables the button.
        switch (String.valueOf(s)) {
            case "":
                Button button = (Button) fragment.findCachedView(ResourceIds.button_add);
                g_2.a(button, "button_add");
                button.setEnabled(false);
                return;
            default:
                Button button2 = (Button) fragment.findCachedView(ResourceIds.button_add);
                g_2.a(button2, "button_add");
                button2.setEnabled(true);
                return;
        }
    }

    public ButtonEnableTextWatcher(ItemInteractionFragment itemInteractionFragment) {
        this.fragment = itemInteractionFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

}
