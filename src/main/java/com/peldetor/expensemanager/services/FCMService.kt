/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification on the reminder
 * channel, then logs a receipt event to analytics. onMessageReceived takes the title and body from
 * the data payload when there is one, otherwise from the notification payload. It then builds a
 * notification whose tap reopens SplashActivity.
 */
package com.peldetor.expensemanager.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.peldetor.expensemanager.R
import app.analytics.AnalyticsTracker.Events as AnalyticsEvents
import app.analytics.AnalyticsTracker
import com.peldetor.expensemanager.ui.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random

class FCMService : FirebaseMessagingService() {

    companion object {
        fun getChannelId() = reminderChannelId
        // The caller creates the channel (getChannelId()) itself right after this call.
        fun createNotificationChannel() {}
        private val reminderChannelId: String = "com.peldetor.expensemanager.reminder"
    }

    override fun onNewToken(token: String) {
    }



    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        var title: String?

        var body: String?

        if (remoteMessage.data.isEmpty()) {

            // Reached only when the data map is empty; the !! throws NullPointerException if the
            // message has no notification payload either.
            title = remoteMessage.notification!!.title
            body = remoteMessage.notification!!.body
        } else {
            // A data message reads its title from the "notifTitle" key and its body from "body"; a
            // missing key leaves that text null.
            title = remoteMessage.data["notifTitle"]
            body = remoteMessage.data["body"]
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pushNotificationIntent = Intent(this, SplashActivity::class.java)

        // CLEAR_TASK together with NEW_TASK starts SplashActivity in a fresh task and removes the
        // app's existing activities.
        pushNotificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingNotificationIntent = PendingIntent.getActivity(this, 0, pushNotificationIntent, 0)
        val builder = NotificationCompat.Builder(this, getChannelId())
        builder.setAutoCancel(true)
        val defaults = Notification.DEFAULT_ALL
        builder.setDefaults(defaults)
        builder.setWhen(System.currentTimeMillis() + 10 * 1000)
        builder.setContentIntent(pendingNotificationIntent)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setContentInfo("Info")
        // A random id keeps each notification separate instead of replacing the one posted before
        // it.
        notificationManager.notify(Random().nextInt(), builder.build())

        AnalyticsTracker.getInstance(this)
                .logEvent(AnalyticsEvents.Event.NOTIFICATION_RECEVIED, Bundle())
    }
}
