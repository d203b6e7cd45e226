package com.peldetor.expensemanager.ui.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.expense.model.Category

/**
 * A chip-like tag: the category's title in white on a rounded patch of the category's colour.
 */
class CategoryView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(Color.WHITE)
        if (paddingLeft == 0 && paddingRight == 0) {
            val padding = (4 * resources.displayMetrics.density).toInt()
            setPadding(2 * padding, padding, 2 * padding, padding)
        }
    }

    /**
     * Null (a category not found) shows an empty view.
     */
    fun setCategory(category: Category?) {
        text = category?.title
        background = category?.let {
            GradientDrawable().apply {
                cornerRadius = 12 * resources.displayMetrics.density
                setColor(Color.parseColor(it.colorCode))
            }
        }
    }
}
