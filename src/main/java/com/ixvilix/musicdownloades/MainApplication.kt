package com.ixvilix.musicdownloades

import android.app.Application
import android.content.Context

/**
 * Keeps the one Application object, so code without a Context of its own (utils, preferences,
 * ad and data managers) can reach it.
 */
class MainApplication : Application() {

    companion object {
        private lateinit var instance: MainApplication

        fun getContext(): Context = instance

        fun getInstance(): MainApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
