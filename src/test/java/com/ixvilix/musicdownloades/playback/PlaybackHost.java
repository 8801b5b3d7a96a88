/*
 * A test helper that plays the Android side of playback around PlayMusicService. The constructor
 * resets singletons and the service's static state, records every ShadowMediaPlayer created, and
 * subscribes to the default EventBus so that each PlaybackEvent is kept in reports. A test
 * registers songs with song or local so the shadow player knows their one-minute length, sends
 * intents through the service's Companion helpers, then calls deliver to hand them over and let
 * them run. Queries such as queue, isPlaying and last read back the newest player or what the
 * service has reported since construction.
 */
package com.ixvilix.musicdownloades.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import app.tube.model.SongData;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.service.PlayMusicService;

import music.app.core.base.constants.RepeatMode;
import music.app.core.base.event.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of playback: the device's player (Robolectric's ShadowMediaPlayer, songs of a minute),
 * Android handing each started-service intent to PlayMusicService, and a listener of its reports.
 */
public class PlaybackHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener set in the constructor, oldest first; player() reads the last
     * entry.
     */
    public final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    /**
     * Every PlaybackEvent received by onReport, in arrival order; last() scans it.
     */
    public final List<PlaybackEvent> reports = new CopyOnWriteArrayList<>();
    /**
     * Built by deliver from the first intent it finds, then reused for every later one.
     */
    public ServiceController<PlayMusicService> service;
    /**
     * Pre-incremented for each startCommand, so start ids run 1, 2, 3 across all deliveries.
     */
    private int startId;

    /** MediaPlayer with the speed it was last given, so a test can see a speed change arrive. */
    @Implements(MediaPlayer.class)
    public static class SpeedRecordingMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at the normal rate and is overwritten by each setPlaybackParams call.
         */
        public float speed = 1f;

        /**
         * Replaces the framework method, and only the speed of the params is kept.
         */
        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    public PlaybackHost() throws Exception {
        AppTestSupport.resetSingletons();
        PlayMusicService.Companion.setRunning(false);
        PlayMusicService.Companion.setRepeatMode(RepeatMode.ALL);
        PlayMusicService.Companion.setCurrentSpeed(1f);
        // Every MediaPlayer constructed after this point is added to players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onReport(PlaybackEvent event) {
        reports.add(event);
    }

    public SongData song(String name, String path) {
        // A player given this path prepares 10 ms after being asked and runs for 60 000 ms, one
        // minute of the looper clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60_000, 10));
        return new SongData(path, path, name, "60", "Artist " + name, "Channel " + name);
    }

    public SongData local(String name) {
        // For example, local("Rain") uses the path "/music/Rain.mp3".
        return song(name, "/music/" + name + ".mp3");
    }

    /** Hands the service every intent sent to it so far, then lets it work. */
    public void deliver() throws InterruptedException {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop drains the queue and
        // ends on null.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // create runs onCreate once, for the first intent only.
            if (service == null) service = Robolectric.buildService(PlayMusicService.class, intent).create();
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // Lets queued work run before returning, so the reports are in place for the test.
        AppTestSupport.idle(300);
    }

    /** Plays the current song to its end (a minute of the main looper's clock). */
    public void finishSong() throws InterruptedException {
        // One minute matches the length song() registers, so the current player reaches its end.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        AppTestSupport.idle(300);
    }

    public ShadowMediaPlayer player() {
        // Throws IndexOutOfBoundsException if no player has been created yet.
        return players.get(players.size() - 1);
    }

    public boolean isPlaying(SongData song) {
        // True only if the newest player holds this song's path and is STARTED, so a paused player
        // or an older one does not count.
        return player().getDataSource().equals(DataSource.toDataSource(song.getPath()))
                && player().getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** The queue as the service reports it. */
    public List<SongData> queue() throws InterruptedException {
        // The request becomes a started-service intent, deliver hands it over, and the newest
        // NOW_PLAYING_LIST report is read; with no such report, last returns null and getList
        // throws.
        PlayMusicService.Companion.requestNowPlayingList(app);
        deliver();
        return last(PlaybackEvent.Type.NOW_PLAYING_LIST).getList();
    }

    /**
     * Keeps the last match of the whole scan, so the newest report of the type wins; null if there
     * is none.
     */
    public PlaybackEvent last(PlaybackEvent.Type type) {
        PlaybackEvent found = null;
        for (PlaybackEvent event : reports) {
            if (event.getType() == type) found = event;
        }
        return found;
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        // List.of throws on a null item, and copying into an ArrayList gives a list that can be
        // changed.
        return new ArrayList<>(List.of(items));
    }
}
