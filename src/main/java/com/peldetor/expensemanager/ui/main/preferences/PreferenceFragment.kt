/*
 * Preferences screen that shows the account and category lists, the language choice and the
 * selected currency, all read from the activity-scoped MainActivityViewModel. onViewCreated sets
 * the lateinit fields, builds both list adapters, registers LiveData observers and then attaches
 * the click and language listeners. onClick sends the currency labels to the currency dialog and
 * both add buttons to one new-item destination, which is told apart by an entry type argument.
 * onResume and onPause flip the shared activity toolbar between back-arrow mode and calendar mode.
 */
package com.peldetor.expensemanager.ui.main.preferences

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expense.model.Account
import app.expense.model.Category
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.ui.adapter.AccountAdapter
import app.ui.adapter.AccountsObserver
import app.ui.adapter.CategoriesObserver
import app.ui.adapter.CategoryAdapter
import app.ui.adapter.CurrencySelectedObserver
import app.ui.adapter.LanguageSelectionListener
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Currency
import java.util.Locale

/**
 * Preference Fragment
 */
class PreferenceFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the activity through ViewModelProvider(activity), so this screen shares one
     * instance with every other fragment of MainActivity.
     */
    lateinit var viewModel: MainActivityViewModel
    /**
     * Both adapters are built in onViewCreated over fresh empty lists. Reading them or the other
     * lateinit fields earlier throws UninitializedPropertyAccessException.
     */
    lateinit var accountRecyclerAdapter: AccountAdapter
    lateinit var categoriesRecyclerAdapter: CategoryAdapter

    lateinit var navController: NavController

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_details, container, false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both the currency name and its edit label open the same currency list dialog.
            R.id.text_currency_edit, R.id.text_currency_name -> navController.navigate(R.id.action_preferenceFragment_to_currencyListDialogFragment)
            R.id.button_add_account -> {
                val bundle = Bundle()
                // Accounts and categories share one new-item destination. Only the EntryType
                // stored under ITEM_TYPE tells them apart.
                bundle.putSerializable("ITEM_TYPE", MainActivityViewModel.EntryType.ACCOUNT)
                navController.navigate(R.id.action_preferenceFragment_to_newItemFragment, bundle)
            }
            R.id.button_add_categories -> {
                val bundle = Bundle()
                bundle.putSerializable("ITEM_TYPE", MainActivityViewModel.EntryType.CATEGORY)
                navController.navigate(R.id.action_preferenceFragment_to_newItemFragment, bundle)
            }
        }
    }

    /**
     * Leaving this screen shows the calendar group and hides the back arrow in the shared activity
     * toolbar. onResume reverses both.
     */
    override fun onPause() {
        super.onPause()

        (activity as MainActivity).findViewCached(R.id.toolbar_main_activity).findViewById<Group>(R.id.group_calendar).visibility = View.VISIBLE
        (activity as MainActivity).findViewCached(R.id.toolbar_main_activity).findViewById<ImageView>(R.id.image_back).visibility = View.GONE
    }

    @SuppressLint("RestrictedApi")
    override fun onResume() {
        super.onResume()

        (activity as MainActivity).findViewCached(R.id.toolbar_main_activity).findViewById<Group>(R.id.group_calendar).visibility = View.GONE
        (activity as MainActivity).findViewCached(R.id.toolbar_main_activity).findViewById<ImageView>(R.id.image_back).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // activity!! throws if the fragment is detached.
        viewModel = ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        navController = findNavController()
        val mainActivity = activity as MainActivity
        mainActivity.setToolbarTitle(getString(R.string.window_title_pref))
        val bottomAppbar = mainActivity.findViewCached(R.id.bottom_appbar) as BottomNavigationView
        // Keeps the preferences tab highlighted even when this screen is reached by navigation
        // instead of a tap on the bottom bar.
        bottomAppbar.selectedItemId = R.id.menu_preferences_view

        val accountsList = ArrayList<Account>()
        accountRecyclerAdapter = AccountAdapter(context!!, mainActivity, accountsList)
        requireView().findViewById<RecyclerView>(R.id.recycler_accounts).adapter = accountRecyclerAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_accounts).layoutManager = LinearLayoutManager(context!!)

        val categoriesList = ArrayList<Category>()
        categoriesRecyclerAdapter = CategoryAdapter(context!!, mainActivity, categoriesList)
        requireView().findViewById<RecyclerView>(R.id.recycler_categories).adapter = categoriesRecyclerAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_categories).layoutManager = LinearLayoutManager(context!!)

        // Any locale code other than en, es or hi leaves every radio button unchecked.
        when (viewModel.getLocale()) {
            "en" -> requireView().findViewById<RadioButton>(R.id.radio_english).isChecked = true
            "es" -> requireView().findViewById<RadioButton>(R.id.radio_spanish).isChecked = true
            "hi" -> requireView().findViewById<RadioButton>(R.id.radio_hindi).isChecked = true
        }

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed. Re-creating
        // the view therefore does not stack duplicate observers.
        viewModel.getCurrency().observe(viewLifecycleOwner, CurrencySelectedObserver(this))

        // On first run, US dollars (the currency of Locale.US) becomes the default. The toolbar
        // and bottom bar are hidden so this screen is shown on its own.
        if (viewModel.isFirstRun) {
            val defaultCurrency = Currency.getInstance(Locale.US)
            viewModel.setCurrency(defaultCurrency)
            mainActivity.findViewCached(R.id.toolbar_main_activity).visibility = View.GONE
            mainActivity.findViewCached(R.id.bottom_appbar).visibility = View.GONE
        }
        viewModel.accountsState.observe(viewLifecycleOwner, AccountsObserver(this))


        // Each observer gets this fragment, so list updates for accounts and categories flow back
        // to this screen.
        viewModel.categoriesState.observe(viewLifecycleOwner, CategoriesObserver(this))
        requireView().findViewById<TextView>(R.id.text_currency_name).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_currency_edit).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.button_add_account).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.button_add_categories).setOnClickListener(this)
        // The language listener is attached after the saved locale's radio button was checked.
        // That initial check therefore does not trigger it.
        requireView().findViewById<RadioGroup>(R.id.radio_language).setOnCheckedChangeListener(LanguageSelectionListener(this))
    }

    /**
     * Only defers to the base class. No fields are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
