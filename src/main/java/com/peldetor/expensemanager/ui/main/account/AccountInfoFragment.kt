/*
 * Shows one account's transactions and its expense and income summaries for the view model's
 * selected period, and opens the new-entry screen from two buttons. onCreateView takes the
 * navigation controller and the activity-scoped view model. onViewCreated then reads the starting
 * account id, wires the buttons, observes the account list through AccountChipsObserver and
 * creates an empty adapter. selectAccount sums amounts off the main thread, then on the main
 * thread fills the list and writes two partly bold summary lines. It needs onViewCreated to have
 * run first, because its main-thread block uses recyclerAdapter.
 */
package com.peldetor.expensemanager.ui.main.account

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expense.model.Account
import app.expense.base.BaseEventActivity
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.expense.main.account.AccountChipsObserver
import app.expense.main.account.AccountInfoRecyclerAdapter
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.util.formatCurrency
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AccountInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Obtained with the activity as owner, so the activity and its other fragments get the same
     * instance.
     */
    lateinit var viewModel: MainActivityViewModel

    /**
     * Navigation controller
     */
    lateinit var navController: NavController

    /**
     * Starts from the "account_id" argument and is replaced by each selected account's id. onClick
     * uses it with !!, so it must be set before either button is tapped.
     */
    var accountId: Int? = null

    /**
     * Assigned in onViewCreated but only attached to the RecyclerView once selectAccount has data.
     */
    lateinit var recyclerAdapter: AccountInfoRecyclerAdapter

    /**
     * onReset reloads from this field.
     */
    var account: Account? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        navController = findNavController()
        viewModel = ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        return inflater.inflate(R.layout.fragment_account_info, container, false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_add_income,
            R.id.button_add_expense -> {
                val arguments = Bundle()
                // Any id other than button_add_expense sends INCOME, so only these two buttons can
                // reach this branch.
                arguments.putSerializable("ITEM_TYPE", if (view?.id == R.id.button_add_expense) {
                    MainActivityViewModel.EntryType.EXPENSE
                } else {
                    MainActivityViewModel.EntryType.INCOME
                })
                // Lets the new-entry screen preselect the account that is shown here.
                arguments.putInt("account_to_select", accountId!!)
                navController.navigate(R.id.action_global_newItemFragment, arguments)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainActivity = activity as MainActivity
        mainActivity.setToolbarTitle(getString(R.string.fragment_account_title))
        val bottomBar = mainActivity.findViewById<BottomNavigationView>(R.id.bottom_appbar)
        bottomBar.selectedItemId = R.id.menu_account_view

        val arguments = arguments
        // Bundle.getInt returns 0 when the key is missing, so accountId is null only when the
        // fragment has no arguments at all.
        accountId = arguments?.getInt("account_id")

        requireView().findViewById<Button>(R.id.button_add_income).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.button_add_expense).setOnClickListener(this)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.accountsLiveData.observe(viewLifecycleOwner, AccountChipsObserver(this))

        // Initialize the recycler
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_items)
        recycler.layoutManager = LinearLayoutManager(activity)
        // Starts with an empty list; selectAccount replaces the items and notifies the adapter.
        recyclerAdapter = AccountInfoRecyclerAdapter(activity!!, mainActivity, mutableListOf<Any>())
    }

    /**
     * A null account changes nothing: no progress bar and no reload.
     */
    fun selectAccount(account: Account?) {
        if (account != null) {
            (activity!! as BaseEventActivity).fireOpenAccountViewEvent()

            val progressBar = requireView().findViewById<View>(R.id.progress_view)
            progressBar.visibility = View.VISIBLE
            accountId = account.accountId
            // Load the totals in the background, then update the views on the main thread
            GlobalScope.launch {
                // Totals for the chosen account in the period set by the view model's calendar.
                val expenses = viewModel.getExpensesForPeriod(account.accountId!!, viewModel.calendar)

                val incomes = viewModel.getIncomesForPeriod(account.accountId!!, viewModel.calendar)

                // Add up all expenses for the selected period
                var totalAmountForPeriod = 0f
                expenses.forEach { item ->
                    totalAmountForPeriod += item.amount
                }

                // Month totals are requested without an account id. They act as denominators for
                // this account's share.
                val monthlyExpenses = viewModel.getExpensesForMonth(viewModel.calendar)

                // Next get the total amount of expenses for the current month
                var totalAmountForCurrentMonth = 0f
                monthlyExpenses.forEach { item ->
                    totalAmountForCurrentMonth += item.amount
                }

                val monthlyIncomes = viewModel.getIncomesForMonth(viewModel.calendar)

                var totalIncomeForCurrentMonth = 0f
                monthlyIncomes.forEach { item ->
                    totalIncomeForCurrentMonth += item.amount
                }

                var incomeTotal = 0f
                incomes.forEach { income ->
                    incomeTotal += income.amount
                }

                // Views may only be touched on the main thread, so all UI updates happen in this
                // block.
                MainScope().launch {
                    // The screen may have been left meanwhile: no views to update then.
                    if (view == null) return@launch

                    // Expenses and incomes are merged into one list, and DateComparator puts the
                    // newest first.
                    recyclerAdapter.items = expenses.toMutableList<Any>().apply {
                        addAll(incomes)
                        sortWith(DateComparator())
                    }
                    recyclerAdapter.notifyDataSetChanged()
                    requireView().findViewById<RecyclerView>(R.id.recycler_items).adapter = recyclerAdapter

                    // Example: a period total of 50 against a month total of 200 gives 100*0.25 =
                    // 25. A share of 33.3 truncates to 33. A zero month total yields 0 rather than
                    // dividing by zero.
                    val expensePercent = if (totalAmountForCurrentMonth > 0.0f) {
                        (100 * (totalAmountForPeriod / totalAmountForCurrentMonth)).toInt()
                    } else {
                        0
                    }
                    val expenseStringFmt = resources.getString(R.string.acc_info_transaction_description, expensePercent,
                            getString(R.string.expense), formatCurrency(totalAmountForPeriod, viewModel.getSelectedCurrency()))
                    val expenseSpannable = SpannableString(expenseStringFmt)
                    // Bolds the percent digits plus the next three characters. For 25 that covers
                    // characters 0 to 5.
                    expenseSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, expensePercent.toString().length + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    // A second bold span runs from the first Σ in the formatted text to its end.
                    expenseSpannable.setSpan(StyleSpan(Typeface.BOLD), expenseSpannable.toString().indexOf("\u03a3"), expenseSpannable.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    requireView().findViewById<TextView>(R.id.text_expense_summary).text = expenseSpannable

                    // Same share calculation as for expenses, using this account's incomes against
                    // the month's incomes.
                    val incomePercent = if (totalIncomeForCurrentMonth > 0.0f) {
                        (100 * (incomeTotal / totalIncomeForCurrentMonth)).toInt()
                    } else {
                        0
                    }

                    val incomeStringFmt = resources.getString(R.string.acc_info_transaction_description, incomePercent,
                        getString(R.string.income), formatCurrency(incomeTotal, viewModel.getSelectedCurrency()))
                    val incomeSpannable = SpannableString(incomeStringFmt)
                    // Same two-span bolding as the expense line.
                    incomeSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, incomePercent.toString().length + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    incomeSpannable.setSpan(StyleSpan(Typeface.BOLD), incomeSpannable.toString().indexOf("\u03a3"), incomeSpannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    requireView().findViewById<TextView>(R.id.text_income_summary).text = incomeSpannable

                    // Hidden only after both summaries and the list are filled. It stays visible
                    // until this block runs.
                    requireView().findViewById<View>(R.id.progress_view).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reloads the list and summaries for the account held in the field.
     */
    override fun onReset() {
        selectAccount(account)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
