package com.ixvilix.musicdownloades.modules.downloader

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.activity.extensions.runOnMain
import app.download.DownloadItem
import app.download.PRDownloadManagerImpl
import app.util.ToastUtils
import com.ixvilix.musicdownloades.R

/**
 * Downloads the items it is started with, one after another, through PRDownloadManagerImpl; items
 * sent while a queue runs join its end. The notification shows the current file with its place in
 * the queue, its progress and its state; a failed item is also reported by a toast, and the queue
 * goes on. At the queue's end the service stops and leaves the last notification.
 */
class DownloadService : Service() {
    private lateinit var downloadManager: PRDownloadManagerImpl
    private lateinit var notificationManager: NotificationManager
    private var title = ""

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW)
            )
        }
        downloadManager = PRDownloadManagerImpl(this)
        // Called on the IO thread; the notification is updated on the main one, like the rest.
        downloadManager.onQueueProgress = { position, count, fileName ->
            runOnMain(this) {
                title = "($position/$count) $fileName"
                showNotification(getString(R.string.downloading), 0)
            }
        }
        downloadManager.onProgressListener = { progress ->
            // The total is -1 when the server sends no length.
            val percent = if (progress.totalBytes > 0) (progress.currentBytes * 100 / progress.totalBytes).toInt() else 0
            showNotification(getString(R.string.downloading), percent)
        }
        downloadManager.onItemEnd = { _, isDownloaded ->
            if (isDownloaded) {
                showNotification(getString(R.string.download_completed), 100)
            } else {
                showNotification(getString(R.string.download_failed), 0)
                ToastUtils.show(getString(R.string.download_failed) + ": " + title)
            }
        }
        downloadManager.onQueueEnd = {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
            stopSelf()
        }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.downloading), 0))
        val items = intent?.getSerializableExtra(IN_ITEMS_EX_KEY) as ArrayList<DownloadItem>?
        if (items != null) {
            downloadManager.start(items)
        }
        return START_NOT_STICKY
    }

    private fun showNotification(state: String, percent: Int) {
        notificationManager.notify(NOTIFICATION_ID, buildNotification(state, percent))
    }

    /** The layout of DownloadingNotificationViewBinding, as the notification's content. */
    private fun buildNotification(state: String, percent: Int): Notification {
        val view = RemoteViews(packageName, R.layout.layout_downloading_notification_view)
        view.setTextViewText(R.id.downloadingNotificationViewTitle, title)
        view.setTextViewText(R.id.downloadingNotificationViewDownloadStateLabel, state)
        view.setTextViewText(R.id.downloadingNotificationViewProgressLabel, "$percent%")
        view.setProgressBar(R.id.downloadingNotificationViewProgressBar, 100, percent, false)
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_download)
            .setCustomContentView(view)
            .setOnlyAlertOnce(true)
            .build()
    }

    companion object {
        const val IN_ITEMS_EX_KEY = "download.in.items.ex.key"
        private const val CHANNEL_ID = "download"
        private const val NOTIFICATION_ID = 10002

        fun start(context: Context, items: ArrayList<DownloadItem>) {
            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra(IN_ITEMS_EX_KEY, items)
            context.startService(intent)
        }
    }
}
