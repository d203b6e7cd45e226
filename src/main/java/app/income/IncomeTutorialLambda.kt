package app.income

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import c.e.a.h_2
import c.e.a.j_2
import c.e.a.l_2
import c.e.a.m_2
import com.peldetor.expensemanager.ui.main.MainActivity
import com.peldetor.expensemanager.ui.main.income.IncomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.lang.ref.WeakReference
import util.dpToPx

/**
 * Shows the spotlight tutorial for the income screen, one target after another.
 */
class IncomeTutorialLambda(private val fragment: IncomeFragment) : (View) -> Unit {
    /**
     * Reads view sizes and window positions now, so the targets need to be laid out already;
     * unmeasured views report 0.
     */
    override fun invoke(view: View) {
        //First Spotlight: Add Income Button
        var locationHolder = intArrayOf(0, 0)
        (fragment.activity as MainActivity).findViewById<FloatingActionButton>(ResourceIds.fab_add_main).getLocationInWindow(locationHolder)
        //locationHolder represents x and y co-ordinates of the view
        val targetDetails1 = c.e.a.q.b.b_2(fragment.activity!!)
                .a(
                        (locationHolder[0] + ((fragment.activity as MainActivity).findViewById<FloatingActionButton>(ResourceIds.fab_add_main).width) / 2.0f)
                        ,
                        (locationHolder[1] + ((fragment.activity as MainActivity).findViewById<FloatingActionButton>(ResourceIds.fab_add_main).height) / 2.0f)
                )
                .a(c.e.a.p.a((50f).dpToPx(view.context!!)))
                .apply {
                    j = "Incomes" // title
                    k = "Add Source of Income" // description
                    b(100f, 100f)
                }.a()

        //Second Spotlight: Month Text
        (fragment.activity as MainActivity).findViewById<TextView>(ResourceIds.text_toolbar_calendar).getLocationInWindow(locationHolder)
        // Centred like the first target: window top-left plus half the width and height. Example:
        // x 900, width 112 gives 956.
        val targetDetails3 = c.e.a.q.b.b_2(fragment.activity!!)
                .a(
                        (locationHolder[0] + ((fragment.activity as MainActivity).findViewById<TextView>(ResourceIds.text_toolbar_calendar).width) / 2.0f)
                        ,
                        (locationHolder[1] + ((fragment.activity as MainActivity).findViewById<TextView>(ResourceIds.text_toolbar_calendar).height) / 2.0f)
                )
                .a(
                        c.e.a.p.b((fragment.activity as MainActivity).findViewById<TextView>(ResourceIds.text_toolbar_calendar).height.toFloat(),
                                (fragment.activity as MainActivity).findViewById<TextView>(ResourceIds.text_toolbar_calendar).width.toFloat(), 8f.dpToPx(view.context!!)
                        )
                )
                .apply {
                    j = "Month"
                    k = "Select month and year!"
                    b(100f, 100f)
                }.a()

        //Third Spotlight: Add Expenses on the bottom app bar
        var locationHolder2 = locationHolder
        (fragment.activity as MainActivity).findViewById<BottomNavigationView>(ResourceIds.bottom_appbar).getLocationInWindow(locationHolder2)
        // The x offset is a raw 110 pixels, not passed through dpToPx like the other sizes.
        val targetDetails4 = c.e.a.q.b.b_2(fragment.activity!!)
                .a(
                        (locationHolder2[0] + (110f))
                        ,
                        (locationHolder2[1] + ((fragment.activity as MainActivity).findViewById<BottomNavigationView>(ResourceIds.bottom_appbar).height) / 2.0f)
                )
                .a(c.e.a.p.a((60f).dpToPx(view.context!!)))
                .apply {
                    j = "Add Expenses"
                    k = "Add expenses for each month"
                    b(100f, 100f)
                }.a()


        //Recycler View Item
        locationHolder = intArrayOf(0, 0)
        // A new array is used here, so these writes do not change locationHolder2.
        fragment.requireView().findViewById<RecyclerView>(ResourceIds.recycler_income).getLocationInWindow(locationHolder)
        // Horizontally centred on the list, 220dp below its top edge.
        val targetDetails2 = c.e.a.q.b.b_2(fragment.activity!!)
                .a(
                        (locationHolder[0] + (fragment.requireView().findViewById<RecyclerView>(ResourceIds.recycler_income).width) / 2.0f)
                        ,
                        (locationHolder[1] + (220f).dpToPx(view.context!!))
                ).a(c.e.a.p.a((70f.dpToPx(view.context!!))))
                .apply {
                    j = "Edit Items"
                    k = "Long Press for editing items! and\n Slide left to delete!"
                    b(100f, 100f)
                }.a()

        val config = l_2(fragment.activity!!).apply {
            e_3 = com.peldetor.expensemanager.R.color.grayTranslucent // background color
            b = 100L // duration of the animation
            c_4 = AccelerateInterpolator() // the way the animation is interpolated
            // list of Targets that should appear in the Spotlight
            a = arrayListOf(targetDetails1, targetDetails3, targetDetails2,targetDetails4)
            f = true
            d = ResultCallbackWrapper(this@IncomeTutorialLambda)
        }

        // Throws when l_2.b() is null; the value is then cast to Activity and read again on the
        // next lines.
        if (l_2.b() == null) throw RuntimeException("context is null")
        val decorView = (l_2.b() as Activity).window.decorView
        val context = l_2.b()
        val overlayColor = config.e_3
        val controller = h_2(config)
        val spotlightView = m_2(context, overlayColor, controller)
        // Kept only through a WeakReference.
        l_2.i = WeakReference(spotlightView)
        (decorView as ViewGroup).addView(spotlightView)

        // Skipped with no error when l_2.c() returns null.
        l_2.c()?.b(config.b, config.c_4, j_2(config))
    }
}
