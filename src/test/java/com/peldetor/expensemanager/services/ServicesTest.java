/*
 * Exercises the reminder scheduler and its alarm receiver, the push message service, event logging
 * from BaseEventActivity, and MainActivity's in-app review request, all without a device. Alarms
 * and posted notifications are read back through Robolectric's shadows of AlarmManager and
 * NotificationManager. Analytics are read from FirebaseAnalytics.getInstance(...).loggedEvents, a
 * list of (event name, parameter bundle) pairs. The two review tests depend on the launch count in
 * the "expense_manager" preference file. They reset state with AppStart.reset and set that count
 * themselves before an activity starts.
 */
package com.peldetor.expensemanager.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.Pair;

import app.expense.base.BaseEventActivity;
import app.expense.main.MainActivityViewModel;
import app.expense.model.Expense;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.peldetor.expensemanager.AppStart;
import com.peldetor.expensemanager.ui.main.MainActivity;
import com.peldetor.expensemanager.util.NotificationPublisher;

import kotlin.LazyKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Reminders, push messages, analytics and the review request. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** Any activity of the app logs through BaseEventActivity. */
    public static class EventActivity extends BaseEventActivity {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Titles of every notification posted so far, taken from each notification's EXTRA_TITLE, in
     * the order the shadow lists them.
     */
    private List<String> postedTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    @Test
    public void unpaidNotifyExpenseSetsAlarmAndReceiverPostsIt() {
        // setupService creates the service and runs onCreate; the expense falls due one minute
        // from now.
        NotificationSchedulerService service = Robolectric.setupService(NotificationSchedulerService.class);
        Date due = new Date(System.currentTimeMillis() + 60_000);
        // The id 7 given here is the id the posted notification is looked up by below.
        service.scheduleNotification(new Expense(7, 1, 1, "Rent", 500f, false, due, true));

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm is set 10 s after the due time: with due at now + 60 000 ms, the trigger is
        // now + 70 000 ms.
        assertEquals(due.getTime() + 10_000, alarm.getTriggerAtMs());
        // Robolectric does not send the alarm's PendingIntent, so its saved intent is taken and
        // handed to the receiver by hand.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationPublisher.class.getName(), fired.getComponent().getClassName());

        new NotificationPublisher().onReceive(app, fired);
        Notification posted = shadowOf(notifications).getNotification(7);
        assertNotNull(posted);
        // Only the start of the title is fixed, expense title then amount, so the amount's further
        // formatting is left open.
        assertTrue(posted.extras.getString(Notification.EXTRA_TITLE).startsWith("Rent - 500"));
    }

    @Test
    public void dataAndNotificationMessagesEachPostANotification() {
        FCMService service = Robolectric.setupService(FCMService.class);
        Bundle data = new Bundle();
        data.putString("notifTitle", "Rent due");
        data.putString("body", "Pay the rent");
        // A data-only message, whose title comes from its notifTitle key.
        service.onMessageReceived(new RemoteMessage(data));
        Bundle notification = new Bundle();
        // RemoteMessage carries a message's notification part under gcm.notification.* keys, so
        // this second message arrives as a notification message.
        notification.putString("gcm.notification.title", "Month closed");
        notification.putString("gcm.notification.body", "See your totals");
        service.onMessageReceived(new RemoteMessage(notification));

        List<String> titles = postedTitles();
        // Exactly one notification per message, and the latest analytics event is the receipt of a
        // message.
        assertEquals(2, titles.size());
        assertTrue(titles.contains("Rent due"));
        assertTrue(titles.contains("Month closed"));
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(service).loggedEvents;
        assertEquals("notification_received", logged.get(logged.size() - 1).first);
    }

    @Test
    public void eventFiredByAnActivityReachesAnalytics() {
        // The empty subclass gives Robolectric an activity to build, so no screen of the app takes
        // part.
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        activity.fireAddExpenseEvent(MainActivityViewModel.Recurrence.WEEKLY);

        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(activity).loggedEvents;
        Pair<String, Bundle> last = logged.get(logged.size() - 1);
        assertEquals("add_expense", last.first);
        // The WEEKLY recurrence is logged as the lower-case string "weekly" under is_recurring.
        assertEquals("weekly", last.second.getString("is_recurring"));
    }

    @Test
    public void thirdLaunchRequestsAReview() throws Exception {
        // The Play Store's review service, as the real Play Core client binds it.
        CountDownLatch requested = new CountDownLatch(1);
        // Any transaction on this binder counts as the review request. The test only waits on the
        // latch and does not look at the reply.
        Binder playStore = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                requested.countDown();
                return true;
            }
        };
        // Routes the intent the review client binds with to the binder above, so bindService
        // reaches it on a test host.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService"),
                playStore);
        AppStart.reset();
        // Two launches so far (PrefsHelper's file); the splash counts this one as the third.
        app.getSharedPreferences("expense_manager", 0).edit().putInt("PREF_APP_LAUNCH_COUNT", 2).commit();

        AppStart.launch();
        // The splash raised the stored 2 to 3.
        assertEquals(3, app.getSharedPreferences("expense_manager", 0).getInt("PREF_APP_LAUNCH_COUNT", 0));
        // Up to 500 rounds of 10 ms, about 5 s, for the request to arrive; the main looper is
        // idled each round so posted callbacks run.
        for (int i = 0; i < 500 && requested.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, requested.getCount());
    }

    @Test
    public void finishedReviewFlowIsLogged() throws Exception {
        // The first launch seeds the database, so the MainActivity built below starts with data in
        // place.
        AppStart.reset();
        AppStart.launch();
        // Launch 1 asked for no review; this MainActivity is on launch 3.
        app.getSharedPreferences("expense_manager", 0).edit().putInt("PREF_APP_LAUNCH_COUNT", 3).commit();
        // buildActivity only constructs the activity; setup() below runs its lifecycle after the
        // review manager has been replaced.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // Play Core's own fake review manager, which finishes the flow at once, in place of the Play Store.
        Field manager = MainActivity.class.getDeclaredField("reviewManager$delegate");
        manager.setAccessible(true);
        manager.set(main.get(), LazyKt.lazyOf(new FakeReviewManager(app)));
        main.setup();
        AppStart.settle();
        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(app).loggedEvents;
        // Other events can follow the review event, so any position in the log is accepted.
        assertTrue(logged.stream().anyMatch(event -> event.first.equals("in_app_review_shown")));
    }
}
