package com.peldetor.expensemanager.ui.customview

import android.content.Context
import android.util.AttributeSet
import app.expense.model.Category

/**
 * The category's title on a patch of the category's colour.
 */
class CategoryView(context: Context, attrs: AttributeSet?) : TagView(context, attrs) {

    /**
     * Null (a category not found) shows an empty view.
     */
    fun setCategory(category: Category?) = show(category?.title, category?.colorCode)
}
