/*
 * Posts at most one greeting notification per daily time window, driven by a repeating alarm that
 * broadcasts back into this same receiver. After boot, onReceive schedules an inexact 15-minute
 * repeating alarm whose intent carries the dailyNotification action. Each delivery returns to
 * onReceive, which checks that MainActivity is not refreshing and that daily notifications are
 * enabled, then picks a message by the current hour on an IO task. Per-window pending flags in
 * DailyNotifyState persist across deliveries, so repeated alarms inside a window stay silent until
 * the flags are re-armed.
 */
package com.ixvilix.musicdownloades.alarm

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.activity.extensions.runOnIO
import app.util.Logger
import app.notification.DailyNotifyState
import app.settings.preferences.AppSettings
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.SplashActivity
import com.ixvilix.musicdownloades.ui.main.MainActivity
import java.util.Calendar

class AlarmManagerReceiver : BroadcastReceiver() {

    companion object{
         /**
          * Action stamped on the alarm's intent and matched in onReceive, so both sides rely on
          * this one value.
          */
         val dailyNotification = "alarm.daily.notification.show.notification"
    }

    /**
     * Serves as the channel id for both the builder and the channel created on Android O and
     * later; the two must match or nothing is shown on those versions.
     */
    val channelName = "notification.daily.notify"
    /**
     * Every greeting uses this single id, so a new greeting replaces the previous one instead of
     * stacking.
     */
    val dailyNotifyId:Int = 3000
    val channelSongUpdateNotifyId:Int = 3001
    /**
     * Fixed request code: rescheduling builds an equal PendingIntent, so AlarmManager replaces the
     * existing alarm rather than adding a second one.
     */
    private val channelRequestCode = 2003

    /**
     * The first trigger is midnight of the current day, with the current seconds and milliseconds
     * kept; since that time has already passed, the first broadcast comes soon, then roughly every
     * 15 minutes, and RTC_WAKEUP wakes the device for it.
     */
    private fun scheduleDailyAlarm(context:Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmManagerReceiver::class.java)
        intent.action =
            dailyNotification
        val pendingIntent = PendingIntent.getBroadcast(context, channelRequestCode, intent, PendingIntent.FLAG_IMMUTABLE)

        val timeCalendar = Calendar.getInstance()
        timeCalendar.timeInMillis = System.currentTimeMillis()
        timeCalendar[Calendar.HOUR_OF_DAY] = 0
        timeCalendar[Calendar.MINUTE] = 0
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,timeCalendar.timeInMillis, AlarmManager.INTERVAL_FIFTEEN_MINUTES,
            pendingIntent)
    }

    /**
     * Builds a custom-layout notification whose body and play button both open SplashActivity; the
     * header joins the app name and the given title with a bullet.
     */
    private fun showNotification(context: Context, id:Int, title:String, subTitle:String) {
        val remoteView = RemoteViews(context.packageName, R.layout.layout_night_notification)

        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every greeting;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


        remoteView.setTextViewText(R.id.nightNotyAppName,"${context.getString(R.string.new_app_name)} •  ${title}")
        remoteView.setTextViewText(R.id.nightNotyTextContent, subTitle)
        remoteView.setOnClickPendingIntent(R.id.nightNotyPlayNowButton, pendingIntent)


        val notificationBuilder = NotificationCompat.Builder(context, channelName)
        // Tapping does not dismiss the notification; it stays until swiped away or replaced by the
        // next greeting with the same id.
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setContent(remoteView)
        notificationBuilder.setSmallIcon(R.drawable.ic_music)
        notificationBuilder.setSound(null)
        notificationBuilder.setColor(Color.WHITE)
        // Builder priority only matters before Android O; from O on, the channel importance set
        // below decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.priority =
                NotificationCompat.PRIORITY_HIGH
        } else {
            notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        }
        notificationBuilder.setContentIntent(pendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(channelName,
                    "dailycheckin",
                    NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(false)
            notificationChannel.setSound(
                null, AudioAttributes.Builder().build()
            )

            // Runs on every notification; for an existing channel id it does not reset importance,
            // sound or vibration the user has changed.
            notificationManager.createNotificationChannel(notificationChannel)

        }
        notificationManager.notify(id, notificationBuilder.build())
    }

    override fun onReceive(context: Context, intent: Intent?) {

        Logger.log("actions = ${intent?.action}")

        // A null intent or any other action does nothing; within this class the alarm is scheduled
        // only on BOOT_COMPLETED.
        when(intent?.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                scheduleDailyAlarm(context)
            }
            dailyNotification -> {
                // While MainActivity reports refreshing, the whole delivery is skipped and no flag
                // changes; the next alarm tries again.
                if(!MainActivity.getIsRefreshing()) {
                    val setting = AppSettings.companion.getInstance()
                    // A null settings instance counts as disabled because the comparison with true
                    // fails.
                    if((setting?.isDailyNotificationEnabled()) == true) {
                        // One greeting per time window; all flags are re-armed outside the windows
                        runOnIO(context) {
                            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                            // Ranges are inclusive whole hours: 13:59 still counts as morning,
                            // while 14:00 counts as afternoon. Hour 23 and hours 0 to 8 fall
                            // through to the re-arm branch.
                            if(currentHour in (9..13)) {
                                val state = DailyNotifyState.getInstance()
                                if(state.isMorningPending()) {
                                    showNotification(context,
                                        dailyNotifyId,
                                        context.getString(R.string.good_morning),
                                        "${context.getString(R.string.have_a_nice_day)}.\n${context.getString(R.string.would_you_like_listen_music)} ?")
                                    // Clearing the flag makes later deliveries in the window skip,
                                    // so alarms at 9:05 and 9:20 yield one notification.
                                    state.setMorningPending(false)
                                }
                            } else if (currentHour in (14..19)) {
                                val state = DailyNotifyState.getInstance()
                                if(state.isAfternoonPending()) {
                                    state.setAfternoonPending(false)
                                    showNotification(context,
                                        dailyNotifyId,
                                        context.getString(R.string.happy_feeling),
                                        "${context.getString(R.string.how_do_you_feel)} ?\n" +
                                                "${context.getString(R.string.would_you_like_listen_music)} ?")
                                }

                            } else if(currentHour in (20..22)) {
                                val state = DailyNotifyState.getInstance()
                                if(state.isNightPending()) {
                                    state.setNightPending(false)
                                    showNotification(context,
                                        dailyNotifyId,
                                        context.getString(R.string.good_night),
                                        "${context.getString(R.string.do_you_have_a_sweet_dream)}?\n" +
                                                "${context.getString(R.string.best_way_is_listen_music)}.")
                                }
                            } else {
                                // Runs on every delivery outside the three windows, so each
                                // greeting can fire once again the next day.
                                DailyNotifyState.getInstance().let {
                                    it.setMorningPending(true)
                                    it.setAfternoonPending(true)
                                    it.setNightPending(true)


                                }

                            }
                        }
                    }
                }
            }

        }
    }
}
