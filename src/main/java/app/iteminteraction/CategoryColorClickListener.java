package app.iteminteraction;

import android.content.res.ColorStateList;
import android.view.View;

import app.ResourceIds;

import com.peldetor.expensemanager.R;
import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment;
import com.google.android.material.chip.Chip;

import j.k.d.q;

import m.q.b.l_2;
import m.q.c.g_2;

/**
 * Each tap builds a new picker from the category_colors resource array and shows it through the
 * parent fragment manager.
 */
public final class CategoryColorClickListener implements View.OnClickListener {
    public final ItemInteractionFragment fragment;

    @Override
    public final void onClick(View view) {
        g.a.a.b builder = new g.a.a.b();
        int[] intArray = fragment.C().getIntArray(R.array.category_colors);
        g_2.a(intArray, "resources.getIntArray(R.array.category_colors)");
        // Applies the picked color to the color code chip.
        final class OnColorSelected extends m.q.c.h_2 implements l_2 {
            @Override
            public Object a(Object obj) {
                // The value is a color int taken from that array.
                int color = ((Number) obj).intValue();
                Chip colorCodeChip = (Chip) fragment.findCachedView(ResourceIds.chip_color_code);
                g_2.a(colorCodeChip, "chip_color_code");
                // ColorStateList.valueOf gives the chip the same color in every state.
                colorCodeChip.setChipBackgroundColor(ColorStateList.valueOf(color));
                return m.l_2.a;
            }

            public OnColorSelected() {
                super(1);
            }
        }
        // The selection callback is created fresh for each picker, so it always writes to this
        // fragment's chip.
        g.a.a.b picker = builder.a(intArray, null, false, new OnColorSelected());
        q fragmentManager = fragment.A();
        g_2.a(fragmentManager, "parentFragmentManager");
        picker.a(fragmentManager);
    }

    public CategoryColorClickListener(ItemInteractionFragment itemInteractionFragment) {
        this.fragment = itemInteractionFragment;
    }

}
