package com.peldetor.expensemanager.ui.customview

import android.content.Context
import android.util.AttributeSet
import app.expense.model.Account

/**
 * The account's title on a patch of the account's colour.
 */
class AccountView(context: Context, attrs: AttributeSet?) : TagView(context, attrs) {

    /**
     * Null (an account not found) shows an empty view.
     */
    fun setAccount(account: Account?) = show(account?.title, account?.colorCode)
}
