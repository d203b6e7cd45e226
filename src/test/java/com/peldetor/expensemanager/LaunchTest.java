/*
 * Checks that launching through SplashActivity seeds categories and accounts on the first run
 * only, and that every launch adds one to the launch count. Each test starts from AppStart.reset,
 * so the database and the "expense_manager" preference file are empty. AppStart.launch drops the
 * singletons but keeps both stores. A second launch in the same test therefore meets the rows and
 * the count left by the first.
 */
package com.peldetor.expensemanager;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import app.data.AppDatabaseHolder;
import app.prefs.PrefsHelper;

import com.peldetor.expensemanager.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The launch seeds the first run only, counts launches and creates the reminder channel. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStart.reset();
    }

    /** Room refuses queries on the main thread, as on a device. */
    private int[] stored() throws Exception {
        // Counts are read on a worker thread; get() blocks until it finishes and returns
        // {categories, accounts}.
        return Executors.newSingleThreadExecutor().submit(() -> new int[] {
                AppDatabaseHolder.getDatabase(app).categoryDao().getCategories().size(),
                AppDatabaseHolder.getDatabase(app).accountDao().getAccounts().size()}).get();
    }

    @Test
    public void firstLaunchSeedsAndOpensMainSecondOnlyCounts() throws Exception {
        MainActivity main = AppStart.launch();
        assertNotNull(main);
        int[] first = stored();
        assertEquals(12, first[0]);
        assertEquals(3, first[1]);
        assertEquals(1, PrefsHelper.getInt(app, "PREF_APP_LAUNCH_COUNT", 0));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("com.peldetor.expensemanager.reminder"));

        // The second launch runs on the first one's database: the counts stay at 12 and 3 while
        // the launch count goes from 1 to 2.
        AppStart.launch();
        int[] second = stored();
        assertEquals(12, second[0]);
        assertEquals(3, second[1]);
        assertEquals(2, PrefsHelper.getInt(app, "PREF_APP_LAUNCH_COUNT", 0));
    }
}
