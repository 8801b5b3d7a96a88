/*
 * Shows the song the player service reports, with its position, play state and two swiped lists:
 * the queue and the recommendations. onCreateContent registers the screen on the default EventBus
 * before it asks PlayMusicService for both lists, and onDestroy unregisters it. Every list and the
 * song line are filled only by onNowPlayingEvent, which runs on the main thread. Buttons and menus
 * send their requests to PlayMusicService, and the repeat and speed controls also redraw their own
 * state at once. The seek bar follows TIMELINE events unless isSeeking says the user is dragging
 * it.
 */
package com.ixvilix.musicdownloades.ui.now_playing

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.activity.extensions.DimensionExt
import app.activity.extensions.createVerticalLayoutManager
import app.adapter.BaseViewHolder
import app.menu.OfflineRecommendActions
import app.menu.NormalOnlineActions
import app.menu.OfflineNowPlayingActions
import app.menu.PopupMenuHelper
import app.menu.OnlineNowPlayingActions
import app.music.core.main.prefs.NowPlayingPreferences
import app.playlist.view.SpeedPanel
import app.tube.model.SongData
import app.ui.binding.ActivityNowPlayingBinding
import app.ui.binding.NowPlayingListBinding
import app.ui.binding.RecommendListBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.adapter.SongAdapter
import com.ixvilix.musicdownloades.adapter.formatDuration
import com.ixvilix.musicdownloades.item.SongItem
import com.ixvilix.musicdownloades.service.PlayMusicService
import com.ixvilix.musicdownloades.ui.BaseActivity
import music.app.core.base.constants.PlayerCommand
import music.app.core.base.constants.RepeatMode
import music.app.core.base.event.PlaybackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The playing song with the player's controls, and a pager of two pages: the now-playing queue
 * and the recommendations, one dot each. Everything shown comes from the service's reports; the
 * buttons only send commands.
 */
class NowPlayingActivity : BaseActivity<ActivityNowPlayingBinding>(ActivityNowPlayingBinding::inflate) {

    /**
     * Backs page 0 of the pager; a NOW_PLAYING_LIST event replaces its whole content, and a
     * SONG_ADDED event appends one row.
     */
    private val nowPlayingAdapter = SongAdapter()
    /**
     * Backs page 1; each RECOMMENDED_LIST event replaces its whole content, and the add-to-queue
     * button reads it.
     */
    private val recommendAdapter = SongAdapter()
    /**
     * The last song passed to showSong. While it is null, the download button does nothing and the
     * time text shows the total as formatDuration of "0".
     */
    private var currentSong: SongData? = null
    // True while the user drags the seek bar, so the timeline does not move it meanwhile.
    private var isSeeking = false

    // The screen has its own mini controls; the bottom mini player would repeat them.
    override fun isBottomNavigationVisible(): Boolean = false

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.now_playing))
        // Registered before the two requests at the end, so any event posted after them reaches
        // this screen.
        EventBus.getDefault().register(this)
        initPager()
        initControls()
        // Speed and repeat mode are read straight from PlayMusicService and the playing flag from
        // NowPlayingPreferences, so the controls are right before any event arrives.
        showSpeed(PlayMusicService.currentSpeed)
        showRepeatMode()
        showPlayingState(NowPlayingPreferences.getInstance().isPlaying())
        // These calls fill nothing themselves; the lists change only when onNowPlayingEvent
        // receives list events.
        PlayMusicService.requestNowPlayingList(this)
        PlayMusicService.requestRecommendList(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the bus from keeping this finished screen and from calling into its
        // views.
        EventBus.getDefault().unregister(this)
    }

    private fun initPager() {
        // A tap in either list asks the service to play that song; which list it came from is not
        // passed on.
        nowPlayingAdapter.setOnItemClickListener { PlayMusicService.playSong(this, it) }
        nowPlayingAdapter.setOnMenuClickListener { anchor, songData -> showQueueMenu(anchor, songData) }
        recommendAdapter.setOnItemClickListener { PlayMusicService.playSong(this, it) }
        recommendAdapter.setOnMenuClickListener { anchor, songData -> showRecommendMenu(anchor, songData) }
        binding.nowPlayingViewPager.adapter = PagesAdapter()
        binding.nowPlayingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each dot is coloured with the accent only for its own page, so position 0 lights
                // dot01 and position 1 lights dot02.
                binding.dot01.setBackgroundResource(if (position == 0) R.color.colorAccent else R.color.skeleton)
                binding.dot02.setBackgroundResource(if (position == 1) R.color.colorAccent else R.color.skeleton)
            }
        })
    }

    private fun initControls() {
        binding.buttonPlayAndPause.setOnClickListener { PlayMusicService.sendAction(this, PlayerCommand.PLAY_PAUSE) }
        binding.buttonPlayNext.setOnClickListener { PlayMusicService.sendAction(this, PlayerCommand.NEXT) }
        binding.buttonPlayPre.setOnClickListener { PlayMusicService.sendAction(this, PlayerCommand.PREVIOUS) }
        // Shuffling is left to the service; the queue on screen changes only when a later list
        // event arrives.
        binding.buttonRandom.setOnClickListener { PlayMusicService.shuffleQueue(this) }
        binding.buttonChangeRepeatMode.setOnClickListener {
            // ALL -> ONE -> NONE -> ALL; the service reads the mode when a song ends
            PlayMusicService.repeatMode = when (PlayMusicService.repeatMode) {
                RepeatMode.ALL -> RepeatMode.ONE
                RepeatMode.ONE -> RepeatMode.NONE
                RepeatMode.NONE -> RepeatMode.ALL
            }
            showRepeatMode()
        }
        binding.buttonChangeSpeed.setOnClickListener { showSpeedPanel() }
        // The recommendations join the end of the queue.
        binding.buttonAddToQueue.setOnClickListener {
            // Copies the recommended songs into a new ArrayList in list order; with no
            // recommendations an empty list is sent.
            PlayMusicService.addAllToQueue(this, ArrayList(recommendAdapter.itemList.map { it.songData }))
        }
        // Does nothing until a song has been shown; showSong also hides this button for songs that
        // are not online.
        binding.buttonDownload.setOnClickListener { currentSong?.let { downloadSong(it) } }
        // Stops the player and leaves the screen.
        binding.buttonClose.setOnClickListener {
            PlayMusicService.sendAction(this, PlayerCommand.CLOSE)
            finish()
        }
        binding.seekBar.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Moves during the drag are ignored; only the final position is sent, from
            // onStopTrackingTouch.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(bar: SeekBar) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                isSeeking = false
                // Progress is in milliseconds because showSong sets max to the duration in seconds
                // times 1000; for example, letting go at 90000 seeks to 1:30.
                PlayMusicService.sendSeek(this@NowPlayingActivity, bar.progress.toLong(), PlayerCommand.SEEK)
            }
        })
    }

    private fun showSpeedPanel() {
        // A new panel is built on each tap, shown over the content view and dismissed by a tap on
        // its dark background.
        val panel = SpeedPanel(this, null)
        panel.setInSpeed(PlayMusicService.currentSpeed)
        panel.setOnChangeSpeed {
            // The label is redrawn at once from the chosen value, without waiting for a report.
            PlayMusicService.sendChangeSpeed(this, it)
            showSpeed(it)
        }
        panel.setOnClickBlackView { panel.dismiss() }
        panel.show(findViewById<ViewGroup>(android.R.id.content)!!)
    }

    private fun showSpeed(speed: Float) {
        binding.speedLabel.text = DimensionExt.formatFloat(speed, 2) + "x"
    }

    private fun showRepeatMode() {
        binding.buttonChangeRepeatMode.setImageResource(
            if (PlayMusicService.repeatMode == RepeatMode.ONE) R.drawable.ic_repeat_one else R.drawable.ic_repeat
        )
        // ONE gets its own icon, while ALL and NONE share the plain icon and differ only by
        // opacity, with NONE faded to 0.4.
        binding.buttonChangeRepeatMode.alpha = if (PlayMusicService.repeatMode == RepeatMode.NONE) 0.4f else 1f
    }

    private fun showPlayingState(isPlaying: Boolean) {
        binding.buttonPlayAndPause.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    private fun showSong(songData: SongData) {
        currentSong = songData
        binding.songTitle.text = songData.title
        binding.songSubTitle.text = songData.channelName
        // only an online song can be downloaded
        binding.buttonDownload.visibility = if (songData.isOnline) View.VISIBLE else View.GONE
        // The duration is a string of seconds; for example, "215" gives max 215000 ms. A value
        // that does not parse gives max 0, so the bar cannot move.
        binding.seekBar.seekBar.max = ((songData.duration.toLongOrNull() ?: 0L) * 1000).toInt()
        // Each new song starts the bar and the time text at zero until the next TIMELINE event.
        showTime(0L)
    }

    private fun showTime(position: Long) {
        // The position is in milliseconds and the text shows whole seconds: 65400 becomes "65" for
        // formatDuration. The text still updates while the user drags; only the thumb is held.
        if (!isSeeking) binding.seekBar.seekBar.progress = position.toInt()
        binding.seekBar.timeText.text =
            formatDuration((position / 1000).toString()) + " / " + formatDuration(currentSong?.duration ?: "0")
    }

    /**
     * The queue's menus; removing asks the service for its queue again, since a removal posts no
     * report of its own (and the last song stays).
     */
    private fun showQueueMenu(anchor: View, songData: SongData) {
        val menus = PopupMenuHelper.companion.getInstance()
        // Online and offline songs get different menus, but both offer the same two actions.
        if (songData.isOnline) {
            menus.showOnlineNowPlayingMenu(anchor, songData, object : OnlineNowPlayingActions {
                override fun removeFromQueue() = removeSongFromQueue(songData)
                override fun saveToPlaylist() = showSaveToPlaylist(songData)
            })
        } else {
            menus.showOfflineNowPlayingMenu(anchor, songData, object : OfflineNowPlayingActions {
                override fun removeFromQueue() = removeSongFromQueue(songData)
                override fun saveToPlaylist() = showSaveToPlaylist(songData)
            })
        }
    }

    private fun removeSongFromQueue(songData: SongData) {
        PlayMusicService.removeFromQueue(this, songData)
        PlayMusicService.requestNowPlayingList(this)
    }

    private fun showRecommendMenu(anchor: View, songData: SongData) {
        val menus = PopupMenuHelper.companion.getInstance()
        // Recommended songs can only be saved to a playlist; their menus have no remove action.
        if (songData.isOnline) {
            menus.showNormalOnlineMenu(anchor, songData, object : NormalOnlineActions {
                override fun saveToPlaylist() = showSaveToPlaylist(songData)
            })
        } else {
            menus.showOfflineRecommendMenu(anchor, songData, object : OfflineRecommendActions {
                override fun saveToPlaylist() = showSaveToPlaylist(songData)
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNowPlayingEvent(event: PlaybackEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so views are changed directly here;
        // any other event type is ignored.
        when (event.type) {
            PlaybackEvent.Type.NOW_PLAYING -> event.song?.let { showSong(it) }
            PlaybackEvent.Type.NOW_PLAYING_LIST -> {
                // Replaces the whole queue; if the event also carries a song, that song becomes
                // the shown one.
                nowPlayingAdapter.setData(ArrayList(event.list.map { SongItem(it) }))
                event.song?.let { showSong(it) }
            }
            // Appends one row at the end of the queue without reloading the rest.
            PlaybackEvent.Type.SONG_ADDED -> event.song?.let { nowPlayingAdapter.addItem(SongItem(it)) }
            PlaybackEvent.Type.RECOMMENDED_LIST ->
                recommendAdapter.setData(ArrayList(event.list.map { SongItem(it) }))
            PlaybackEvent.Type.TIMELINE -> showTime(event.position)
            PlaybackEvent.Type.PLAYING_STATE -> showPlayingState(event.isPlaying)
            // When the player closes elsewhere, this screen closes with it.
            PlaybackEvent.Type.PLAYER_CLOSED -> finish()
            else -> {}
        }
    }

    /** Page 0 is the queue, page 1 the recommendations. */
    private inner class PagesAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * There are two fixed pages, and the view type equals the position, so each page gets its
         * own layout.
         */
        override fun getItemCount(): Int = 2

        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val list: RecyclerView
            val page: View
            // Both lists are bound to the screen's adapter fields and not to new adapters, so
            // events fill them whether or not the page is on screen.
            if (viewType == 0) {
                val pageBinding = NowPlayingListBinding.inflate(layoutInflater, parent, false)
                list = pageBinding.nowPlayingListView
                list.adapter = nowPlayingAdapter
                page = pageBinding.root
            } else {
                val pageBinding = RecommendListBinding.inflate(layoutInflater, parent, false)
                list = pageBinding.songListView
                list.adapter = recommendAdapter
                page = pageBinding.root
            }
            list.layoutManager = createVerticalLayoutManager(this@NowPlayingActivity)
            return BaseViewHolder(page)
        }

        /**
         * There is nothing to bind, because each page's rows come from its list adapter.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {}
    }
}
