package com.ixvilix.musicdownloades.broadcast_receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import music.app.core.base.constants.PlayerCommand
import music.app.core.base.event.PlaybackEvents

/**
 * Receives the four actions of PlayMusicService's notification and hands them to the service
 * through EventBus (a sticky post, which the service's sticky subscriber receives even if it
 * registers later). Other actions are ignored.
 */
class PlayerControlBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val command = when (intent.action) {
            "music.ac.pre" -> PlayerCommand.PREVIOUS
            "music.ac.play_and_pause" -> PlayerCommand.PLAY_PAUSE
            "music.ac.next" -> PlayerCommand.NEXT
            "music.ac.close" -> PlayerCommand.CLOSE
            else -> return
        }
        PlaybackEvents.postCommand(command)
    }
}
