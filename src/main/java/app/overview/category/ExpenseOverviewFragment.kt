/*
 * Shows the expense overview page. It holds a curve chart of paid and unpaid expense amounts per
 * day of month and three text fields for the income sum, the unpaid expense sum and money saved.
 * onViewCreated prepares the text switchers, the chart options and two graph data sets built from
 * the paidPoints and unpaidPoints maps, then subscribes to the view model it shares with the
 * activity. Each expense update refills both maps and posts a delayed refresh that draws on the UI
 * thread. Each sum update rewrites one text field through an observer selected by index.
 */
package app.overview.category

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.expense.model.Expense
import app.expense.base.getDaysInMonth
import app.util.formatCurrency
import app.util.setupTextSwitcher
import chart.options.ChartOptions
import chart.options.data.GraphData
import chart.options.data.PointMap
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import com.peldetor.graphview.CurveGraphView
import java.util.Calendar

/**
 * The page's view model is taken from the hosting activity, so it sees the same data the activity
 * holds.
 */
class ExpenseOverviewFragment : BaseFragment() {

    companion object {
        fun create(): ExpenseOverviewFragment {
            return ExpenseOverviewFragment()
        }
    }

    /**
     * Set in onCreateView, so it is ready before onViewCreated subscribes to it.
     */
    private lateinit var viewModel: MainActivityViewModel
    /**
     * Day-indexed sums. The graph data sets are built from these maps once in onViewCreated, and
     * the maps are later refilled in place rather than replaced.
     */
    private val unpaidPoints = PointMap()
    private val paidPoints = PointMap()
    private lateinit var unpaidGraphData: GraphData
    private lateinit var paidGraphData: GraphData

    /**
     * Rebuilds both day maps from the given expenses and schedules a redraw. Incomes never reach
     * this method.
     */
    private fun showTransactions(expenses: List<Expense>) {
        val calendar = Calendar.getInstance()
        paidPoints.pointMap.clear()
        paidPoints.maxValue = 0
        unpaidPoints.pointMap.clear()
        unpaidPoints.maxValue = 0
        for (transaction in expenses) {
            calendar.setTime(transaction.date)
            // Amounts are truncated to whole units before summing, so 12.99 adds 12.
            val amount = transaction.amount.toInt()
            // Day of month is 1-based. Subtracting one maps the 1st to index 0 and the 31st to
            // index 30.
            val dayIndex = calendar.get(Calendar.DAY_OF_MONTH) + -1
            if (transaction.paid) {
                // Adds the amount to what the map already holds for that day, so paid expenses of
                // 5 and 7 on the 3rd accumulate at index 2.
                paidPoints.setPoint(dayIndex, paidPoints.pointAt(dayIndex).value + amount)
            } else {
                unpaidPoints.setPoint(dayIndex, unpaidPoints.pointAt(dayIndex).value + amount)
            }
        }
        // Days that only have paid amounts are copied into the unpaid curve
        for ((key, value) in paidPoints.pointMap) {
            // A day that already has an unpaid value keeps it. For example, paid 8 and unpaid 3 on
            // one day leave unpaid at 3, while a day with only paid 6 gets unpaid 6.
            if (!unpaidPoints.pointMap.containsKey(key)) {
                unpaidPoints.setPoint(key, value)
            }
        }
        // Both curves share one scale, the larger of the two maps' maxValue. For example, 40 and
        // 25 give 40.
        val maxValue =
            if (paidPoints.maxValue <= unpaidPoints.maxValue) unpaidPoints.maxValue else paidPoints.maxValue
        // The redraw runs about 100 ms later on this thread's looper. By then calendar holds the
        // date of the last expense in the list, or the current time if the list was empty, and
        // that month sets the day count.
        Handler().postDelayed(
            GraphRefreshRunnable(
                this@ExpenseOverviewFragment,
                calendar,
                maxValue
            ), 100
        )
    }

    override fun onStart() {
        super.onStart()
        // Forces the page to the full screen width. Nothing changes when the view or its layout
        // params are missing.
        val layoutParams = view?.layoutParams
        if (layoutParams != null) {
            layoutParams.width = Resources.getSystem().displayMetrics.widthPixels
        }
        if (layoutParams != null) {
            view?.layoutParams = layoutParams
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // activity!! throws if the fragment is not attached.
        viewModel =
            ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        return layoutInflater.inflate(R.layout.fragment_expense_overview, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val moneySavedTextSwitcher = requireView().findViewById<TextSwitcher>(R.id.text_money_saved)
        setupTextSwitcher(moneySavedTextSwitcher)
        val budgetIndicatorView = requireView().findViewById<TextSwitcher>(R.id.text_budget_indicator)
        setupTextSwitcher(budgetIndicatorView)
        val expensesPendingView = requireView().findViewById<TextSwitcher>(R.id.text_expenses_pending)
        setupTextSwitcher(expensesPendingView)
        val graph:CurveGraphView = requireView().findViewById(R.id.expense_graph)
        val optionsBuilder = ChartOptions.Builder(context)
        // Colors are resolved through the builder's own context reference. It must still hold a
        // context, or the !! throws.
        val colorAxis: Int = optionsBuilder.contextRef.get()!!.let {
            ContextCompat.getColor(
                it,
                R.color.Black
            )
        }
        optionsBuilder.axisColor = colorAxis
        optionsBuilder.durationMillis = 800
        optionsBuilder.strokeWidth = 4
        optionsBuilder.margin = 0
        optionsBuilder.emptyMessage = getString(R.string.warning_no_expense)
        val colorOrange: Int = optionsBuilder.contextRef.get()!!.let {
            ContextCompat.getColor(
                it,
                R.color.graphOrangeColor
            )
        }
        optionsBuilder.guidelineColor = colorOrange
        graph.setChartOptions(optionsBuilder.build())
        // The paid curve is blue with a start-to-end gradient and a stroke of 4. The unpaid curve
        // below is red with a stroke of 2 and no gradient colors set here.
        val paidDataBuilder = GraphData.builder(context)
        paidDataBuilder.pointData = paidPoints
        val colorBlue: Int = paidDataBuilder.contextRef.get()!!.let {
            ContextCompat.getColor(
                it,
                R.color.graphBlueColor
            )
        }
        paidDataBuilder.lineColor = colorBlue
        paidDataBuilder.gradientEnabled = true
        val colorEnd: Int = paidDataBuilder.contextRef.get()!!.let {
            ContextCompat.getColor(
                it,
                R.color.gradientEndColor
            )
        }
        paidDataBuilder.gradientEndColor = colorEnd
        val colorStart: Int = paidDataBuilder.contextRef.get()!!.let {
            ContextCompat.getColor(
                it,
                R.color.gradientStartColor
            )
        }
        paidDataBuilder.gradientStartColor = colorStart
        paidDataBuilder.strokeWidth = 4
        paidGraphData = paidDataBuilder.build()
        val unpaidDataBuilder = GraphData.builder(context)
        unpaidDataBuilder.pointData = unpaidPoints
        val colorRed: Int = unpaidDataBuilder.contextRef.get()!!.let {
            ContextCompat.getColor(
                it,
                R.color.Red
            )
        }
        unpaidDataBuilder.lineColor = colorRed
        unpaidDataBuilder.strokeWidth = 2
        unpaidDataBuilder.gradientEnabled = true
        unpaidGraphData = unpaidDataBuilder.build()
        // Subscribing last means showTransactions always finds both graph data sets already built.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Passes only the pair's second element, the expenses, to showTransactions. A value that
        // is not a Pair makes the cast throw.
        viewModel.getExpensesAndIncomes().observe(viewLifecycleOwner, object : Observer<Any> {
            override fun onChanged(obj: Any?) {
                @Suppress("UNCHECKED_CAST")
                showTransactions((obj as Pair<*, List<Expense>>).second)
            }
        })
        // Indexes 0, 1 and 2 select, in TotalTextObserver, the budget indicator, pending expenses
        // and money saved fields. This is why the income sum lands in the budget indicator.
        viewModel.getIncomeSum().observe(viewLifecycleOwner, TotalTextObserver(0, this@ExpenseOverviewFragment))
        viewModel.getUnpaidExpenseSum().observe(viewLifecycleOwner, TotalTextObserver(1, this@ExpenseOverviewFragment))
        viewModel.getMoneySaved().observe(viewLifecycleOwner, TotalTextObserver(2, this@ExpenseOverviewFragment))
    }

    /**
     * Carries the calendar and the maximum computed by showTransactions until the delayed post
     * runs.
     */
    private class GraphRefreshRunnable(
        private val fragment: ExpenseOverviewFragment,
        private val calendar: Calendar,
        private val maxValue: Int
    ) : Runnable {
        /**
         * runOnUiThread runs the draw at once when already on the UI thread, and otherwise queues
         * it there.
         */
        override fun run() {
            // The page may have left the screen during the delay: nothing to draw then.
            if (fragment.view == null) return
            (fragment.activity as MainActivity).runOnUiThread(GraphDrawRunnable(this))
        }

        /**
         * Draws with the day count of the carried calendar's month and the shared maximum.
         */
        private class GraphDrawRunnable(private val runnable: GraphRefreshRunnable) : Runnable {
            override fun run() {
                val graphView = runnable.fragment.requireView().findViewById<CurveGraphView>(R.id.expense_graph)
                val days = runnable.calendar.getDaysInMonth()
                val maxValue = runnable.maxValue
                // The array is spread into setData's trailing arguments, with the unpaid data
                // first and the paid data second.
                graphView.setData(
                    days,
                    maxValue,
                    *arrayOf(
                        runnable.fragment.unpaidGraphData,
                        runnable.fragment.paidGraphData
                    )
                )
            }
        }
    }

    /**
     * Expects Float values, so any other type makes the cast throw. An index outside 0 to 2
     * updates nothing.
     */
    private class TotalTextObserver(private val index: Int, private val fragment: ExpenseOverviewFragment) : Observer<Any> {
        override fun onChanged(obj: Any?) {
            val value = obj as Float
            when (index) {
                0 -> {
                    val budgetIndicatorView = fragment.requireView().findViewById<TextSwitcher>(R.id.text_budget_indicator)
                    // The currency must already be loaded in each branch, or the !! throws.
                    budgetIndicatorView.setText(formatCurrency(value, fragment.viewModel.getCurrency().value!!))
                }
                1 -> {
                    val expensesPendingView = fragment.requireView().findViewById<TextSwitcher>(R.id.text_expenses_pending)
                    expensesPendingView.setText(formatCurrency(value, fragment.viewModel.getCurrency().value!!))
                }
                2 -> {
                    val moneySavedTextSwitcher = fragment.requireView().findViewById<TextSwitcher>(R.id.text_money_saved)
                    moneySavedTextSwitcher.setText(formatCurrency(value, fragment.viewModel.getCurrency().value!!))
                }
            }
        }
    }
}
