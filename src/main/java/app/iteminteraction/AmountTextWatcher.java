/*
 * Decides whether the add button is enabled after the watched field's text changes, using that
 * text, the amount field and the fragment's entry type together. Empty watched text disables the
 * button. Non-empty text enables it, unless the amount field is blank and the entry type is
 * neither ACCOUNT nor CATEGORY. In that case the button keeps whatever state it had before.
 */
package app.iteminteraction;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.peldetor.expensemanager.R;
import app.expense.main.MainActivityViewModel;

import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

public final class AmountTextWatcher implements TextWatcher {
    public final ItemInteractionFragment fragment;

    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = false;
        // Only the exact empty string matches the first case, so text made only of spaces, such as
        // " ", goes to the default branch.
        switch (String.valueOf(s)) {
            case "":
                enabled = false;
                break;
            default:
                TextInputEditText editAmount = (TextInputEditText) fragment.findCachedView(R.id.edit_amount);
                Intrinsics.checkExpressionValueIsNotNull(editAmount, "edit_amount");
                // With a blank amount only accounts and categories may be added; otherwise leave the button as it is.
                if (kotlin.text.StringsKt.isBlank(String.valueOf(editAmount.getText()))) {
                    // Example: with watched text "Lunch", an amount of "" and type EXPENSE, the
                    // method returns early and leaves the button unchanged. With type CATEGORY it
                    // falls through and enables the button.
                    MainActivityViewModel.EntryType itemType = fragment.itemType;
                    // If itemType is still null here, reading it throws
                    // UninitializedPropertyAccessException, and the button is not updated.
                    if (itemType == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemType");
                        throw null;
                    }
                    if (itemType != MainActivityViewModel.EntryType.ACCOUNT && itemType != MainActivityViewModel.EntryType.CATEGORY) {
                        return;
                    }
                }
                enabled = true;
                break;
        }
        Button button = (Button) fragment.findCachedView(R.id.button_add);
        Intrinsics.checkExpressionValueIsNotNull(button, "button_add");
        button.setEnabled(enabled);
    }

    public AmountTextWatcher(ItemInteractionFragment itemInteractionFragment) {
        this.fragment = itemInteractionFragment;
    }

    /**
     * Only afterTextChanged acts; this callback and the one before it are left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
