package com.peldetor.expensemanager.util

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the alarm set by NotificationSchedulerService and posts the Notification it carries
 * under "notification" with the id under "notification-id".
 */
class NotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notification = intent.getParcelableExtra<Notification>("notification")
        val id = intent.getIntExtra("notification-id", 0)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}
