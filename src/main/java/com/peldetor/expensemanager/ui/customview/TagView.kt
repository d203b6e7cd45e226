package com.peldetor.expensemanager.ui.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A chip-like tag: a title in white on a rounded patch of its colour. AccountView and CategoryView show
 * their item through it.
 */
open class TagView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(Color.WHITE)
        if (paddingLeft == 0 && paddingRight == 0) {
            val padding = (4 * resources.displayMetrics.density).toInt()
            setPadding(2 * padding, padding, 2 * padding, padding)
        }
    }

    /**
     * A null colour (an item not found) shows an empty view.
     */
    protected fun show(title: String?, colorCode: String?) {
        text = title
        background = colorCode?.let {
            GradientDrawable().apply {
                cornerRadius = 12 * resources.displayMetrics.density
                setColor(Color.parseColor(it))
            }
        }
    }
}
