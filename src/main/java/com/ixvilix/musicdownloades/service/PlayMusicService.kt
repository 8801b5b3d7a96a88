/*
 * Runs music playback as a started Android service that keeps a now-playing queue, drives an
 * AudioPlayer and shows a media-style foreground notification. Callers use the companion helpers,
 * which pack a command or a song list into a Bundle and deliver it through startService.
 * onStartCommand then either runs the command at once or plays and queues the songs. playSong
 * picks a local file, a downloaded copy or a fetched stream URL on an IO coroutine, and player
 * callbacks drive retries, auto-advance, the play/pause icon and timeline events. The notification
 * is also driven by broadcast actions and by PlaybackEvent messages on the EventBus, and CLOSE
 * tears down all playback state until the next song command rebuilds it.
 */
package com.ixvilix.musicdownloades.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvilix.musicdownloades.MainApplication
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.broadcast_receiver.PlayerControlBroadcastReceiver
import com.ixvilix.musicdownloades.ui.now_playing.NowPlayingActivity
import app.config.RemoteConfigManager
import music.app.core.base.constants.PlayerCommand
import music.app.core.base.constants.RepeatMode
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import music.app.core.base.event.PlaybackEvent
import music.app.core.base.event.PlaybackEvents
import music.app.core.base.player.AudioPlayer
import music.app.core.base.player.AudioPlayerImpl
import app.media.MediaScanner
import app.music.core.main.prefs.NowPlayingPreferences
import app.util.Logger
import app.util.PathConfig
import app.util.ThumbnailLoader
import app.util.ToastUtils
import app.tube.model.SongData
import app.tube.data.TubeDataStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Has no binder, so every request arrives as an Intent in onStartCommand or as a PlaybackEvent on
 * the EventBus. Queue and notification state live in instance fields, and a few values that other
 * code reads sit as mutable statics in the companion.
 */
class PlayMusicService : Service() {

    /**
     * Holds Intent helpers that each wrap their data in one Bundle under BUNDLE_KEY.
     * onStartCommand reads that Bundle back with the same keys, so a key changed here must change
     * there too.
     */
    companion object {

        /**
         * With no CONTROL_ACTION_EVENT_KEY in the bundle, onStartCommand falls back to NONE, and
         * these two keys then carry the play-or-queue request.
         */
        private const val ADD_TO_QUEUE_KEY = "add_to_queue"
        private const val VIDEO_DATA_KEY = "video_data_key"
        private const val SEEK_TIME_KEY = "seek_time_key"
        private const val BUNDLE_KEY = "bundle_key"
        private const val CONTROL_ACTION_EVENT_KEY = "control.action.event.key"
        private const val CHANGE_SPEED_VALUE_EVENT_KEY = "change.speed.value.event.key"

        /**
         * Set to true in onCreate and again after each start command. Nothing in this class ever
         * sets it back to false, not even onDestroy.
         */
        var isRunning = false

        /**
         * Written only when a CHANGE_SPEED command is handled, so it holds the last speed sent to
         * the player and starts at normal speed.
         */
        var currentSpeed = 1F

        /**
         * Read in the completion listener: ALL moves to the next song, ONE replays the current
         * song, and any other mode stops after the track ends.
         */
        var repeatMode: RepeatMode = RepeatMode.ALL

        /**
         * Sends no command string, so the service treats the intent as the play-or-queue branch.
         * addToQueue picks between appending and replacing what is playing; payload is always an
         * ArrayList so one cast on the receiving side covers single songs too.
         */
        private fun sendQueueCommand(
            context: Context,
            payload: ArrayList<SongData>,
            addToQueue: Boolean
        ) {
            val playIntent = Intent(context, PlayMusicService::class.java)
            val bunble = Bundle()
            bunble.putBoolean(ADD_TO_QUEUE_KEY, addToQueue)
            bunble.putSerializable(VIDEO_DATA_KEY, payload)
            playIntent.putExtra(BUNDLE_KEY, bunble)
            context.startService(playIntent)
        }

        fun sendAction(context: Context, actions: PlayerCommand) {
            // Any exception from building or starting the intent is dropped, so the caller gets no
            // signal that the command never reached the service.
            try {
                val playIntent = Intent(context, PlayMusicService::class.java)
                val bunble = Bundle()
                bunble.putString(CONTROL_ACTION_EVENT_KEY, actions.toString())
                playIntent.putExtra(BUNDLE_KEY, bunble)
                context.startService(playIntent)
            } catch (ex: Exception) {
            }
        }

        /**
         * Only reorders the queue in the service; the song that is playing keeps playing, and the
         * shuffled list is posted back to listeners.
         */
        fun shuffleQueue(context: Context) {
            val playIntent = Intent(context, PlayMusicService::class.java)
            val bunble = Bundle()
            bunble.putString(CONTROL_ACTION_EVENT_KEY, PlayerCommand.RANDOM.toString())
            playIntent.putExtra(BUNDLE_KEY, bunble)
            context.startService(playIntent)
        }

        /**
         * The float travels next to the CHANGE_SPEED command and goes straight to the player with
         * no range check.
         */
        fun sendChangeSpeed(context: Context, value: Float) {
            val playIntent = Intent(context, PlayMusicService::class.java)
            val bunble = Bundle()
            bunble.putString(CONTROL_ACTION_EVENT_KEY, PlayerCommand.CHANGE_SPEED.toString())
            bunble.putFloat(
                CHANGE_SPEED_VALUE_EVENT_KEY,
                value
            )
            playIntent.putExtra(BUNDLE_KEY, bunble)
            context.startService(playIntent)
        }

        /**
         * Only the SEEK command reads SEEK_TIME_KEY, so the value is ignored if another command is
         * passed in as actions.
         */
        fun sendSeek(context: Context, value: Long, actions: PlayerCommand) {
            val playIntent = Intent(context, PlayMusicService::class.java)
            val bunble = Bundle()
            bunble.putString(CONTROL_ACTION_EVENT_KEY, actions.toString())
            bunble.putLong(SEEK_TIME_KEY, value)
            playIntent.putExtra(BUNDLE_KEY, bunble)
            context.startService(playIntent)
        }

        /**
         * The song is matched by path in the service, so a copy with the same path removes the
         * queued entry.
         */
        fun removeFromQueue(context: Context, songData: SongData) {
            val playIntent = Intent(context, PlayMusicService::class.java)
            val bunble = Bundle()
            bunble.putString(
                CONTROL_ACTION_EVENT_KEY,
                PlayerCommand.REMOVE_FROM_NOW_PLAYING_QUEUE.toString()
            )
            bunble.putSerializable(
                VIDEO_DATA_KEY,
                songData
            )
            playIntent.putExtra(BUNDLE_KEY, bunble)
            context.startService(playIntent)
        }

        /**
         * Shows the "added" toast before the service has checked anything. The service may then
         * skip the song as a duplicate path, or play it at once if the queue is empty.
         */
        fun addToQueue(context: Context, songData: SongData) {
            ToastUtils.show(songData.title + "\n" + MainApplication.getInstance().getString(R.string.added_to_now_playing_queue))
            sendQueueCommand(context, arrayListOf(songData), true)
        }

        /**
         * With more than one song, the service queues them all and also starts playing the first
         * one, even though the add-to-queue flag is set.
         */
        fun addAllToQueue(context: Context, payload: ArrayList<SongData>) {
            sendQueueCommand(context, payload, true)
        }

        /**
         * Asks for the queue and current song to be posted as an event; nothing comes back through
         * this call.
         */
        fun requestNowPlayingList(context: Context) {
            val playIntent = Intent(context, PlayMusicService::class.java)
            val bunble = Bundle()
            bunble.putString(
                CONTROL_ACTION_EVENT_KEY,
                PlayerCommand.GET_NOW_PLAYING_LIST.toString()
            )
            playIntent.putExtra(BUNDLE_KEY, bunble)
            context.startService(playIntent)
        }

        /**
         * The service posts the list only if it is non-empty, so callers may get no event at all.
         */
        fun requestRecommendList(context: Context) {
            val playIntent = Intent(context, PlayMusicService::class.java)
            val bunble = Bundle()
            bunble.putString(
                CONTROL_ACTION_EVENT_KEY,
                PlayerCommand.GET_RECOMMEND_LIST.toString()
            )
            playIntent.putExtra(BUNDLE_KEY, bunble)
            context.startService(playIntent)
        }

        /**
         * Same transport as addAllToQueue with the flag off. A list of two or more is queued and
         * its first song is played, which is the same outcome as with the flag on.
         */
        fun playList(context: Context, payload: ArrayList<SongData>) {
            sendQueueCommand(context, payload, false)
        }

        /**
         * Replaces the current song. If the path matches the current song, the player just resumes
         * instead of reloading.
         */
        fun playSong(context: Context, songData: SongData) {
            sendQueueCommand(context, arrayListOf(songData), false)
        }
    }

    /**
     * Set only once playSong has chosen a data source, so during a load it still points at the
     * previous song.
     */
    private var currentSongData: SongData? = null
    private var nextSongData: SongData? = null
    /**
     * A random pick from the latest recommended list, used by playNextSong when the queue has no
     * song after the current one.
     */
    private var autoNextSongData: SongData? = null
    /**
     * True from the start of playSong until a source is chosen or the player reports prepared or
     * error. While true, new playSong calls are refused with a toast and completion events are
     * ignored.
     */
    private var isLoading = false
    /**
     * Set before loading begins so the error listener can retry the exact song that failed, even
     * before currentSongData is updated.
     */
    private var backupSongData: SongData? = null
    private var timelineTimer: CountDownTimer? = null
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Counts error retries of backupSongData. It is reset to zero when the player reports prepared
     * and capped by maxTryTime.
     */
    private var tryTime = 0
    private val phoneStateListener = PhoneCallListener()
    private val audioPlayer: AudioPlayer = AudioPlayerImpl()
    private val maxTryTime = 3
    /**
     * Songs are unique by path; addSong, addSongs, isInNowPlaying and removeFromNowPlaying all
     * compare only the path field.
     */
    private val nowPlayingList = arrayListOf<SongData>()
    private val recommendedPlaylist = arrayListOf<SongData>()
    /**
     * Passed as the second argument of NotificationChannel, which is the channel's visible name;
     * channelName below is the channel id used by the builder and the delete call.
     */
    private val channelId = "channel1"
    private val notificationId = 10001
    private val channelName = "com.ixvilix.musicdownloades"


    /**
     * Duplicates by path are skipped silently, with no event posted for them.
     */
    private fun addSong(it: SongData) {
        if (!isInNowPlaying(it)) {
            nowPlayingList.add(it)
            PlaybackEvents.postSongAdded(it)
        }
    }

    /**
     * Checks each song against the list as it grows, so duplicates inside the payload itself are
     * dropped too. For [A, B, A] only A and B are added, with two songAdded events.
     */
    private fun addSongs(list: ArrayList<SongData>) {
        list.forEach {
            if (!isInNowPlaying(it)) {
                nowPlayingList.add(it)
                PlaybackEvents.postSongAdded(it)
            }
        }
    }

    /**
     * Does nothing before the notification exists. Artwork then loads on its own and triggers its
     * own updateNotification, so the notification is posted at least twice per song.
     */
    private fun updateNotificationInfo(songData: SongData) {
        if (notificationManager == null || notificationBuilder == null) {
            return
        }

        notificationBuilder?.apply {
            setContentTitle(songData.title)
            setContentText(songData.artist)
            setArtWork(songData)
            updateNotification()
        }
    }

    private fun isNotificationReady(): Boolean {
        return notificationBuilder != null && notificationManager != null
    }

    /**
     * Clears the saved now-playing preference along with the in-memory queue, so nothing of the
     * session is kept.
     */
    private fun tearDownPlayback() {
        audioPlayer.release()
        currentSongData = null
        timelineTimer?.cancel()
        // Nulling the builder lets startForegroundNotification rebuild the channel and
        // notification the next time onStartCommand reaches it. It also makes every later
        // notification update a no-op until then.
        notificationBuilder = null
        notificationManager = null

        nowPlayingList.clear()
        NowPlayingPreferences.getInstance().clearNowPlaying()

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        // Channels exist only from Android 8 on. The channel is recreated later by
        // createNotificationChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).deleteNotificationChannel(channelName)
        }

        // Takes the service out of the foreground and removes its notification, but the service
        // keeps running and holds its player listeners.
        stopForeground(true)
        PlaybackEvents.postPlayerClosed()

    }

    /**
     * Builds four broadcast actions and a content intent, starting with default artwork and a
     * palette color. The current song's title and art are applied afterward if one is known.
     */
    private fun createNotification() {
        val previous = Intent(
            this,
            PlayerControlBroadcastReceiver::class.java
        ).apply {
            action = "music.ac.pre"
        }
        val play = Intent(
            this,
            PlayerControlBroadcastReceiver::class.java
        ).apply {
            action = "music.ac.play_and_pause"
        }
        val next = Intent(
            this,
            PlayerControlBroadcastReceiver::class.java
        ).apply {
            action = "music.ac.next"
        }
        val closeIntent = Intent(
            this,
            PlayerControlBroadcastReceiver::class.java
        ).apply {
            action = "music.ac.close"
        }

        val bigArt: Bitmap =
            BitmapFactory.decodeResource(resources, R.drawable.ic_music_default)
        // All four share request code 0, but their intent actions differ, so Android keeps four
        // separate PendingIntents rather than overwriting one with FLAG_UPDATE_CURRENT.
        val preIntent = PendingIntent.getBroadcast(this, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT)
        val playIntent = PendingIntent.getBroadcast(this, 0, play, PendingIntent.FLAG_UPDATE_CURRENT)
        val nextInten = PendingIntent.getBroadcast(this, 0, next, PendingIntent.FLAG_UPDATE_CURRENT)
        val closeInten = PendingIntent.getBroadcast(this, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // If palette generation throws, the notification falls back to dark gray. The same color
        // is also the fallback for a bitmap with no muted swatch.
        val commonColor: Int = try {
            Palette.from(bigArt)
                .generate().getMutedColor(Color.DKGRAY)
        } catch (ex: Exception) {
            Color.DKGRAY
        }

        val playIntentActivity = Intent(this, NowPlayingActivity::class.java)
        playIntentActivity.putExtra("fromNotification", true)
        // Reuses an existing NowPlayingActivity at the top of the stack and clears any activities
        // above it, so tapping the notification does not stack new copies.
        playIntentActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingMainActIntent =
            PendingIntent.getActivity(this, 0, playIntentActivity, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder = NotificationCompat.Builder(applicationContext, channelName).apply {
            setContentTitle(currentSongData?.title ?: "")
            setContentText(currentSongData?.artist ?: "")
            setSmallIcon(R.drawable.ic_music)
            setSubText(getString(R.string.now_playing))
            setShowWhen(false)
            setSound(null)
            // No default sound or vibration below Android 8: every update would make a noise.
            setDefaults(0)
            // High priority from Android 7 on keeps the media controls prominent; older versions
            // get low priority. On Android 8 and up, the channel importance governs instead.
            setPriority(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_LOW
            )
            setLargeIcon(bigArt)
            setContentIntent(pendingMainActIntent)
            addAction(
                R.drawable.ic_play_pre,
                "pre",
                preIntent
            )
            addAction(
                R.drawable.ic_play,
                "play",
                playIntent
            )
            addAction(
                R.drawable.ic_play_next,
                "next",
                nextInten
            )
            addAction(
                R.drawable.ic_close,
                "close",
                closeInten
            )
            setColor(commonColor)
            setColorized(true)
            // Indices 0 to 3 are the actions in the order added (previous, play, next, close), so
            // all four show when collapsed. updatePlayPauseIcon relies on play being index 1.
            setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(
                        0,
                        1,
                        2,
                        3
                    )
            )
        }
        // Set up current song playing information
        currentSongData?.let {
            updateNotificationInfo(it)
        }
    }

    /**
     * Always stores the notification manager, which isNotificationReady needs on every API level,
     * and creates the channel only on Android 8 and above.
     */
    private fun createNotificationChannel() {
        with(this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            notificationManager = this
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@with

            // The argument order is id, name, importance, so channelName is the id that the
            // builder and deleteNotificationChannel must match.
            val channel = NotificationChannel(
                channelName,
                channelId,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableVibration(true)
                enableLights(false)
                setSound(
                    null, AudioAttributes.Builder().build()
                )
                vibrationPattern = longArrayOf(0L)
            }
            createNotificationChannel(channel)
        }
    }

    /**
     * Fills a 50 by 50 bitmap one pixel at a time, which is 2,500 setPixel calls for each bitmap.
     */
    private fun createColorBitmap(color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        for (x in 0 until bitmap.width) {
            for (y in 0 until bitmap.height) {
                bitmap.setPixel(x, y, color)
            }
        }
        return bitmap
    }

    /**
     * Finds the current song by path and returns the entry after it. The loop stops one short of
     * the end, so the last song yields null. For [A, B, C] with B current it returns C; with C
     * current, or with the current song not queued, it returns null and playNextSong falls back to
     * autoNextSongData.
     */
    private fun getNextSong(): SongData? {
        currentSongData ?: return null
        for (i in 0 until nowPlayingList.size - 1) {
            val item = nowPlayingList[i]
            if (currentSongData?.path == item.path) {
                return try {
                    nowPlayingList[i + 1]
                } catch (e: Exception) {
                    null
                }
            }
        }
        return null
    }

    /**
     * Returns the index before the current song, clamped at 0. For [A, B, C] with B current it
     * returns 0, meaning A; with A current, or with no match, it also returns 0, so the first song
     * is replayed.
     */
    private fun getPreSongIndex(): Int {
        val index = 0
        currentSongData ?: return index
        nowPlayingList.forEachIndexed { i, item ->
            if (item.path == currentSongData!!.path) {
                if (i == 0) {
                    return 0
                }
                return i - 1
            }
        }
        return index
    }

    /**
     * Online songs get streams related to the song's id, but only when remote config is present
     * and active for this version. Otherwise the recommendations are the device's media store
     * songs.
     */
    private fun loadRecommendedPlaylist(songData: SongData) {
        runOnIO {
            val config = RemoteConfigManager.getInstance()
            val result: ArrayList<SongData> =
                if (songData.isOnline && config != null && config.isActiveThisVersion()) {
                    TubeDataStore.getInstance(this@PlayMusicService).getTubeStreams(
                        songData.id
                    )
                } else {
                    MediaScanner().queryMediaStoreSongs()
                }
            // Changed on the main thread, where the list is read and posted.
            if (result.size > 0) runOnMain {
                recommendedPlaylist.clear()
                recommendedPlaylist.addAll(result)
                autoNextSongData = recommendedPlaylist.random()
                PlaybackEvents.postRecommendedList(recommendedPlaylist)
            }
        }

    }

    /**
     * Linear scan by path. The non-local return ends the whole function from inside the lambda.
     */
    private fun isInNowPlaying(it: SongData): Boolean {
        nowPlayingList.forEach { song ->
            if (song.path == it.path) return true
        }
        return false
    }

    /**
     * Posts the playing state even when no notification exists, so UI listeners still stay in
     * sync.
     */
    @SuppressLint("RestrictedApi")
    private fun updatePlayPauseIcon(isPlaying: Boolean) {
        PlaybackEvents.postPlayingState(isPlaying)
        if (!isNotificationReady())
            return

        notificationBuilder!!.apply {
            // Above Android 6 the icon is edited through the action's IconCompat resource field;
            // on older versions the int icon field is replaced. Either way, index 1 must stay the
            // play action.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                mActions[1].iconCompat?.mInt1 =
                        if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
            else mActions[1].icon = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
            updateNotification()
        }
    }

    /**
     * Any exception during the move is swallowed, so a failed advance just leaves playback where
     * it was.
     */
    private fun playNextSong() {
        try {
            nextSongData = getNextSong()
            if (nextSongData != null) {
                playSong(nextSongData!!)
            } else {
                // With neither a next queued song nor a recommendation loaded, nothing plays and
                // the player stays as it was.
                if (autoNextSongData != null) playSong(autoNextSongData!!)
            }
        } catch (ex: Exception) {
        }

    }

    /**
     * Always forces a reload, so when getPreSongIndex points at the current song (first in queue)
     * the track restarts from the beginning.
     */
    private fun playPreviousSong() {
        currentSongData ?: return
        // With one song queued, the previous song is the current one, which is replayed.
        if (nowPlayingList.size == 1) playSong(currentSongData!!, true)
        else {
            try {
                playSong(
                    nowPlayingList[getPreSongIndex()],
                    true
                )
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * forcePlay reloads even when the path matches the current song. isTryAgain, set only by the
     * error listener, skips the downloaded-file check and goes straight to the stream URL.
     */
    private fun playSong(
        songData: SongData,
        forcePlay: Boolean = false,
        isTryAgain: Boolean = false
    ) {
        // Refuses a second load while one is still in progress instead of queuing it, so rapid
        // next taps during a load are dropped with a toast.
        if (isLoading) {
            runOnMain {
                ToastUtils.show(getString(R.string.on_loading_music_please_wait_a_second))
            }
            return
        }

        // Same path without forcePlay only resumes the player; the queue, notification and
        // recommendations are left unchanged.
        if (songData.path == currentSongData?.path && !forcePlay) {
            audioPlayer.play()
            return
        }

        // Work done before the IO step: the song is recorded for retries, recommendations start
        // loading in parallel, the old track pauses, and the song joins the queue if its path is
        // new.
        backupSongData = songData
        isLoading = true
        loadRecommendedPlaylist(songData)
        audioPlayer.pause()
        addSong(songData)

        runOnIO {

            // Non-http paths, and all songs when remote config is missing or inactive, play the
            // path directly. This is the only branch that also saves the song's stream data.
            if (!songData.path.startsWith("http") || RemoteConfigManager.getInstance()?.isActiveThisVersion() != true) {
                isLoading = false
                currentSongData = songData
                updateNotificationInfo(songData)
                audioPlayer.setDataSource(songData.path)
                audioPlayer.play()
                PlaybackEvents.postNowPlaying(songData)
                TubeDataStore.getInstance(this@PlayMusicService).saveStreamData(songData)
                TubeDataStore.getInstance(this@PlayMusicService).insertHistory(songData.id)
                NowPlayingPreferences.getInstance().saveNowPlayingSong(songData)
                return@runOnIO
            }

            TubeDataStore.getInstance(this@PlayMusicService).insertHistory(songData.id)

            // On a retry the empty string fails the length check below, so a downloaded copy is
            // never retried and the stream lookup runs instead.
            val localPath = if (!isTryAgain) PathConfig.getLocalPath(songData.title) else ""
            // Treats any path longer than five characters as a usable downloaded file and plays it
            // in place of streaming.
            if (localPath.length > 5) {
                Logger.log("local path")
                audioPlayer.setDataSource(localPath)
                isLoading = false
                audioPlayer.play()
                currentSongData = songData
                updateNotificationInfo(songData)
                PlaybackEvents.postNowPlaying(songData)
                NowPlayingPreferences.getInstance().saveNowPlayingSong(songData)
                return@runOnIO
            }
            // Runs on the IO coroutine because it fetches stream data for the song id. A null item
            // or a URL of two characters or fewer counts as no stream.
            val streamItem = TubeDataStore.getInstance(this@PlayMusicService).getAudioDownloadStream(
                songData.id
            )
            val url = streamItem?.url ?: ""
            if (url.length > 2) {
                isLoading = false
                audioPlayer.setDataSource(url)
                audioPlayer.play()
                currentSongData = songData
                updateNotificationInfo(songData)
                PlaybackEvents.postNowPlaying(songData)
                NowPlayingPreferences.getInstance().saveNowPlayingSong(songData)
                return@runOnIO
            } else {
                isLoading = false
            }
        }
    }

    /**
     * Posts under one fixed id, so each call replaces the same notification rather than adding a
     * new one.
     */
    private fun updateNotification() {
        if (notificationManager == null || notificationBuilder == null) return

        notificationManager!!.notify(
            notificationId,
            notificationBuilder!!.build()
        )
    }

    /**
     * The two branches pick the art source from the path: songs with http paths use a thumbnail
     * URL from the song id, and local files read the picture embedded in the audio file.
     */
    private fun setArtWork(songData: SongData) {
        if (songData.path.startsWith("http")) {
            val imgUrl = ThumbnailLoader.getThumbnailUrl(songData.id)
            val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    applyArtWork(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    try {
                        val bitmap = BitmapFactory.decodeResource(
                            resources,
                            R.drawable.new_logo_03
                        )
                        applyArtWork(bitmap)
                    } catch (ex: Exception) {
                    }
                }
            }
            // Glide starts a load only on the main thread, and playSong gets here from an IO coroutine.
            runOnMain { Glide.with(this).asBitmap().load(imgUrl).into(target) }
        } else {
            // Reading the file's metadata is blocking, so it runs on IO and only the bitmap
            // handoff returns to the main thread.
            runOnIO {
                try {
                    val mmr =
                        MediaMetadataRetriever()
                    mmr.setDataSource(songData.path)
                    val data = mmr.embeddedPicture
                    // The retriever is released before decoding, since the byte array is all that
                    // decoding needs.
                    mmr.release()
                    if (data != null) {
                        val bitmap =
                            BitmapFactory.decodeByteArray(data, 0, data.size)
                        runOnMain {
                            applyArtWork(bitmap)
                        }
                    } else runOnMain {
                        try {
                            val bitmap = BitmapFactory.decodeResource(
                                resources,
                                R.drawable.new_logo_03
                            )
                            applyArtWork(bitmap)
                        } catch (ex: Exception) {
                        }
                    }
                } catch (ex: Exception) {
                    Logger.log(ex.message.toString())
                }
            }
        }
    }

    /**
     * Ignored after teardown because isNotificationReady is false, so late artwork loads cannot
     * bring back a closed notification.
     */
    private fun applyArtWork(animatedDrawable: Bitmap) {
        if (!isNotificationReady()) return

        // Uses the art's muted color, with white as the fallback, whereas createNotification falls
        // back to dark gray.
        val commonColor = Palette.from(animatedDrawable).generate().getMutedColor(Color.WHITE)
        notificationBuilder?.apply {
            setLargeIcon(animatedDrawable)
            setColor(commonColor)
            updateNotification()
        }
    }

    /**
     * Runs only when no builder exists, so a repeat start command does not rebuild the
     * notification. After tearDownPlayback the next queue command brings it back.
     */
    private fun startForegroundNotification() {

        // Guard for the repeat case: the builder stays non-null until tearDownPlayback clears it.
        if (notificationBuilder != null) return

        createNotificationChannel()
        createNotification()
        notificationBuilder?.let {
            startForeground(
                notificationId,
                it.build()
            )
        }
    }

    /**
     * Sticky subscription, so on registration in onCreate EventBus delivers the last sticky
     * PlaybackEvent posted before the service existed. Handlers run on the main thread, and
     * commands other than the four below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: PlaybackEvent) {
        Logger.log("actions from bus = " + event.command)

        when (event.command) {
            PlayerCommand.PLAY_PAUSE -> audioPlayer.togglePlayPause()
            PlayerCommand.CLOSE -> tearDownPlayback()
            PlayerCommand.NEXT -> playNextSong()
            PlayerCommand.PREVIOUS -> playPreviousSong()
            else -> {}
        }
    }


    /**
     * Removes only the first entry whose path matches and posts no event. The current song is not
     * touched here, so callers must move playback first.
     */
    fun removeFromNowPlaying(songData: SongData) {

        for (i in 0 until nowPlayingList.size) {
            val song = nowPlayingList[i]
            if (song.path == songData.path) {
                nowPlayingList.removeAt(i)
                return
            }
        }

    }

    /**
     * Player listeners and the timeline timer are set up once per service instance; the queue is
     * filled later by start commands.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        // Call-state changes go to PhoneCallListener until onDestroy switches the listener off
        // with LISTEN_NONE.
        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        isRunning = true

        // A prepared source ends the loading state and resets the retry counter, so each song gets
        // its own three retries.
        audioPlayer.setOnPreparedListener {
            isLoading = false
            tryTime = 0
        }

        // Each failure clears the loading guard first, because playSong would refuse to run while
        // it is still set.
        audioPlayer.setOnErrorListener {
            Logger.log("on play music error = " + it.message)
            isLoading = false
            audioPlayer.pause()
            // With maxTryTime 3, a song is tried once and retried up to three times, each retry
            // skipping the downloaded copy. After that, playback stays paused.
            if (backupSongData != null && tryTime < maxTryTime) {
                tryTime++
                playSong(backupSongData!!, true, true)
            }
        }

        // Keeps the notification icon, the saved playing flag and the timeline ticks in step with
        // the player. Ticks run only while the player is playing.
        audioPlayer.setOnStateChangeListener {
            updatePlayPauseIcon(it)
            NowPlayingPreferences.getInstance().setPlaying(it)
            // CountDownTimer.start restarts its countdown from the full duration, so each resume
            // begins a fresh cycle.
            if (it) timelineTimer?.start()
            else timelineTimer?.cancel()
            Logger.log("on state change = " + it)
        }

        // Completion during a load is ignored, since it comes from the track being replaced rather
        // than from a natural end.
        audioPlayer.setOnCompletionListener {
            if (!isLoading) {
                // RepeatMode.ALL still stops after the last queued song when no recommended song
                // is loaded, because playNextSong then has nothing to play.
                when (repeatMode) {
                    RepeatMode.ALL -> playNextSong()
                    RepeatMode.ONE -> {
                        if (currentSongData != null) {
                            playSong(
                                currentSongData!!,
                                forcePlay = true,
                                isTryAgain = false
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // Posts the player position every 200 ms. The 21,600,000 ms run (6 hours) is 108,000
        // ticks, after which onFinish restarts it.
        timelineTimer = object : CountDownTimer(21600000, 200) {
            override fun onTick(millisUntilFinished: Long) {
                PlaybackEvents.postTimeline(audioPlayer.getCurrentPosition())
            }

            override fun onFinish() {
                start()
            }
        }
    }

    /**
     * Unregisters from the bus and from call-state updates and releases the player. The
     * notification and saved now-playing state are left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        timelineTimer?.cancel()
        audioPlayer.release()
    }

    /**
     * Commands return early, and only the play-or-queue branch (and intents with no bundle) reach
     * startForegroundNotification. So a command sent before any song has been queued never creates
     * the foreground notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        intent?.getBundleExtra(BUNDLE_KEY)?.run {
            // A bundle with no command string maps to NONE and falls through to the else branch,
            // which expects a song payload.
            when (PlayerCommand.valueOf(getString(CONTROL_ACTION_EVENT_KEY) ?: PlayerCommand.NONE.toString())) {
                PlayerCommand.SEEK -> {
                    val seekPosition = getLong(
                        SEEK_TIME_KEY,
                        0L
                    )
                    audioPlayer.seekTo(
                        seekPosition
                    )
                    // Every explicit command returns START_STICKY here, skipping the foreground
                    // setup and the isRunning update at the end.
                    return START_STICKY
                }
                PlayerCommand.GET_NOW_PLAYING_LIST -> {
                    PlaybackEvents.postNowPlayingList(
                        nowPlayingList, currentSongData
                    )
                    return START_STICKY
                }
                PlayerCommand.GET_RECOMMEND_LIST -> {
                    if (recommendedPlaylist.size > 0) {
                        PlaybackEvents.postRecommendedList(recommendedPlaylist)
                    }
                    return START_STICKY
                }
                PlayerCommand.RANDOM -> {
                    nowPlayingList.shuffle()
                    PlaybackEvents.postNowPlayingList(
                        nowPlayingList, currentSongData
                    )
                    return START_STICKY
                }
                PlayerCommand.CHANGE_SPEED -> {
                    val value = getFloat(CHANGE_SPEED_VALUE_EVENT_KEY)
                    audioPlayer.setSpeed(value)
                    currentSpeed = value
                    return START_STICKY
                }
                PlayerCommand.REMOVE_FROM_NOW_PLAYING_QUEUE -> {
                    // Refuses to empty the queue: with one song left, even a song not in the queue
                    // is not removed, and a toast is shown instead.
                    if (nowPlayingList.size == 1) {
                        runOnMain {
                            ToastUtils.show(this@PlayMusicService.getString(R.string.can_t_remove_this_item))
                        }
                        return START_STICKY
                    }
                    val songData = getSerializable(VIDEO_DATA_KEY) as SongData
                    // When the current song is removed, playback first moves to the next song, or
                    // to the recommended one after the last song, and then the entry is dropped.
                    if (currentSongData?.path == songData.path) {
                        playNextSong()
                        removeFromNowPlaying(songData)
                    } else {
                        removeFromNowPlaying(songData)
                    }
                    return START_STICKY
                }
                PlayerCommand.NEXT -> {
                    playNextSong()
                    return START_STICKY
                }
                PlayerCommand.PREVIOUS -> {
                    playPreviousSong()
                    return START_STICKY
                }
                PlayerCommand.PAUSE -> {
                    audioPlayer.pause()
                    return START_STICKY
                }
                PlayerCommand.PLAY_PAUSE -> {
                    audioPlayer.togglePlayPause()
                    return START_STICKY
                }
                PlayerCommand.CLOSE -> {
                    tearDownPlayback()
                    return START_STICKY
                }

                // play the songs or add them to the queue
                else -> {

                    // Missing flag reads as false, so a bare payload replaces playback instead of
                    // queuing.
                    val isAddToQueue = getBoolean(ADD_TO_QUEUE_KEY)
                    val payload: java.util.ArrayList<SongData>
                    try {
                        payload = getSerializable(VIDEO_DATA_KEY) as ArrayList<SongData>
                    } catch (ex: Exception) {
                        // A payload that cannot be cast stops only the bundle handling; the method
                        // still goes on to the foreground setup below.
                        return@run
                    }
                    // Single song: with the add flag, it plays right away if the queue is empty
                    // and is appended otherwise; without the flag, it plays at once. An empty
                    // payload plays nothing.
                    if (payload.size == 1) {
                        val data = payload[0]
                        if (isAddToQueue) {
                            if (nowPlayingList.size == 0) playSong(data)
                            else addSong(data)
                        } else playSong(data)
                    } else if (payload.size > 1) {
                        val head = payload[0]
                        addSongs(payload)
                        playSong(head)
                    }
                }
            }
        }

        // Starts the foreground notification only on the first song command after creation or
        // teardown; later calls return at the builder check.
        startForegroundNotification()
        isRunning = true

        return START_STICKY
    }

    /**
     * Started-only service: returning null means clients cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    // Pauses playback while the phone is not idle
    inner class PhoneCallListener : PhoneStateListener() {
        /**
         * Every non-idle state (ringing or in a call) pauses playback. Nothing here resumes it
         * once the call ends.
         */
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            Logger.log("call state = $state")
            if (state != 0) {
                audioPlayer.pause()
            }
        }
    }

}
