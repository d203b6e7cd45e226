/*
 * Shows a bottom sheet listing entries from the activity-scoped MainActivityViewModel, chosen by
 * the fragment's arguments. onCreateView fetches the view model. onViewCreated then sets the
 * title, builds both adapters and observes the combined incomes and expenses. A "paid" argument
 * filters expenses by settlement and takes priority over "itemType", which picks whether expenses
 * or incomes are shown. The host activity is cast to MainActivity for both adapters, so it must be
 * one.
 */
package com.peldetor.expensemanager.ui.main.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import app.expense.main.MainActivityViewModel
import app.expense.list.ExpenseRecyclerAdapter
import app.income.IncomeRecyclerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ItemListBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Stays false unless the "paid" argument is present, and it is only read when that key exists.
     */
    private var isPaid = false
    lateinit var viewModel: MainActivityViewModel
    lateinit var expenseRecyclerAdapter: ExpenseRecyclerAdapter
    lateinit var incomeRecyclerAdapter: IncomeRecyclerAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to the activity, so this sheet observes the same data instance as the activity.
        viewModel =
            ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        return inflater.inflate(R.layout.fragment_recycler_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_expense)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Without a "paid" key the list is driven by "itemType". Arguments must be set here or the
        // non-null assertion throws.
        if(!arguments!!.containsKey("paid")) {

            requireView().findViewById<TextView>(R.id.text_title).text = getString(R.string.all_transactions)
        }else{
            isPaid = arguments!!.getBoolean("paid")
            requireView().findViewById<TextView>(R.id.text_title).text = if(isPaid){
                getString(R.string.settled_expenses)
            }else{
                getString(R.string.unpaid_expenses)
            }
        }

        // Both adapters start empty and are filled by the observer. The expense adapter is
        // attached first so the list has an adapter before data arrives.
        expenseRecyclerAdapter =
            ExpenseRecyclerAdapter(activity!!, activity as MainActivity, ArrayList(), true)
        incomeRecyclerAdapter = IncomeRecyclerAdapter(activity!!, activity as MainActivity,
        ArrayList())

    requireView().findViewById<RecyclerView>(R.id.recycler_expense).adapter = expenseRecyclerAdapter


        // Each emission destructures as incomes first, then expenses, and the list is rebuilt on
        // every change while the view lifecycle is active.
        viewModel.getExpensesAndIncomes().observe(viewLifecycleOwner, {

            if(arguments == null){
                return@observe
            }
            val (incomes, expenses) = it

            if(requireArguments().containsKey("paid")) {

                val filtered = if (isPaid)
                    // Compared to true, so a null paid counts as unpaid: an expense with paid=null
                    // lands in the unpaid list.
                    expenses.filter { expense -> expense.paid == true }
                else
                    expenses.filter { expense -> expense.paid != true }
                // An empty result closes the sheet instead of showing a blank list, for example
                // when the last unpaid expense gets settled.
                if(filtered.isEmpty())
                {
                    dismiss()
                    return@observe
                }

                expenseRecyclerAdapter.setExpenses(filtered)
                requireView().findViewById<RecyclerView>(R.id.recycler_expense).adapter = expenseRecyclerAdapter

            }else{
                if(!requireArguments().containsKey("itemType")){

                    return@observe
                }

                // itemType must hold an EntryType; the cast throws otherwise.
                when(requireArguments().getSerializable("itemType") as MainActivityViewModel.EntryType){

                    MainActivityViewModel.EntryType.EXPENSE -> {
                        expenseRecyclerAdapter.setExpenses(expenses)
                        requireView().findViewById<RecyclerView>(R.id.recycler_expense).adapter = expenseRecyclerAdapter
                    }

                    MainActivityViewModel.EntryType.INCOME -> {
                        incomeRecyclerAdapter.setIncomes(incomes)
                        // Incomes reuse the same RecyclerView by swapping in the income adapter.
                        requireView().findViewById<RecyclerView>(R.id.recycler_expense).adapter = incomeRecyclerAdapter
                    }

                    else -> return@observe
                }

            }

        }
        )
    }

    /**
     * Gives the dialog the app's bottom sheet style.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
