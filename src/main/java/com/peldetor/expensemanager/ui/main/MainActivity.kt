package com.peldetor.expensemanager.ui.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.peldetor.expensemanager.R
import app.prefs.PrefsHelper
import app.expense.model.Account
import app.expense.model.Category
import app.expense.model.Expense
import app.expense.model.Income
import com.peldetor.expensemanager.services.NotificationSchedulerService
import app.expense.base.BaseEventActivity
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.expense.main.MainActivityViewModel.EntryType
import app.expense.main.CalendarTextObserver
import app.expense.main.ReviewRequestListener
import app.iteminteraction.ItemSelectionListener
import app.overview.category.AccountOverviewFragment
import app.overview.category.ExpenseOverviewFragment
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.android.synthetic.main.activity_main.*
import java.util.Calendar

class MainActivity : BaseEventActivity(), ItemSelectionListener {


    /**
     * In-App Review
     */
    val reviewManager: ReviewManager by lazy {
        // Created on first access, so the review manager is built only on launches that request a
        // review.
        createReviewManager()
    }

    /**
     * To store view model data for survives configuration like
     */
    lateinit var viewModel: MainActivityViewModel
    /**
     * NavController to handle navigation
     */
    lateinit var navController: NavController
    /**
     * Notification Service
     */
    lateinit var notificationService: NotificationSchedulerService


    /**
     * Flag to check is the notification service is bound or not
     */
    var bound = false

    private val viewCache = HashMap<Int, View>()

    /** Looks a view of the activity up once and keeps it by its id. */
    fun findViewCached(id: Int): View = viewCache.getOrPut(id) { findViewById(id) }

    /**
     * Runs at construction, before onCreate and before any fragment exists.
     */
    init {
        ExpenseOverviewFragment.Companion
        AccountOverviewFragment.factory
    }

    /**
     * Bottom navigation for MainActivity
     */
    fun setupBottomNavigation() {
        //apply click listeners

        /**
         * Back button is on the toolbar
         */
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                navController.navigateUp()
            }
        })

        /**
         * To open CalendarDialog
         */
        text_toolbar_calendar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val bundle = Bundle().apply {
                    // Calendar.MONTH is zero-based, so January is passed as 0.
                    putInt("month", viewModel.calendar.get(Calendar.MONTH))
                    putInt("year", viewModel.calendar.get(Calendar.YEAR))
                }

                navController.navigate(R.id.action_global_monthYearPickerDialog, bundle)

            }
        })


        /**
         * All the bottom navigation views are linked to the navigation controller
         */

        bottom_appbar.setupWithNavController(
                Navigation.findNavController(this, R.id.nav_host_fragment))

        /**
         * Navigates to the destination of the selected bottom navigation item unless it is already shown
         */
        bottom_appbar.setOnNavigationItemSelectedListener {

            when (it.itemId) {

                R.id.menu_overview -> {

                    // Reselecting the current tab skips navigate so the same destination is not
                    // pushed again.
                    if (isCurrentDestination(R.id.ListFragment)) true
                    else
                        navController.navigate(R.id.action_global_ListFragment)

                }
                R.id.menu_preferences_view -> {


                    if (isCurrentDestination(R.id.preferenceFragment)) true
                    else
                        navController.navigate(R.id.action_global_preferenceFragment)

                }

                R.id.menu_account_view -> {

                    if (isCurrentDestination(R.id.accountInfoFragment)) true
                    else
                        navController.navigate(R.id.action_global_accountIntoFragment)

                }

                R.id.menu_income_view -> {

                    if (isCurrentDestination(R.id.incomeFragment)) true
                    else
                        navController.navigate(R.id.action_global_incomeFragment)
                }

                R.id.menu_expense_view -> {


                    if (isCurrentDestination(R.id.expenseFragment)) true
                    else
                        navController.navigate(R.id.action_global_expenseFragment)
                }

                else -> {


                }

            }
            // Returning true always marks the tapped item selected, even when it was already
            // current or matched no branch; the when result is discarded.
            true

        }


    }


    /**
     * If the argument matching itemType is null the bundle stays empty, yet the new-item screen
     * still opens with no ITEM_TYPE.
     */
    override fun onItemChosen(itemType: EntryType, expense: Expense?, income: Income?, account: Account?, category: Category?) {
        val bundle = Bundle()


        when (itemType) {
            EntryType.INCOME -> {
                income?.let {
                    bundle.putParcelable("income", it)
                    bundle.putSerializable("ITEM_TYPE", EntryType.INCOME)

                }

            }
            EntryType.EXPENSE -> {
                expense?.let {
                    bundle.putParcelable("expense", it)
                    bundle.putSerializable("ITEM_TYPE", EntryType.EXPENSE)

                }


            }
            EntryType.ACCOUNT -> {
                account?.let {
                    bundle.putParcelable("account", it)
                    bundle.putSerializable("ITEM_TYPE", EntryType.ACCOUNT)

                }

            }
            EntryType.CATEGORY -> {
                category?.let {
                    bundle.putParcelable("category", it)
                    bundle.putSerializable("ITEM_TYPE", EntryType.CATEGORY)

                }

            }


        }


        navController.navigate(R.id.action_global_newItemFragment, bundle)

    }

    /** A settled or unsettled row is saved with paid flipped. */
    override fun onPaidToggled(expense: Expense) {
        setPaid(!expense.paid)
        viewModel.editExpense(expense.copy(paid = !expense.paid))
    }

    /** A chosen row opens the item screen to edit it. */
    override fun onItemSelected(expense: Expense) {
        onItemChosen(EntryType.EXPENSE, expense, null, null, null)
    }

    /** Nothing is shown for a selected row, so a deselection has nothing to undo. */
    override fun onItemDeselected() {}

    /** Logs the settle event for the row's new state. */
    fun setPaid(paid: Boolean) {
        fireSettleEvent(!paid)
    }

    /**
     * Function to change the toolbar title
     */
    fun setToolbarTitle(title: String) {
        text_toolbar_title.text = title
    }

    /**
     * Check If the new Destination is same as the current Destination.
     */
    private fun isCurrentDestination(destinationId: Int): Boolean {
        return navController.currentDestination?.id == destinationId
    }


    /**
     * Only the preferences screen pops the back stack; from any other destination back closes the
     * activity.
     */
    override fun onBackPressed() {

        if (isCurrentDestination(R.id.preferenceFragment)) {
            super.onBackPressed()


        }
      else
            finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        // Lets code without an activity reference navigate; each onCreate overwrites it with the
        // newest controller.
        staticNavController = navController


        /**
         * Navigate to Income screen on first run
         */
        if (viewModel.isFirstRun) {

            // On first run the income screen is opened instead of the graph's start destination.
            navController.navigate(R.id.action_global_incomeFragment)

            // Runs before setupBottomNavigation attaches the selection listener, so this only
            // highlights the item and does not navigate a second time.
            bottom_appbar.setSelectedItemId(R.id.menu_income_view)


        }

        setupBottomNavigation()

        /**
         * Observe changes to the date label
         */
        viewModel.dateLabel.observe(this, CalendarTextObserver(this))

        /**
         * In-App Rating
         */
        val appCount: Int = PrefsHelper.getInt(this, "PREF_APP_LAUNCH_COUNT", 0)
        // Asks for a review on launch 3 and on every multiple of 10, including 0 when the count
        // was never stored: e.g. 0, 3, 10, 20. Nothing here increments the count.
        if (appCount == 3 || appCount % 10 == 0) {

            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener(ReviewRequestListener<ReviewInfo>(this))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }



    /** Binds the NotificationService and listens for the creation of NotificationService class instance*/
    override fun onStart() {
        super.onStart()

        // Bound in onStart and released in onStop, so the service is only reachable while the
        // activity is visible.
        Intent(this,NotificationSchedulerService::class.java).also { intent ->
            bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE)
        }
    }

    /**A service connection for Notification Service*/
    private val serviceConnection = object : ServiceConnection {

        // The cast holds only because the service returns its ServiceBinder and runs in this
        // process.
        override fun onServiceConnected(className: ComponentName?,
                                        service: IBinder?) {
            // We've bound to NotificationSchedulerService, cast the IBinder and get its instance
            val binder = service as NotificationSchedulerService.ServiceBinder
            // notificationService is set asynchronously after bindService returns; read it only
            // while bound is true.
            notificationService = binder.outer
            bound = true
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            bound = false
        }
    }

    /**
     * Binder closes on stop
     */
    override fun onStop() {
        super.onStop()
        unbindService(serviceConnection)
    }

    /** A destroyed activity's navigation is no longer handed out. */
    override fun onDestroy() {
        super.onDestroy()
        if (staticNavController == navController) staticNavController = null
    }

    /**
     * Refresh the current fragment on the host
     */
    fun refreshCurrentFragment() {
        ((supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.get(0) as BaseFragment).onReset()

    }

    /**Set up the review manager*/
    private fun createReviewManager(): ReviewManager {
        return ReviewManagerFactory.create(this)
    }

    companion object {
        /**Companion Object to access navController*/
        private var staticNavController: NavController? = null

        /**
         * Get the navigationController
         */
        fun getNavController(): NavController? {
            // Null until a MainActivity has run onCreate, and again once it is destroyed.
            return staticNavController
        }
    }
}
