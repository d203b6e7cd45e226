package com.peldetor.expensemanager.ui.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.expense.model.Account

/**
 * A chip-like tag: the account's title in white on a rounded patch of the account's colour.
 */
class AccountView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(Color.WHITE)
        if (paddingLeft == 0 && paddingRight == 0) {
            val padding = (4 * resources.displayMetrics.density).toInt()
            setPadding(2 * padding, padding, 2 * padding, padding)
        }
    }

    /**
     * Null (an account not found) shows an empty view.
     */
    fun setAccount(account: Account?) {
        text = account?.title
        background = account?.let {
            GradientDrawable().apply {
                cornerRadius = 12 * resources.displayMetrics.density
                setColor(Color.parseColor(it.colorCode))
            }
        }
    }
}
