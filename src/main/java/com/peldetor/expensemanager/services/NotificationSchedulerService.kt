/*
 * Schedules a reminder notification for an expense through AlarmManager. A client binds to the
 * service, takes the instance from ServiceBinder.outer and calls scheduleNotification. That method
 * builds the notification and hands it to NotificationPublisher in a broadcast PendingIntent that
 * fires at the expense date plus ten seconds. On API 26 and later, onCreate registers channel
 * "10001", the same ID the builder uses, and it runs before any client can bind and schedule.
 */
package com.peldetor.expensemanager.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.peldetor.expensemanager.R
import app.expense.model.Expense
import com.peldetor.expensemanager.util.NotificationPublisher
import java.util.Calendar

class NotificationSchedulerService : Service() {

    // Binder given to clients
    private val binder = ServiceBinder()

    inner class ServiceBinder : Binder(){
        // Returns the service object itself, so a client in the same process calls its methods
        // directly.
        val outer:NotificationSchedulerService
            get() = this@NotificationSchedulerService
    }

    fun scheduleNotification(expense:Expense){

        val delayMillis = 10000
        val notification:Notification
        // For example, an expense dated 12:00:00 gives an alarm at 12:00:10, while one dated ten
        // or more seconds ago returns early below.
        val futureInMillis:Long = expense.date.time + delayMillis
        val now = Calendar.getInstance()

        // Only schedule notifications that are still in the future
        if (futureInMillis <= now.getTimeInMillis()) {
            return
        }
        val alarmIntent:PendingIntent
        val notificationIntent:Intent?

        val builder = NotificationCompat.Builder(this, "10001")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle("${expense.title} - ${expense.amount}")
        builder.setContentText(getString(R.string.app_name))
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notification = builder.build()

        val notificationId = expense.uid!!
        notificationIntent = Intent(this, NotificationPublisher::class.java)
        notificationIntent.putExtra("notification-id", notificationId)
        notificationIntent.putExtra("notification", notification)
        // The request code comes from the expense uid, and FLAG_UPDATE_CURRENT swaps in the new
        // extras, so scheduling the same expense again replaces its pending alarm rather than
        // adding a second one.
        alarmIntent = PendingIntent.getBroadcast(this,
                                                 notificationId.hashCode(),
                                                 notificationIntent,
                                                 PendingIntent.FLAG_UPDATE_CURRENT)

        val alarmManager:AlarmManager = (getSystemService(Context.ALARM_SERVICE)) as AlarmManager

        // RTC_WAKEUP wakes the device at the wall-clock time; set is inexact from API 19, so the
        // alarm may arrive later than futureInMillis.
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, alarmIntent)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        val alarmMgr: AlarmManager?

        alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val descriptionText = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("10001", name, importance)
            channel.description = descriptionText
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
