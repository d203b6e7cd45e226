// Stand-in for the ColorSheet colour picker library (dev.sasikanth:colorsheet), which no registry here serves.
package dev.sasikanth.colorsheet;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A bottom sheet of round colour swatches. Tapping one calls the listener with that colour and
 * closes the sheet.
 */
public class ColorSheet extends BottomSheetDialogFragment {
    private int[] colors;
    private Function1<? super Integer, Unit> listener;

    /**
     * Sets the colours and the listener. The callers pass null (no colour preselected) and false
     * (no "no colour" choice) as the middle arguments; this sheet does not use them.
     */
    public ColorSheet colorPicker(int[] colors, Integer selectedColor, boolean noColorOption, Function1<? super Integer, Unit> listener) {
        this.colors = colors;
        this.listener = listener;
        return this;
    }

    /** Shows the sheet. */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "color_sheet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (8 * density);
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(5);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        for (final int color : colors) {
            View swatch = new View(requireContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            swatch.setBackground(circle);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(v -> {
                listener.invoke(color);
                dismiss();
            });
            grid.addView(swatch);
        }
        return grid;
    }
}
