// Stand-in for okdroid's CheckableChipView library, which no registry here serves.
package com.github.okdroid.checkablechipview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

/**
 * A chip that a tap checks and unchecks (setChecked / isChecked), showing a check mark when
 * checked.
 */
public class CheckableChipView extends Chip {
    public CheckableChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckable(true);
        setCheckedIconVisible(true);
    }
}
