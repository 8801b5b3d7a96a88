package com.ixvilix.musicdownloades.custom_view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.activity.extensions.gone
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.visible
import app.music.core.main.prefs.NowPlayingPreferences
import app.tube.model.SongData
import app.ui.binding.MiniBottomPlayingViewBinding
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.service.PlayMusicService
import com.ixvilix.musicdownloades.ui.now_playing.NowPlayingActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import music.app.core.base.constants.PlayerCommand
import music.app.core.base.event.PlaybackEvent

/**
 * The mini player at the bottom of every BaseActivity screen; hidden while nothing plays. Tapping
 * it opens the now-playing screen.
 */
class MiniBottomNowPlaying(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: MiniBottomPlayingViewBinding =
        MiniBottomPlayingViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var song: SongData? = null

    // True while the song shown is the last one saved before a relaunch, not one the service holds.
    private var isRestored = false

    init {
        gone()
        binding.icPlayAndPauseInNowPlaying.setOnClickListener {
            val shown = song ?: return@setOnClickListener
            if (isRestored) PlayMusicService.playSong(context, shown)
            else PlayMusicService.sendAction(context, PlayerCommand.PLAY_PAUSE)
        }
        binding.buttonClose.setOnClickListener {
            PlayMusicService.sendAction(context, PlayerCommand.CLOSE)
            song = null
            gone()
        }
        binding.root.setOnClickListener {
            context.startActivity(Intent(context, NowPlayingActivity::class.java))
        }
    }

    /**
     * While the service runs it is asked for its queue, and the current song comes back as an
     * event. After a relaunch the last song saved in NowPlayingPreferences is shown; play starts it.
     */
    fun showCurrentSong() {
        if (PlayMusicService.isRunning) {
            PlayMusicService.requestNowPlayingList(context)
            return
        }
        context.runOnIO {
            val last = suspendCoroutineUninterceptedOrReturn<SongData?> {
                NowPlayingPreferences.getInstance().loadNowPlayingSong(it)
            } ?: return@runOnIO
            context.runOnMain {
                if (song == null) {
                    isRestored = true
                    show(last)
                }
            }
        }
    }

    /**
     * Follows the service's reports: a song starting shows it with the saved play state, the play
     * state sets the button, the timeline fills the progress bar, the player closing hides the view.
     */
    fun update(event: PlaybackEvent) {
        when (event.type) {
            PlaybackEvent.Type.NOW_PLAYING, PlaybackEvent.Type.NOW_PLAYING_LIST -> event.song?.let {
                isRestored = false
                show(it)
                showPlayingState(NowPlayingPreferences.getInstance().isPlaying())
            }
            PlaybackEvent.Type.PLAYING_STATE -> showPlayingState(event.isPlaying)
            PlaybackEvent.Type.TIMELINE -> {
                // the duration is in seconds, the position in ms
                val duration = (song?.duration?.toLongOrNull() ?: 0L) * 1000
                if (duration > 0) binding.simpleTimeProgress.progress = event.position.toFloat() / duration
            }
            PlaybackEvent.Type.PLAYER_CLOSED -> {
                song = null
                gone()
            }
            else -> {}
        }
    }

    private fun showPlayingState(isPlaying: Boolean) {
        binding.icPlayAndPauseInNowPlaying.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    private fun show(songData: SongData) {
        song = songData
        binding.titleInNowPlaying.text = songData.title
        binding.subTitleInNowPlaying.text = songData.channelName
        val url = if (songData.isOnline) ThumbnailLoader.getThumbnailUrl(songData.id) else songData.path
        ThumbnailLoader.loadThumbnail(binding.thumbInNowPlaying, url, (resources.displayMetrics.density * 48).toInt())
        visible()
    }
}
