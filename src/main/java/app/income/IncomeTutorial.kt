/*
 * Walks the user through the income screen with a spotlight overlay over four targets. Each target
 * is centered on a view's window position, using the top-left corner from getLocationInWindow plus
 * half the view's width or height. The targets go into a SpotlightConfig. A SpotlightView built
 * from that config's controller is then added to the activity's decor view, registered in
 * SpotlightConfig through a weak reference, and started. The views must already be laid out, since
 * unmeasured views report zero size.
 */
package app.income

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldetor.expensemanager.R
import app.spotlight.SpotlightController
import app.spotlight.SpotlightStartListener
import app.SpotlightConfig
import app.spotlight.SpotlightView
import com.peldetor.expensemanager.ui.main.MainActivity
import com.peldetor.expensemanager.ui.main.income.IncomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.lang.ref.WeakReference
import app.util.dpToPx

/**
 * Shows the spotlight tutorial for the income screen, one target after another.
 */
class IncomeTutorial(private val fragment: IncomeFragment) : (View) -> Unit {
    /**
     * The passed view serves only as the context for dp-to-pixel conversion. Every target view is
     * found through the fragment or its activity.
     */
    override fun invoke(view: View) {
        //First Spotlight: Add Income Button
        var locationHolder = intArrayOf(0, 0)
        (fragment.activity as MainActivity).findViewById<FloatingActionButton>(R.id.fab_add_main).getLocationInWindow(locationHolder)
        //locationHolder represents x and y co-ordinates of the view
        val addIncomeTarget = app.spotlight.Spotlight.Builder(fragment.activity!!)
                .setCenter(
                        (locationHolder[0] + ((fragment.activity as MainActivity).findViewById<FloatingActionButton>(R.id.fab_add_main).width) / 2.0f)
                        ,
                        (locationHolder[1] + ((fragment.activity as MainActivity).findViewById<FloatingActionButton>(R.id.fab_add_main).height) / 2.0f)
                )
                .setShape(app.shape.CircleShape((50f).dpToPx(view.context!!)))
                .apply {
                    title = "Incomes" // title
                    description = "Add Source of Income" // description
                    // All four targets pass the same setPosition values.
                    setPosition(100f, 100f)
                }.build()

        //Second Spotlight: Month Text
        (fragment.activity as MainActivity).findViewById<TextView>(R.id.text_toolbar_calendar).getLocationInWindow(locationHolder)
        // locationHolder is reused and now holds the toolbar text's corner. The shape is sized
        // from that text's height and width, with an 8dp value as its third argument.
        val monthTarget = app.spotlight.Spotlight.Builder(fragment.activity!!)
                .setCenter(
                        (locationHolder[0] + ((fragment.activity as MainActivity).findViewById<TextView>(R.id.text_toolbar_calendar).width) / 2.0f)
                        ,
                        (locationHolder[1] + ((fragment.activity as MainActivity).findViewById<TextView>(R.id.text_toolbar_calendar).height) / 2.0f)
                )
                .setShape(
                        app.shape.RoundedRectShape((fragment.activity as MainActivity).findViewById<TextView>(R.id.text_toolbar_calendar).height.toFloat(),
                                (fragment.activity as MainActivity).findViewById<TextView>(R.id.text_toolbar_calendar).width.toFloat(), 8f.dpToPx(view.context!!)
                        )
                )
                .apply {
                    title = "Month"
                    description = "Select month and year!"
                    setPosition(100f, 100f)
                }.build()

        //Third Spotlight: Add Expenses on the bottom app bar
        var locationHolder2 = locationHolder
        (fragment.activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_appbar).getLocationInWindow(locationHolder2)
        // locationHolder2 is the same array as locationHolder, so it now holds the bottom bar's
        // corner, and the month target keeps the center it was built with. The x offset is a fixed
        // 110 pixels, not converted from dp. The y value is the middle of the bar.
        val addExpensesTarget = app.spotlight.Spotlight.Builder(fragment.activity!!)
                .setCenter(
                        (locationHolder2[0] + (110f))
                        ,
                        (locationHolder2[1] + ((fragment.activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_appbar).height) / 2.0f)
                )
                .setShape(app.shape.CircleShape((60f).dpToPx(view.context!!)))
                .apply {
                    title = "Add Expenses"
                    description = "Add expenses for each month"
                    setPosition(100f, 100f)
                }.build()


        //Recycler View Item
        locationHolder = intArrayOf(0, 0)
        // A fresh array is used here, so the bar's coordinates are not carried over.
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_income).getLocationInWindow(locationHolder)
        // The center sits in the middle of the list horizontally, but 220dp below its top edge
        // rather than at its vertical middle.
        val editItemsTarget = app.spotlight.Spotlight.Builder(fragment.activity!!)
                .setCenter(
                        (locationHolder[0] + (fragment.requireView().findViewById<RecyclerView>(R.id.recycler_income).width) / 2.0f)
                        ,
                        (locationHolder[1] + (220f).dpToPx(view.context!!))
                ).setShape(app.shape.CircleShape((70f.dpToPx(view.context!!))))
                .apply {
                    title = "Edit Items"
                    description = "Long Press for editing items! and\n Slide left to delete!"
                    setPosition(100f, 100f)
                }.build()

        // Targets appear in list order: add income, month, edit items, then add expenses, which
        // differs from the order they are built in. A touch outside the overlay closes it, and
        // state changes go to a listener holding this tutorial.
        val config = SpotlightConfig(fragment.activity!!).apply {
            overlayColorRes = com.peldetor.expensemanager.R.color.grayTranslucent // background color
            duration = 100L // duration of the animation
            interpolator = AccelerateInterpolator() // the way the animation is interpolated
            // list of Targets that should appear in the Spotlight
            targets = arrayListOf(addIncomeTarget, monthTarget, editItemsTarget,addExpensesTarget)
            closeOnTouchOutside = true
            stateListener = TutorialStateListener(this@IncomeTutorial)
        }

        // Throws when getContext() is null; the value is then cast to Activity and read again on the
        // next lines.
        if (SpotlightConfig.getContext() == null) throw RuntimeException("context is null")
        // The decor view is cast to ViewGroup so the overlay can be added as its child, placed
        // last and drawn over the existing content.
        val decorView = (SpotlightConfig.getContext() as Activity).window.decorView
        val context = SpotlightConfig.getContext()
        val overlayColor = config.overlayColorRes
        val controller = SpotlightController(config)
        val spotlightView = SpotlightView(context, overlayColor, controller)
        // getOverlayView is called after this, so the reference must be set first. The weak
        // reference alone does not keep the view alive; the decor view holds it once added.
        SpotlightConfig.overlayViewRef = WeakReference(spotlightView)
        (decorView as ViewGroup).addView(spotlightView)

        // Skipped with no error when SpotlightConfig.getOverlayView() returns null.
        SpotlightConfig.getOverlayView()?.startSpotlight(config.duration, config.interpolator, SpotlightStartListener(config))
    }
}
