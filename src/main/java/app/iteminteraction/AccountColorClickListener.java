/*
 * On each tap, opens a new ColorSheet that offers the colors from the account_colors resource
 * array and is shown through the parent fragment manager. The chosen color is applied to the
 * background of the fragment's color code chip. The pick arrives later through the OnColorSelected
 * callback, so the chip changes only once the user chooses a color, not during the click itself.
 */
package app.iteminteraction;

import android.content.res.ColorStateList;
import android.view.View;

import com.peldetor.expensemanager.R;

import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment;
import com.google.android.material.chip.Chip;

import dev.sasikanth.colorsheet.ColorSheet;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AccountColorClickListener implements View.OnClickListener {
    public final ItemInteractionFragment fragment;

    @Override
    public final void onClick(View view) {
        ColorSheet colorSheet = new ColorSheet();
        int[] colors = fragment.getResources().getIntArray(R.array.account_colors);
        Intrinsics.checkExpressionValueIsNotNull(colors, "resources.getIntArray(R.array.account_colors)");
        // Applies the picked color to the color code chip.
        final class OnColorSelected extends kotlin.jvm.internal.Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                // The picker delivers the color boxed as a Number, and intValue turns it back into
                // the color int. ColorStateList.valueOf wraps that int in a single-color list that
                // applies to every chip state.
                int color = ((Number) value).intValue();
                Chip colorCodeChip = (Chip) fragment.findCachedView(R.id.chip_color_code);
                Intrinsics.checkExpressionValueIsNotNull(colorCodeChip, "chip_color_code");
                colorCodeChip.setChipBackgroundColor(ColorStateList.valueOf(color));
                return kotlin.Unit.INSTANCE;
            }

            public OnColorSelected() {
                super(1);
            }
        }
        ColorSheet picker = colorSheet.colorPicker(colors, null, false, new OnColorSelected());
        // The sheet is shown through the manager that hosts this fragment, not through the
        // fragment's child manager.
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
        picker.show(fragmentManager);
    }

    public AccountColorClickListener(ItemInteractionFragment itemInteractionFragment) {
        this.fragment = itemInteractionFragment;
    }

}
