/*
 * Does start-up work off the main thread while the splash screen shows, then opens the main
 * screen. doInBackground applies the view model's locale to the app resources, sets up
 * notification channels on Android O and later, seeds twelve categories and three accounts on the
 * first run, bumps a launch counter and requests the Firebase instance id. onPostExecute then
 * starts MainActivity and finishes the splash. The context is held weakly: if the splash has been
 * collected, the locale, channel, seed and counter steps are skipped, but the instance-id request
 * still goes out. The task expects that context to be a SplashActivity.
 */
package app.ui.viewmodel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import app.prefs.PrefsHelper
import app.expense.model.Account
import app.expense.model.Category
import app.expense.repository.PreferencesManager
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.services.FCMService
import com.peldetor.expensemanager.ui.main.MainActivity
import com.peldetor.expensemanager.ui.splash.SplashActivity
import com.google.firebase.iid.FirebaseInstanceId
import java.lang.ref.WeakReference
import java.util.Locale

class DefaultDataTask(context: Context) :
    AsyncTask<Void, Void, Void?>() {
    /**
     * A weak reference lets the splash activity be collected while this task is still running.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun doInBackground(vararg params: Void?): Void? {
        val context = contextRef.get()

        context?.apply {
            // The cast throws ClassCastException for any context that isn't a SplashActivity. The
            // view model is nullable, and when it is null the seed calls below do nothing.
            val viewModel = (this as SplashActivity).viewModel
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            resources.apply {
                val config = configuration
                // The configuration is changed in place and written back to these resources, so
                // lookups made after this point use the view model's locale.
                config.setLocale(Locale(viewModel?.localeCode))
                updateConfiguration(config, displayMetrics)
            }


            // Only from O on, where channels exist. Re-creating an existing channel id updates only
            // its name and description, so the user's settings survive repeated launches.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                FCMService.createNotificationChannel()
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                // Notifications must post to this id to use the reminder channel. Its name and
                // description are what the user sees in the system notification settings.
                val channel = NotificationChannel(
                    "com.peldetor.expensemanager.reminder",
                    "Reminders",
                    importance
                )
                channel.description = "BUDGETit"
                notificationManager.createNotificationChannel(channel)
            }


            // Seed the default categories and accounts on the first launch
            if (PreferencesManager.getInstance(this).isFirstRun) {
                try {
                    // The colour arrays hold ARGB ints. Masking with 0x00ffffff drops the alpha
                    // byte, and %06X prints the remaining 24 bits as six uppercase hex digits; for
                    // example 0xFFE57373 becomes "#E57373". The arrays need at least 11 and 3
                    // entries. Any exception in this block ends seeding at that point, and entries
                    // added before it remain.
                    val categoryColors =
                        (context as SplashActivity).resources.getIntArray(R.array.category_colors)
                    val accountColors =
                        (context as SplashActivity).resources.getIntArray(R.array.account_colors)

                    viewModel?.apply {
                        // Category ids 1 to 12 are fixed here, and each category's colour is
                        // chosen by array index.
                        addCategory(Category(1, "Food", String.format("#%06X", categoryColors[0] and 0x00ffffff)))
                        addCategory(Category(2, "Bills", String.format("#%06X", categoryColors[1] and 0x00ffffff)))
                        addCategory(Category(3, "Transport", String.format("#%06X", categoryColors[2] and 0x00ffffff)))
                        addCategory(Category(4, "Shopping", String.format("#%06X", categoryColors[3] and 0x00ffffff)))
                        addCategory(Category(5, "Cigarette", String.format("#%06X", categoryColors[4] and 0x00ffffff)))
                        addCategory(Category(6, "Electronics", String.format("#%06X", categoryColors[5] and 0x00ffffff)))
                        addCategory(Category(7, "Office", String.format("#%06X", categoryColors[6] and 0x00ffffff)))
                        addCategory(Category(8, "Personal", String.format("#%06X", categoryColors[7] and 0x00ffffff)))
                        addCategory(Category(9, "Wine", String.format("#%06X", categoryColors[8] and 0x00ffffff)))
                        addCategory(Category(10, "Social", String.format("#%06X", categoryColors[9] and 0x00ffffff)))
                        addCategory(Category(11, "Housing", String.format("#%06X", categoryColors[10] and 0x00ffffff)))
                        addCategory(Category(12, "Health", String.format("#%06X", categoryColors[0] and 0x00ffffff)))
                        // The three default accounts get ids 1 to 3 and the first three account
                        // colours.
                        addAccount(Account(1, "Cash", String.format("#%06X", accountColors[0] and 0x00ffffff)))
                        addAccount(Account(2, "Account #1", String.format("#%06X", accountColors[1] and 0x00ffffff)))
                        addAccount(Account(3, "Card #1", String.format("#%06X", accountColors[2] and 0x00ffffff)))
                    }

                } catch (e: Exception) {
                }
            }

            // A missing counter reads as 0, so the first launch stores 1. This step runs on every
            // launch, not only the first.
            val launchCount: Int = PrefsHelper.getInt(this, "PREF_APP_LAUNCH_COUNT", 0) + 1
            PrefsHelper.putInt(this, "PREF_APP_LAUNCH_COUNT", launchCount)

        }

        // The request completes asynchronously, after this method has returned, and its result is
        // passed to TaskCompleteListener.INSTANCE.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(TaskCompleteListener.INSTANCE)

        // The result type is Void?, so null is the only possible value.
        return null
    }


    /**
     * Runs on the main thread after doInBackground. Finishing the splash keeps Back from returning
     * to it. A splash that is already gone opens nothing.
     */
    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        (contextRef.run { get() } as SplashActivity?)?.run {
            // MainActivity is started only if the weak reference still holds the splash.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

    }
}
