/*
 * Drives the overview screen. It shows the toolbar and bottom bar, the paid and unpaid expense
 * totals, the largest unpaid expense with a button to settle it, a paged overview with a dot
 * indicator, and buttons that open a list in a bottom sheet. onCreateView must run before
 * onViewCreated, because it sets the navigation controller and the activity-scoped view model that
 * the rest of the code reads. Data arrives from the view model's combined expense and income
 * LiveData through an OverviewDataObserver, which is given both the view model and this fragment.
 */
package com.peldetor.expensemanager.ui.main.overview

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.expense.model.Expense
import app.expense.model.Income
import app.expense.base.BaseEventActivity
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.expense.list.ExpenseRecyclerAdapter
import app.income.IncomeRecyclerAdapter
import app.expense.main.overview.AmountDescendingComparator
import app.expense.main.overview.ExpenseTypeClickListener
import app.expense.main.overview.OverviewDataObserver
import app.expense.main.overview.OverviewToggleListener
import app.ui.overview.OverviewPagerAdapter
import app.ui.swipe.SwipeToDeleteCallback
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.util.formatCurrency
import app.util.navControllerOf
import me.relex.circleindicator.CircleIndicator3
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as the click listener for both total containers and the view-all button, and as the swipe
 * listener that deletes expenses.
 */
class OverviewFragment : BaseFragment(), SwipeToDeleteCallback.OnSwipeListener, View.OnClickListener {

    /**
     * Taken from the activity's ViewModelProvider, so any other caller using the same activity and
     * class gets this same instance.
     */
    lateinit var viewModel: MainActivityViewModel
    /**
     * Built on an empty list in onViewCreated; onSwiped looks up the swiped expense in this
     * adapter's list.
     */
    lateinit var expenseRecyclerAdapter: ExpenseRecyclerAdapter
    lateinit var incomeRecyclerAdapter: IncomeRecyclerAdapter
    lateinit var viewPagerAdapter: OverviewPagerAdapter
    /**
     * Set in onCreateView and used by onClick to open the bottom sheet.
     */
    lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as MainActivity).setToolbarTitle(getString(R.string.window_title_overview))

        (activity as MainActivity).findViewById<View>(R.id.toolbar_main_activity).visibility =
            View.VISIBLE
        (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_appbar).apply {
            visibility = View.VISIBLE
            selectedItemId = R.id.menu_overview
        }

        // Clipping to the outline keeps child content inside the container's background shape.
        requireView().findViewById<ConstraintLayout>(R.id.constraint_unpaid_expense_container)
            .clipToOutline = true
        requireView().findViewById<ConstraintLayout>(R.id.constraint_paid_expense_container)
            .clipToOutline = true

        // Both total containers go to onClick, which opens the list filtered by paid state.
        requireView().findViewById<ConstraintLayout>(R.id.constraint_unpaid_expense_container)
            .setOnClickListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.constraint_paid_expense_container)
            .setOnClickListener(this)

        requireView().findViewById<Button>(R.id.button_view_all).setOnClickListener(this)

        requireView().findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener(OverviewToggleListener(this))

        requireView().findViewById<Button>(R.id.button_add_transaction)
            .setOnClickListener(ExpenseTypeClickListener(this))

        requireView().findViewById<RecyclerView>(R.id.recycler_expense).apply {
            layoutManager = LinearLayoutManager(activity)
            // Turning off nested scrolling keeps this list from scrolling on its own inside a
            // scrolling parent.
            isNestedScrollingEnabled = false
        }

        // The adapters start empty; data is supplied through the observer registered below.
        val expenses: MutableList<Expense> = ArrayList()
        expenseRecyclerAdapter = ExpenseRecyclerAdapter(activity!!, activity as MainActivity, expenses, false)

        val incomes: MutableList<Income> = ArrayList()
        incomeRecyclerAdapter = IncomeRecyclerAdapter(activity!!, activity as MainActivity, incomes)

        requireView().findViewById<RecyclerView>(R.id.recycler_expense).adapter = expenseRecyclerAdapter

        // Sets the selected date from the view model's own calendar before the combined data is
        // observed.
        viewModel.updateSelectedDate(viewModel.calendar)
        // Tied to viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
        viewModel.getExpensesAndIncomes().observe(viewLifecycleOwner, OverviewDataObserver(viewModel, this))

        viewPagerAdapter = OverviewPagerAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.overview_pager).apply {
            adapter = viewPagerAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }

        // The indicator is linked only after the pager has its adapter and orientation.
        requireView().findViewById<CircleIndicator3>(R.id.pageIndicatorView)
            .setViewPager(requireView().findViewById(R.id.overview_pager))
    }

    /**
     * A state of 0 shows the empty-state text and hides view-all. Any other value, for example 3,
     * hides the text and shows the button.
     */
    fun setNoTransactionState(state: Int) {
        if (state == 0) {
            requireView().findViewById<TextView>(R.id.text_no_transaction).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.button_view_all).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.text_no_transaction).visibility = View.GONE
            requireView().findViewById<Button>(R.id.button_view_all).visibility = View.VISIBLE
        }
    }

    /**
     * Keeps only unpaid expenses, sorts them with AmountDescendingComparator and shows the first
     * one. For unpaid amounts 20, 50 and 35 it shows the 50 entry. If nothing is unpaid, the
     * detail container is hidden.
     */
    fun showMaxExpense(expenses: MutableList<Expense>) {
        val unpaidExpenses = mutableListOf<Expense>()
        expenses.forEach {
            if(!it.paid){
                unpaidExpenses.add(it)
            }
        }
        // largest unpaid expense first
        unpaidExpenses.sortWith(AmountDescendingComparator())
        // The size check guards removeAt(0), which throws on an empty list.
        val maxExpense = if(unpaidExpenses.size > 0) unpaidExpenses.removeAt(0) else null

        if (maxExpense != null) {
            requireView().findViewById<ConstraintLayout>(R.id.constraint_max_detail_container).visibility =
                View.VISIBLE
            // The currency LiveData must hold a value here, because !! throws on null.
            requireView().findViewById<TextView>(R.id.text_max_expense).text =
                getString(
                    R.string.string_hypen_string,
                    maxExpense.title,
                    formatCurrency(
                        maxExpense.amount,
                        viewModel.getCurrency().value!!
                    )
                )
            // Locale.US fixes the digits regardless of the device locale. The pattern gives a
            // two-digit day and month and a four-digit year.
            val dateFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            requireView().findViewById<TextView>(R.id.text_max_expense_date).text =
                dateFormatter.format(maxExpense.date)

            // The listener is replaced on every call, so the button always acts on the current
            // maximum. The expense is unpaid, so flipping the flag saves it as paid.
            requireView().findViewById<Button>(R.id.button_settle_max_expense)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewModel.editExpense(maxExpense.copy(paid = !maxExpense.paid))
                    }
                })
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.constraint_max_detail_container).visibility =
                View.GONE
        }
    }

    /**
     * Adds amounts as Float into paid and unpaid sums. Each container is shown only when its sum
     * is above zero. For example, paid amounts 12.5 and 7.5 show 20, while no unpaid expenses hide
     * the unpaid box.
     */
    fun updateExpenseTotals(expenses: List<Expense>) {
        var totalPaidExpenses = 0.0f
        var totalUnpaidExpenses = 0.0f
        expenses.forEach {
            if(it.paid)
                totalPaidExpenses += it.amount
            else
                totalUnpaidExpenses += it.amount
        }
        if(totalPaidExpenses > 0){
            requireView().findViewById<ConstraintLayout>(R.id.constraint_paid_expense_container).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_total_paid_expense).text =
                formatCurrency(totalPaidExpenses ,viewModel.getCurrency().value!!)
        } else{
            requireView().findViewById<ConstraintLayout>(R.id.constraint_paid_expense_container).visibility =
                View.GONE
        }

        if(totalUnpaidExpenses > 0){
            requireView().findViewById<ConstraintLayout>(R.id.constraint_unpaid_expense_container).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_total_unpaid_expense).text =
                formatCurrency(totalUnpaidExpenses ,viewModel.getCurrency().value!!)
        } else{
            requireView().findViewById<ConstraintLayout>(R.id.constraint_unpaid_expense_container).visibility =
                View.GONE
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // Indexes by the holder's adapterPosition rather than the position argument, and deletes
        // that expense through the view model.
        viewModel.deleteExpense(expenseRecyclerAdapter.expenses[viewHolder.adapterPosition])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before onViewCreated, so the lateinit fields are ready when onViewCreated uses
        // them.
        navController = navControllerOf(this)
        // activity!! throws if the fragment is not attached.
        viewModel =  activity!!.run {
            ViewModelProvider(this).get(MainActivityViewModel::class.java)
        }
        return inflater.inflate(R.layout.fragment_overview, container, false)
    }


    override fun onClick(v: View?) {
        // Only the two containers and view-all are handled; clicks on any other view do nothing.
        when (v?.id) {
            R.id.constraint_unpaid_expense_container,
            R.id.constraint_paid_expense_container,
            R.id.button_view_all -> {
                val navArgs = Bundle()
                when(v?.id) {
                    R.id.constraint_paid_expense_container,
                    R.id.constraint_unpaid_expense_container -> {
                        // The argument is true for the paid container and false for the unpaid
                        // one.
                        navArgs.putBoolean("paid", v?.id == R.id.constraint_paid_expense_container)
                    }
                    R.id.button_view_all -> {
                        // View-all passes EXPENSE when the expenses radio button is checked, and
                        // INCOME otherwise.
                        val isExpense = requireView().findViewById<RadioButton>(R.id.radio_expenses)
                            .isChecked
                        navArgs.putSerializable("itemType",
                            if (isExpense) MainActivityViewModel.EntryType.EXPENSE
                            else MainActivityViewModel.EntryType.INCOME )
                    }
                }
                // After navigating, the activity must be a BaseEventActivity, or the cast throws.
                navController.navigate(R.id.action_global_recyclerBottomSheetFragment, navArgs)
                (activity!! as BaseEventActivity).fireListPendingExpenseEvent()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The flag is kept in the activity-scoped view model, so the pager moves only once for
        // that view model, not on every resume.
        if (viewModel.isFirstVpInteraction()) {
            viewModel.setFirstVpInteraction(false)

            // move the overview pager to its second page once, after a short delay
            Handler().postDelayed({
                // If the fragment has been detached by then, activity is null and nothing runs.
                activity?.runOnUiThread {
                    // The screen may have been left during the delay: no pager to move then.
                    if (view == null) return@runOnUiThread
                    // Scrolls the pager to index 1 with a smooth animation.
                    requireView().findViewById<ViewPager2>(R.id.overview_pager)
                        .setCurrentItem(1, true)
                }
            }, 2000)
        }

    }
}
