/*
 * Shows the expense list screen: once the view exists it titles the toolbar and builds an
 * initially empty list adapter. It also wires swipe-to-delete, two buttons and several observers
 * of the activity-scoped MainActivityViewModel. onCreateView must run first, because it fetches
 * the view model that initViews uses throughout. Without a category argument the list follows the
 * view model's combined expenses and incomes; with one, observeCategoryExpenses feeds the adapter
 * and can be re-run to resubscribe.
 */
package com.peldetor.expensemanager.ui.main.expense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expense.list.ExpenseActionListener
import app.expense.model.Expense
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.expense.list.ExpenseListObserver
import app.expense.list.SelectedCategoryObserver
import app.expense.list.ExpenseRecyclerAdapter
import app.expense.list.ExpenseSumObserver
import app.ui.swipe.SwipeToDeleteCallback
import app.util.setupTextSwitcher
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ExpenseFragment : BaseFragment(), SwipeToDeleteCallback.OnSwipeListener {
    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so it is the same instance
     * that other fragments of that activity obtain.
     */
    lateinit var viewModel: MainActivityViewModel
    lateinit var recyclerAdapter: ExpenseRecyclerAdapter
    private lateinit var navController: NavController
    /**
     * Null selects the unfiltered list; any value switches initViews to the category subscription.
     */
    @JvmField var categoryId: Int? = null
    /**
     * Kept so observeCategoryExpenses can detach the previous subscription before making a new
     * one.
     */
    private var categoryExpenseList: LiveData<List<Expense>>? = null


    fun initViews() {
        (activity as MainActivity).setToolbarTitle(getString(R.string.window_title_expense))
        setupTextSwitcher(requireView().findViewById<TextSwitcher>(R.id.text_expense_summation))
        // Cleared before the selection observer below is attached, so the first value it receives is null.
        viewModel.getSelectedIndex().value = null
        // Bundle.getInt returns 0 for a missing key, so categoryId stays null only when the
        // fragment has no arguments bundle.
        categoryId = arguments?.getInt("category_id")

        (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottom_appbar)
            .selectedItemId = R.id.menu_expense_view

        // Starts empty; the category observer replaces its contents through setExpenses.
        recyclerAdapter = ExpenseRecyclerAdapter(
            context!!,
            activity as MainActivity,
            ArrayList(), editable = false
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_expense).adapter =
            recyclerAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_expense).layoutManager =
            LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        val swipeToDeleteCallback =
            SwipeToDeleteCallback(0, ItemTouchHelper.LEFT, this)
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        // Swipes on recycler rows reach onSwiped because this fragment is passed as the callback's
        // listener.
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.recycler_expense))
        requireView().findViewById<FloatingActionButton>(R.id.fab_add_main)
            .setOnClickListener(
                ExpenseActionListener(0, this)
            )
        requireView().findViewById<Button>(R.id.button_filter_category)
            .setOnClickListener(
                ExpenseActionListener(1, this)
            )
        viewModel.getSelectedIndex().observe(
            viewLifecycleOwner,
            SelectedCategoryObserver(this)
        )
        if (categoryId == null) {
            // Pushes the view model's current calendar as the selected date before the list
            // subscription is made.
            viewModel.updateSelectedDate(viewModel.calendar)
            viewModel.getExpensesAndIncomes().observe(
                viewLifecycleOwner,
                ExpenseListObserver(this)
            )
        } else {
            observeCategoryExpenses()
        }
        viewModel.getExpenseSum().observe(
            viewLifecycleOwner,
            ExpenseSumObserver(viewModel, this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel =
            ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        navController = findNavController()
        return inflater.inflate(R.layout.fragment_expense, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // Looks the row up by the holder's current adapterPosition in the adapter's own list, so
        // the expense deleted is the one shown in that row.
        viewModel.deleteExpense(recyclerAdapter.expenses[viewHolder.adapterPosition])
    }

    // Replaces the previous subscription with the selected category's expenses for the selected period.
    fun observeCategoryExpenses() {
        // The safe call skips the first run; later runs drop the old observer, so repeated calls
        // do not leave several subscriptions updating the adapter.
        categoryExpenseList?.removeObservers(viewLifecycleOwner)
        categoryExpenseList =
            viewModel.getExpensesLiveDataForPeriod(categoryId!!, viewModel.calendar)
        categoryExpenseList!!.observe(
            viewLifecycleOwner,
            object : Observer<List<Expense>> {
                override fun onChanged(expenses: List<Expense>) {
                    // The label uses whatever dateLabel holds when the list emits.
                    requireView().findViewById<TextView>(R.id.text_expense_indicator)
                        .text = requireContext().getString(
                        R.string.total_expense_month_indicator,
                        viewModel.dateLabel.value
                    )
                    // An empty list shows the no-expense group; the adapter still receives that
                    // empty list.
                    if (expenses.size > 0) {
                        requireView().findViewById<Group>(R.id.group_no_expense).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<Group>(R.id.group_no_expense).visibility =
                            View.VISIBLE
                    }
                    recyclerAdapter.setExpenses(expenses)
                }
            }
        )
    }

    /**
     * Observers bound to viewLifecycleOwner are removed by that lifecycle, so nothing is detached
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
