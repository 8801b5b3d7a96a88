package com.ixvilix.musicdownloades.modules.downloader

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.download.DownloadItem

/**
 * The download queue's service. Only its entry point is here so far; the downloading itself
 * comes with the downloads work.
 */
class DownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        fun start(context: Context, items: ArrayList<DownloadItem>) {
            context.startService(Intent(context, DownloadService::class.java))
        }
    }
}
