/*
 * Shows the selected month's incomes from the activity-wide view model in a list where rows can be
 * swiped to delete, with a total and an empty-state group. onViewCreated gets the shared view
 * model and nav controller before setupUi, which creates the adapter with an empty list and fills
 * it each time the observed expenses-and-incomes pair changes. A left swipe asks the view model to
 * delete that income, and the floating button opens the new-item screen with type INCOME. On first
 * run, demo data is inserted and a tutorial is attached to the button's next layout pass.
 */
package com.peldetor.expensemanager.ui.main.income

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldetor.expensemanager.R
import app.expense.model.Income
import app.expense.base.BaseFragment
import com.peldetor.expensemanager.ui.main.MainActivity
import app.expense.main.MainActivityViewModel
import app.ui.swipe.SwipeToDeleteCallback
import app.ui.GlobalLayoutAction
import app.income.IncomeRecyclerAdapter
import app.income.IncomeTutorial
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.util.formatCurrency
import app.util.navControllerOf
import app.util.setupTextSwitcher
import java.util.ArrayList

class IncomeFragment : BaseFragment(), SwipeToDeleteCallback.OnSwipeListener {
    lateinit var viewModel: MainActivityViewModel
    lateinit var recyclerAdapter: IncomeRecyclerAdapter
    lateinit var navController : NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_income, container, false)
    }


    /**
     * Looks up the income by the holder's adapterPosition, not the position parameter. Only the
     * view model is changed here, and the list redraws when the observed data emits again.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        viewModel.deleteIncome(recyclerAdapter.incomes[viewHolder.adapterPosition])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setToolbarTitle(getString(R.string.window_title_income_list))
        // Scoping to the activity gives this fragment the same view model instance as the month
        // picker, so the selected date, currency and first-run flag are shared.
        viewModel =  ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        navController = navControllerOf(this@IncomeFragment)
        // setupUi reads both viewModel and navController, so they must be assigned before this
        // call.
        setupUi()

    }

    fun setupUi() {
        val context = context!!
        val host = activity as MainActivity
        // The adapter starts empty, and rows only appear once the observer below calls setIncomes.
        val emptyList : ArrayList<Income> = ArrayList()
        recyclerAdapter = IncomeRecyclerAdapter(context, host, emptyList)
        requireView().findViewById<RecyclerView>(R.id.recycler_income).adapter = recyclerAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_income).layoutManager = LinearLayoutManager(this.context!!)
        // Drag directions are 0, so rows cannot be reordered. Only a leftward swipe triggers
        // onSwiped.
        val swipeToDeleteCallback = SwipeToDeleteCallback(0, ItemTouchHelper.LEFT, this@IncomeFragment)
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_income))
        host.findViewById<BottomNavigationView>(R.id.bottom_appbar).selectedItemId = R.id.menu_income_view
        setupTextSwitcher(requireView().findViewById<TextSwitcher>(R.id.text_income_summation))
        requireView().findViewById<FloatingActionButton>(R.id.fab_add_main).setOnClickListener {
            val args = Bundle()
            args.putSerializable("ITEM_TYPE", MainActivityViewModel.EntryType.INCOME)
            navController.navigate(R.id.action_global_newItemFragment, args)
        }
        // Reapplies the view model's calendar as the selected date before observing, so the first
        // emission reflects the month currently chosen.
        viewModel.updateSelectedDate(viewModel.calendar)
        viewModel.getExpensesAndIncomes().observe(viewLifecycleOwner, Observer { result ->
            val incomes = result.first
            requireView().findViewById<TextView>(R.id.text_income_indicator).text = resources.getString(R.string.total_income_month_indicator, viewModel.dateLabel.value)
            // The empty-state group shows only when the incomes list has zero entries.
            if (incomes.size > 0) {
                requireView().findViewById<Group>(R.id.group_no_income).visibility = View.GONE
            } else {
                requireView().findViewById<Group>(R.id.group_no_income).visibility = View.VISIBLE
            }
            recyclerAdapter.setIncomes(incomes)
            // On first run, seed demo data and show the tutorial once the FAB has been laid out
            if (viewModel.isFirstRun == true) {
                // The flag is cleared before the demo data goes in, so a later emission of this
                // observer does not seed the data or attach the tutorial again.
                viewModel.setFirstRun(false)
                viewModel.insertDemoData()
                val addButton = (activity as MainActivity).findViewById<FloatingActionButton>(R.id.fab_add_main)
                // The layout listener waits until the button has been measured and placed before
                // it starts the tutorial.
                addButton.viewTreeObserver.addOnGlobalLayoutListener(
                        GlobalLayoutAction(
                                addButton,
                                IncomeTutorial(this@IncomeFragment)))
            }
        })

        // Updates the summation text each time incomeSum changes, using the current currency
        // symbol.
        viewModel.getIncomeSum().observe(viewLifecycleOwner, Observer {incomeSum ->
            requireView().findViewById<TextSwitcher>(R.id.text_income_summation).setText( formatCurrency(incomeSum, viewModel.getCurrency().value!!) )
        })
    }
}
