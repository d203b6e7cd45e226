/*
 * Sends named analytics events to Firebase Analytics through one shared tracker. Callers get the
 * tracker from getInstance, which builds it on the first call from a weakly held Context and
 * returns that same object on every later call. The constructor resolves the FirebaseAnalytics
 * instance once and keeps it in firebase. logEvent maps an Event constant to a fixed event name
 * and sends it with a Bundle of parameters, and logEvent$default fills in an empty Bundle when the
 * caller gives none.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {
    /**
     * Holds the lazy creation logic; the static getInstance below only forwards to it, so both
     * entry points share the same instance.
     */
    public static final AnalyticsTracker.Companion Companion = new AnalyticsTracker.Companion(null);
    public static AnalyticsTracker getInstance(Context context) { return Companion.getInstance(context); }
    /**
     * Set once in the constructor and read by every branch of logEvent.
     */
    public FirebaseAnalytics firebase;
    /**
     * Weak, so the tracker does not keep the Context alive on its own; it is only read in the
     * constructor.
     */
    public final WeakReference<Context> context;
    /**
     * Assigned only in Companion.getInstance, on the first call, and reused from then on.
     */
    public static AnalyticsTracker instance;

    // Default-argument bridge: bit 2 of the mask means no data bundle was given.
    public static void logEvent$default(AnalyticsTracker tracker, AnalyticsTracker.Events.Event event, Bundle data, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            data = new Bundle();
        }

        // A caller that passes null without setting bit 2 still reaches logEvent's null check and
        // gets a NullPointerException.
        tracker.logEvent(event, data);
    }

    public final void logEvent(AnalyticsTracker.Events.Event event, Bundle data) {

        // A null event or data makes Intrinsics throw NullPointerException before anything is
        // sent.
        if (event == null) {
            Intrinsics.checkNotNullParameter(event, "event");
            throw null;
        }

        if (data == null) {
            Intrinsics.checkNotNullParameter(data, "data");
            throw null;
        }

        FirebaseAnalytics analytics;
        String eventName;
        // The sent name is not always the constant's name in lower case: for example CHANGE_MONTH
        // sends update_calendar and OPEN_ACCOUNT_VIEW sends open_acc_view, so renaming a constant
        // leaves the sent name unchanged, but editing a string here changes what is recorded.
        switch (event) {
            case ADD_EXPENSE:
                analytics = this.firebase;
                eventName = "add_expense";
                break;
            case UPDATE_EXPENSE:
                analytics = this.firebase;
                eventName = "update_expense";
                break;
            case DELETE_EXPENSE:
                analytics = this.firebase;
                eventName = "delete_expense";
                break;
            case CHANGE_CURRENCY:
                analytics = this.firebase;
                eventName = "change_currency";
                break;
            case CHANGE_MONTH:
                analytics = this.firebase;
                eventName = "update_calendar";
                break;
            case UPDATE_BUDGET:
                analytics = this.firebase;
                eventName = "update_budget";
                break;
            case GRAPH_VIEW:
                analytics = this.firebase;
                eventName = "open_graph_view";
                break;
            case MARK_SETTLE:
                analytics = this.firebase;
                eventName = "settle_expense";
                break;
            case UNMARK_SETTLE:
                analytics = this.firebase;
                eventName = "unsettle_expense";
                break;
            case LIST_PENDING_EXPENSE:
                analytics = this.firebase;
                eventName = "open_list_pending_expense";
                break;
            case LIST_SETTLED_EXPENSE:
                analytics = this.firebase;
                eventName = "open_list_settled_expense";
                break;
            case RADIO_EXPENSE_INCOME:
                analytics = this.firebase;
                eventName = "radio_expense_income";
                break;
            case NOTIFICATION_RECEVIED:
                analytics = this.firebase;
                eventName = "notification_received";
                break;
            case OPEN_ACCOUNT_VIEW:
                analytics = this.firebase;
                eventName = "open_acc_view";
                break;
            case ADD_ACCOUNT:
                analytics = this.firebase;
                eventName = "add_account";
                break;
            case UPDATE_ACCOUNT:
                analytics = this.firebase;
                eventName = "update_account";
                break;
            case DELETE_ACCOUNT:
                analytics = this.firebase;
                eventName = "delete_account";
                break;
            case ADD_CATEGORY:
                analytics = this.firebase;
                eventName = "add_category";
                break;
            case UPDATE_CATEGORY:
                analytics = this.firebase;
                eventName = "update_category";
                break;
            case DELETE_CATEGORY:
                analytics = this.firebase;
                eventName = "delete_category";
                break;
            case IN_APP_REVIEW_DIALOG_SHOWN:
                analytics = this.firebase;
                eventName = "in_app_review_shown";
                break;
            // Every current constant has a case above; a constant added to Event without a case
            // lands here and is dropped without logging or error.
            default:
                return;
        }

        analytics.logEvent(eventName, data);
    }

    /**
     * Requires the reference to still hold a Context at construction time; a cleared reference
     * throws NullPointerException from throwNpe.
     */
    public AnalyticsTracker(WeakReference<Context> context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        this.context = context;
        Context referent = this.context.get();
        if (referent == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Resolved once here, so every later logEvent reuses this object instead of looking it up
        // again.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(referent);
        Intrinsics.checkNotNullExpressionValue(analytics, "FirebaseAnalytics.getInstance(context.get()!!)");
        this.firebase = analytics;
    }

    public static final class Companion {
        public final AnalyticsTracker getInstance(Context context) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }

            // Only the first call's Context is used; later calls ignore their argument and return
            // the existing tracker even when given a different Context.
            if (instance == null) {
                instance = new AnalyticsTracker(new WeakReference<>(context));
            }

            // The field is read again and checked so that a non-null tracker is returned; a null
            // here throws NullPointerException instead.
            AnalyticsTracker current = instance;
            if (current == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return current;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final class Events {
        /**
         * The order of constants does not matter to logEvent because it switches on each constant
         * by name; each new constant needs a matching case there to be sent.
         */
        public static enum Event {
            ADD_EXPENSE,
            UPDATE_EXPENSE,
            DELETE_EXPENSE,
            UPDATE_BUDGET,
            GRAPH_VIEW,
            MARK_SETTLE,
            UNMARK_SETTLE,
            CHANGE_CURRENCY,
            CHANGE_MONTH,
            LIST_SETTLED_EXPENSE,
            LIST_PENDING_EXPENSE,
            RADIO_EXPENSE_INCOME,
            NOTIFICATION_RECEVIED,
            ADD_ACCOUNT,
            UPDATE_ACCOUNT,
            DELETE_ACCOUNT,
            OPEN_ACCOUNT_VIEW,
            ADD_CATEGORY,
            UPDATE_CATEGORY,
            DELETE_CATEGORY,
            IN_APP_REVIEW_DIALOG_SHOWN;

        }
    }
}
