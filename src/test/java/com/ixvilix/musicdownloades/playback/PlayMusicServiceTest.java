/*
 * Exercises PlayMusicService through its static Companion entry points, with PlaybackHost
 * delivering the commands and exposing the current player and queue. The tests cover queueing and
 * history, next and previous, repeat modes, recommendations from a fake device media store, queue
 * removal, downloaded copies of online songs, the notification's actions, speed changes, and
 * online playback from a local SiteServer. Each test builds a new host and three local songs;
 * tearDown clears the running flag.
 */
package com.ixvilix.musicdownloades.playback;

import static com.ixvilix.musicdownloades.playback.PlaybackHost.listOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.helper.StreamDataHelper;
import app.data.model.HistoryEntry;
import app.music.core.main.prefs.NowPlayingPreferences;
import app.tube.model.SongData;
import app.util.PathConfig;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.service.PlayMusicService;
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase;

import music.app.core.base.constants.PlayerCommand;
import music.app.core.base.constants.RepeatMode;
import music.app.core.base.event.PlaybackEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.tube.data.TubeDataStore;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import site.server.SiteServer;

/**
 * The SpeedRecordingMediaPlayer shadow replaces MediaPlayer's for every test here, so the speed
 * sent by sendChangeSpeed can be read back from its speed field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackHost.SpeedRecordingMediaPlayer.class)
public class PlayMusicServiceTest {
    private PlaybackHost host;
    private SongData a, b, c;

    /** The device's media store, holding the songs given to it. */
    public static class DeviceSongs extends ContentProvider {
        /**
         * The files to list, set by a test before the provider is registered. While this stays
         * empty, queries return no rows.
         */
        static File[] files = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The four columns match the MediaStore audio columns the app reads. Each file becomes
            // a row with a 60,000 ms duration and artist "Device", whatever URI or selection is
            // asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "_display_name", "duration", "artist"});
            for (File file : files) cursor.addRow(new Object[] {file.getPath(), file.getName(), 60_000L, "Device"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        host = new PlaybackHost();
        a = host.local("a");
        b = host.local("b");
        c = host.local("c");
    }

    @After
    public void tearDown() {
        PlayMusicService.Companion.setRunning(false); // later tests start with no service
    }

    /**
     * Takes the last history entry as the latest play. An empty history fails here, because
     * get(-1) throws.
     */
    private String lastPlayedId() throws InterruptedException {
        List<HistoryEntry> history = AppTestSupport.await(
                (scope, cont) -> StreamDataHelper.Companion.getInstance(host.app).getAllHistoryData(cont));
        return history.get(history.size() - 1).getTubeId();
    }

    @Test
    public void playingAListQueuesItPlaysTheHeadAndRecordsIt() throws Exception {
        PlayMusicService.Companion.playList(host.app, listOf(a, b, c));
        host.deliver();
        assertTrue(host.isPlaying(a));
        assertEquals(listOf(a, b, c), host.queue());
        // The now-playing preference holds the head song's path, and the history gets its id.
        assertEquals(a.getPath(), NowPlayingPreferences.getInstance().getNowPlayingSongPath());
        assertEquals(a.getId(), lastPlayedId());
    }

    @Test
    public void nextPreviousAndRepeatModesFollowTheQueue() throws Exception {
        PlayMusicService.Companion.playList(host.app, listOf(a, b));
        host.deliver();
        PlayMusicService.Companion.sendAction(host.app, PlayerCommand.NEXT);
        host.deliver();
        assertTrue(host.isPlaying(b));
        PlayMusicService.Companion.sendAction(host.app, PlayerCommand.PREVIOUS);
        host.deliver();
        assertTrue(host.isPlaying(a));
        // "previous" on the head replays it
        int players = host.players.size();
        PlayMusicService.Companion.sendAction(host.app, PlayerCommand.PREVIOUS);
        host.deliver();
        assertTrue(host.isPlaying(a));
        assertEquals(players + 1, host.players.size());

        // The repeat mode starts at ALL, so finishing a moves on to b.
        host.finishSong(); // ALL: the next song
        assertTrue(host.isPlaying(b));
        PlayMusicService.Companion.setRepeatMode(RepeatMode.ONE);
        host.finishSong();
        assertTrue(host.isPlaying(b));
        // players + 3 is the replay of a (+1), moving to b (+1) and repeating b under ONE (+1).
        assertEquals(players + 3, host.players.size());
        PlayMusicService.Companion.setRepeatMode(RepeatMode.ALL);
        host.finishSong(); // the last song and nothing recommended: playback ends
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, host.player().getState());
    }

    @Test
    public void theEndOfTheQueueGoesOnWithARecommendation() throws Exception {
        File deviceSong = File.createTempFile("device", ".mp3");
        DeviceSongs.files = new File[] {deviceSong};
        // Registered under "media" so that recommendations find the temporary file.
        Robolectric.setupContentProvider(DeviceSongs.class, "media");
        SongData recommended = host.song(deviceSong.getName(), deviceSong.getPath());

        PlayMusicService.Companion.playSong(host.app, a);
        host.deliver();
        PlayMusicService.Companion.requestRecommendList(host.app);
        host.deliver();
        // The RECOMMENDED_LIST event's first entry is the device file.
        assertEquals(deviceSong.getPath(), host.last(PlaybackEvent.Type.RECOMMENDED_LIST).getList().get(0).getPath());
        host.finishSong();
        assertTrue(host.isPlaying(recommended));
        // When a finishes, the recommendation is appended and played, leaving two songs in the
        // queue.
        assertEquals(2, host.queue().size());
    }

    @Test
    public void removingTheCurrentSongPlaysTheNextButTheLastSongStays() throws Exception {
        PlayMusicService.Companion.playList(host.app, listOf(a, b, c));
        host.deliver();
        // Removing the song that is playing moves playback to the next one.
        PlayMusicService.Companion.removeFromQueue(host.app, a);
        host.deliver();
        assertTrue(host.isPlaying(b));
        // These removals are checked on the queue without a deliver step.
        PlayMusicService.Companion.removeFromQueue(host.app, c);
        assertEquals(listOf(b), host.queue());
        PlayMusicService.Companion.removeFromQueue(host.app, b);
        assertEquals(listOf(b), host.queue());
        // The only song left cannot be removed, and a toast says so.
        assertEquals("Can't remove this item", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineSongsPlayTheirDownloadedCopyAndASecondPlayWaitsForTheLoad() throws Exception {
        // A file in the download folder, registered with the host. Playing the online song titled
        // "Downloaded" is expected to play this file's path.
        File copy = new File(PathConfig.Companion.getDownloadPath(), "Downloaded.mp3");
        copy.createNewFile();
        host.song("copy", copy.getPath());
        SongData downloaded = new SongData("dddddddddd1", "https://site/watch?v=dddddddddd1", "Downloaded", "1", "D", "D");
        PlayMusicService.Companion.playSong(host.app, downloaded);
        host.deliver();
        assertEquals(DataSource.toDataSource(copy.getPath()), host.player().getDataSource());
        // The preference and the history keep the online song's path and id, not the file's.
        assertEquals(downloaded.getPath(), NowPlayingPreferences.getInstance().getNowPlayingSongPath());
        assertEquals("dddddddddd1", lastPlayedId());

        SongData first = new SongData("eeeeeeeeee1", "https://site/watch?v=eeeeeeeeee1", "First", "1", "E", "E");
        SupportSQLiteDatabase db = StreamDetailsDataBase.getInstance(host.app).getOpenHelper().getWritableDatabase();
        db.beginTransaction(); // the first song's history write waits, so it is still loading
        PlayMusicService.Companion.playSong(host.app, first);
        // The first song is still loading, so this second request is refused with a toast and a is
        // never queued.
        PlayMusicService.Companion.playSong(host.app, a);
        host.deliver();
        db.endTransaction();
        // Lets the first song finish loading once the transaction ends.
        AppTestSupport.idle(300);
        assertEquals("Loading music, please wait a second", ShadowToast.getTextOfLatestToast());
        assertEquals(listOf(downloaded, first), host.queue());
    }

    @Test
    public void theNotificationsFourActionsAndASpeedChangeReachThePlayer() throws Exception {
        PlayMusicService.Companion.playList(host.app, listOf(a, b));
        host.deliver();
        PlayMusicService.Companion.sendChangeSpeed(host.app, 1.5f);
        host.deliver();
        // The cast works because of the shadow registered on the class.
        assertEquals(1.5f, ((PlaybackHost.SpeedRecordingMediaPlayer) host.player()).speed, 0f);

        // The notification actions are, in order: previous, play/pause, next and close. From a,
        // next plays b, previous plays a, play/pause pauses and close ends the player.
        Notification.Action[] actions = shadowOf(host.service.get()).getLastForegroundNotification().actions;
        actions[2].actionIntent.send();
        host.deliver();
        assertTrue(host.isPlaying(b));
        actions[0].actionIntent.send();
        host.deliver();
        assertTrue(host.isPlaying(a));
        actions[1].actionIntent.send();
        host.deliver();
        assertEquals(ShadowMediaPlayer.State.PAUSED, host.player().getState());
        actions[3].actionIntent.send();
        host.deliver();
        assertEquals(ShadowMediaPlayer.State.END, host.player().getState());
        assertTrue(host.last(PlaybackEvent.Type.PLAYER_CLOSED) != null);
        // Close also empties the queue and sends PLAYER_CLOSED.
        assertEquals(listOf(), host.queue());
    }

    @Test
    public void anOnlineSongPlaysFromTheSitesAudioUrlAndLandsInTheHistory() throws Exception {
        // The server gets a free port.
        SiteServer site = SiteServer.start(0, Paths.get("stubs/site/catalogue.tsv"));
        // The property is set before the store is fetched, so its search reaches this server.
        System.setProperty("site.base.url", site.baseUrl());
        try {
            // the device's player accepts any source; which one it was given is read back below
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 10));
            TubeDataStore store = TubeDataStore.Companion.getInstance(host.app);
            SongData song = AppTestSupport.<ArrayList<SongData>>await(
                    (scope, c) -> store.searchStreams("Lantern Walk", c)).get(0);
            PlayMusicService.Companion.playSong(host.app, song);
            host.deliver();
            // Gives the song's audio URL time to load and the player time to start.
            AppTestSupport.idle(1000);

            // DataSource keeps its string in a private field, read here by reflection.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String source = (String) field.get(host.player().getDataSource());
            // The source is passed as the failure message, so a mismatch shows the URL the player
            // was given.
            assertTrue(source, source.startsWith(site.baseUrl() + "/audio?v=" + song.getId()));
            assertEquals(ShadowMediaPlayer.State.STARTED, host.player().getState());
            // the deciphered signature is the one the site accepts
            assertEquals(200, ((HttpURLConnection) new URL(source).openConnection()).getResponseCode());
            List<HistoryEntry> history = AppTestSupport.await(
                    (scope, c) -> StreamDataHelper.Companion.getInstance(host.app).getAllHistoryData(c));
            // The online song's id is the latest history entry.
            assertEquals(song.getId(), history.get(history.size() - 1).getTubeId());
        } finally {
            site.stop();
            // The property is set to a fixed unused address rather than cleared, so later requests
            // do not reach a stopped server.
            System.setProperty("site.base.url", "http://127.0.0.1:9");
        }
    }
}
