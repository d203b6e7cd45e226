package com.peldetor.expensemanager.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.expense.model.Expense
import com.peldetor.expensemanager.R

/**
 * A rounded bar standing for the month's income; each expense takes its share of it from the
 * left, paid ones in blue and unpaid ones in orange, in the order given. When the expenses
 * exceed the income, the bar stands for their sum instead.
 */
class LinearGraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var expenses: List<Expense> = emptyList()
    private var income = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bar = RectF()
    private val clip = Path()

    fun setData(expenses: List<Expense>, income: Float) {
        this.expenses = expenses
        this.income = income
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bar.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        if (bar.width() <= 0 || bar.height() <= 0) return
        val radius = bar.height() / 2
        paint.color = 0x40808080
        canvas.drawRoundRect(bar, radius, radius, paint)

        val total = maxOf(income, expenses.sumOf { it.amount.toDouble() }.toFloat())
        if (total <= 0) return
        clip.reset()
        clip.addRoundRect(bar, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        val gap = resources.displayMetrics.density
        var x = bar.left
        for (expense in expenses) {
            val segment = bar.width() * expense.amount / total
            paint.color = ContextCompat.getColor(
                context, if (expense.paid) R.color.graphBlueColor else R.color.graphOrangeColor
            )
            // A thin gap at each segment's end keeps neighbouring expenses apart.
            canvas.drawRect(x, bar.top, x + segment - gap, bar.bottom, paint)
            x += segment
        }
        canvas.restore()
    }
}
