package com.ixvilix.musicdownloades.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.activity.extensions.gone
import app.activity.extensions.visible
import app.ui.binding.MiniBottomPlayingViewBinding
import music.app.core.base.event.PlaybackEvent

/**
 * The mini player at the bottom of every BaseActivity screen; hidden while nothing plays.
 */
class MiniBottomNowPlaying(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: MiniBottomPlayingViewBinding =
        MiniBottomPlayingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        gone()
    }

    /**
     * Follows the service's reports: a song starting shows it, the player closing hides the view.
     */
    fun update(event: PlaybackEvent) {
        when (event.type) {
            PlaybackEvent.Type.NOW_PLAYING -> event.song?.let {
                binding.titleInNowPlaying.text = it.title
                binding.subTitleInNowPlaying.text = it.channelName
                visible()
            }
            PlaybackEvent.Type.PLAYER_CLOSED -> gone()
            else -> {}
        }
    }
}
