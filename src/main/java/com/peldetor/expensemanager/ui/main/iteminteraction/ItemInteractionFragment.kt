/*
 * Drives one form for four kinds of entry. initViews reads the kind and any item being edited from
 * the arguments, then shapes the layout: accounts and categories get a colour chip and no
 * transaction fields, while expenses and incomes get account and category chips fed by the view
 * model and a date picker writing into calendar, plus a delete button when editing. save builds a
 * new model from the fields, the checked chips, calendar and the edited item's id, hands it to the
 * view model, fires the matching event on the activity and navigates up. The @JvmField members are
 * plain fields for the listeners that initViews hands this fragment.
 */
package com.peldetor.expensemanager.ui.main.iteminteraction

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.expense.base.BaseEventActivity
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.expense.main.MainActivityViewModel.EntryType
import app.expense.main.MainActivityViewModel.Recurrence
import app.expense.model.Account
import app.expense.model.Category
import app.expense.model.Expense
import app.expense.model.Income
import app.iteminteraction.AccountColorClickListener
import app.iteminteraction.AccountObserver
import app.iteminteraction.AmountTextWatcher
import app.iteminteraction.ButtonEnableTextWatcher
import app.iteminteraction.CalendarDateListener
import app.iteminteraction.CategoryColorClickListener
import app.iteminteraction.CategoryObserver
import com.github.okdroid.checkablechipview.CheckableChipView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import app.iteminteraction.ItemActionListener
import utils.DateUtils
import java.util.Calendar

/**
 * Adds or edits one expense, income, account or category (ITEM_TYPE); an edited expense or income
 * can be deleted. Saving goes back to the screen it came from.
 */
class ItemInteractionFragment : BaseFragment() {
    lateinit var viewModel: MainActivityViewModel
    /**
     * Set in initViews before any listener is attached; reading it earlier throws.
     */
    lateinit var itemType: EntryType
    /**
     * Null when adding; when editing, save reuses its uid so the view model edits instead of
     * adding.
     */
    @JvmField var expense: Expense? = null
    @JvmField var income: Income? = null
    private var account: Account? = null
    private var category: Category? = null
    /**
     * Starts at now; an edited item's date replaces it, and save stores calendar.time as the
     * item's date.
     */
    @JvmField var calendar: Calendar = Calendar.getInstance()
    // Raised when the date picker opens; CalendarDateListener then checks the notify chip once.
    @JvmField var datePickerShowing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the activity, so it outlives this fragment and is the same instance other
        // fragments of the activity get.
        viewModel = ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        // Not attached here; the fragment manager adds the returned view.
        return inflater.inflate(R.layout.fragment_item_interaction, container, false)
    }

    /**
     * initViews uses requireView, so it must run here, once onCreateView has returned the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    fun initViews() {
        // Missing arguments behave like an empty bundle: a new expense.
        val args = arguments ?: Bundle()
        // MainActivity.onItemChosen may open this screen without ITEM_TYPE; it then adds an expense.
        itemType = args.getSerializable("ITEM_TYPE") as? EntryType ?: EntryType.EXPENSE
        expense = args.getParcelable("expense")
        income = args.getParcelable("income")
        account = args.getParcelable("account")
        category = args.getParcelable("category")
        // Edit mode when any item arrived; it shows the delete button and hides recurrence below.
        val editing = expense != null || income != null || account != null || category != null
        (activity as MainActivity).setToolbarTitle(getString(when (itemType) {
            EntryType.EXPENSE -> R.string.expense
            EntryType.INCOME -> R.string.income
            EntryType.ACCOUNT -> R.string.account
            EntryType.CATEGORY -> R.string.category
        }))

        val title = requireView().findViewById<TextInputEditText>(R.id.edit_title)
        val amount = requireView().findViewById<TextInputEditText>(R.id.edit_amount)
        title.addTextChangedListener(AmountTextWatcher(this))
        amount.addTextChangedListener(ButtonEnableTextWatcher(this))

        // Accounts and categories have only a title and a colour, so the transaction group is
        // hidden and the colour chip shown.
        if (itemType == EntryType.ACCOUNT || itemType == EntryType.CATEGORY) {
            requireView().findViewById<View>(R.id.group_transaction).visibility = View.GONE
            val colorChip = requireView().findViewById<Chip>(R.id.chip_color_code)
            colorChip.visibility = View.VISIBLE
            val color = if (itemType == EntryType.ACCOUNT) {
                colorChip.setOnClickListener(AccountColorClickListener(this))
                // An edited account's stored colour, else the first colour of the account palette;
                // Color.parseColor throws on a malformed code.
                account?.let { Color.parseColor(it.colorCode) } ?: resources.getIntArray(R.array.account_colors)[0]
            } else {
                colorChip.setOnClickListener(CategoryColorClickListener(this))
                category?.let { Color.parseColor(it.colorCode) } ?: resources.getIntArray(R.array.category_colors)[0]
            }
            // The chip background is where the colour is kept; save reads it back from there.
            colorChip.chipBackgroundColor = ColorStateList.valueOf(color)
            // At most one of account and category is set here; a new item leaves the title empty.
            title.setText(account?.title ?: category?.title)
        } else {
            // Tied to the view lifecycle, so the observers stop when the view is destroyed and do
            // not pile up when it is recreated.
            viewModel.accountsState.observe(viewLifecycleOwner, AccountObserver(this))
            viewModel.categoriesState.observe(viewLifecycleOwner, CategoryObserver(this))
            val notifyChip = requireView().findViewById<CheckableChipView>(R.id.check_notify)
            // Save reads the notify chip only for expenses.
            if (itemType == EntryType.INCOME) notifyChip.visibility = View.GONE
            expense?.let {
                // Copied before the indicator and picker below, so both start from the item's
                // date.
                calendar.time = it.date
                amount.setText(it.amount.toString())
                title.setText(it.title)
                notifyChip.setChecked(it.notify)
            }
            income?.let {
                calendar.time = it.date
                amount.setText(it.amount.toString())
                title.setText(it.title)
            }
            requireView().findViewById<TextView>(R.id.text_calendar_detail).text = getString(
                R.string.calendar_indicator_item_fragment,
                DateUtils.formatDate(calendar),
                DateUtils.formatTime(calendar)
            )
            requireView().findViewById<View>(R.id.image_calendar).setOnClickListener {
                datePickerShowing = true
                // Opens on calendar's day; months are zero-based in both Calendar and
                // DatePickerDialog.
                DatePickerDialog(
                    requireContext(), CalendarDateListener(this),
                    calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
            if (editing) {
                // save never reads the recurrence when editing, so the choice is hidden.
                requireView().findViewById<View>(R.id.radio_recurrence).visibility = View.GONE
                val deleteButton = requireView().findViewById<Button>(R.id.button_delete)
                deleteButton.visibility = View.VISIBLE
                deleteButton.setOnClickListener {
                    // 0 for an expense, 1 otherwise, which here can only be an income; the screen
                    // closes right after the listener returns.
                    ItemActionListener(if (itemType == EntryType.EXPENSE) 0 else 1, this).onClick(it)
                    findNavController().navigateUp()
                }
            }
        }
        requireView().findViewById<Button>(R.id.button_add).setOnClickListener { save() }
    }

    /**
     * Returns the tag of the first checked Chip, or null when none is checked; children that are
     * not Chips are skipped.
     */
    private fun checkedTag(groupId: Int): Any? {
        val group = requireView().findViewById<ChipGroup>(groupId)
        for (i in 0 until group.childCount) {
            val chip = group.getChildAt(i)
            if (chip is Chip && chip.isChecked) return chip.tag
        }
        return null
    }

    /**
     * No button checked (id -1) or an unlisted id gives NONE.
     */
    private fun recurrence(): Recurrence =
        when (requireView().findViewById<RadioGroup>(R.id.radio_recurrence).checkedRadioButtonId) {
            R.id.radio_recurrence_daily -> Recurrence.DAILY
            R.id.radio_recurrence_weekly -> Recurrence.WEEKLY
            R.id.radio_recurrence_monthly -> Recurrence.MONTHLY
            R.id.radio_recurrence_bimonthly -> Recurrence.BIMONTHLY
            else -> Recurrence.NONE
        }

    private fun save() {
        val events = activity as BaseEventActivity
        val title = requireView().findViewById<TextInputEditText>(R.id.edit_title).text.toString()
        val amountText = requireView().findViewById<TextInputEditText>(R.id.edit_amount).text.toString()
        // The safe casts give a null id both when no chip is checked and when the tag is another
        // type.
        val accountId = (checkedTag(R.id.account_chip_group) as? Account)?.accountId
        val categoryId = (checkedTag(R.id.category_chip_group) as? Category)?.categoryId
        // Masks off the alpha byte and prints six upper-case hex digits: 0xFF4CAF50 gives #4CAF50.
        // This runs for every item type, and the !! throws if the chip has no background colour
        // list.
        val colorCode = String.format(
            "#%06X",
            0xFFFFFF and requireView().findViewById<Chip>(R.id.chip_color_code).chipBackgroundColor!!.defaultColor
        )
        when (itemType) {
            EntryType.EXPENSE -> {
                val notify = requireView().findViewById<CheckableChipView>(R.id.check_notify).isChecked
                // uid and paid carry over from the edited expense; a new one gets a null uid and
                // starts unpaid. toFloat throws NumberFormatException on text that is not a
                // number.
                val item = Expense(expense?.uid, accountId, categoryId, title, amountText.toFloat(), expense?.paid ?: false, calendar.time, notify)
                // Editing fires the update event; adding fires the add event with the chosen
                // recurrence.
                if (expense != null) {
                    viewModel.editExpense(item)
                    events.fireUpdateExpenseEvent()
                } else {
                    val recurrence = recurrence()
                    // NONE stores one expense; any other value takes the recurring path with that
                    // recurrence.
                    if (recurrence == Recurrence.NONE) viewModel.addExpense(item)
                    else viewModel.addRecurringExpense(item, recurrence)
                    events.fireAddExpenseEvent(recurrence)
                }
            }
            EntryType.INCOME -> {
                // Only uid carries over from an edited income; it has no paid or notify state.
                val item = Income(income?.uid, accountId, categoryId, title, amountText.toFloat(), calendar.time)
                // Incomes fire the expense events, as their deletion does (ItemActionListener).
                if (income != null) {
                    viewModel.editIncome(item)
                    events.fireUpdateExpenseEvent()
                } else {
                    val recurrence = recurrence()
                    if (recurrence == Recurrence.NONE) viewModel.addIncome(item)
                    else viewModel.addRecurringIncome(item, recurrence)
                    events.fireAddExpenseEvent(recurrence)
                }
            }
            EntryType.ACCOUNT -> {
                // The colour is the chip's current background, formatted above.
                val item = Account(account?.accountId, title, colorCode)
                if (account != null) {
                    viewModel.editAccount(item)
                    events.fireUpdateAccountEvent()
                } else {
                    viewModel.addAccount(item)
                    events.fireAddAccountEvent()
                }
            }
            EntryType.CATEGORY -> {
                val item = Category(category?.categoryId, title, colorCode)
                if (category != null) {
                    viewModel.editCategory(item)
                    events.fireUpdateCategoryEvent()
                } else {
                    viewModel.addCategory(item)
                    events.fireAddCategoryEvent()
                }
            }
        }
        // Reached after every branch, once the view model call and the event have been issued.
        findNavController().navigateUp()
    }
}
