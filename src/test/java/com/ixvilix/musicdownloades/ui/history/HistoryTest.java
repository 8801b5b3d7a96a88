/*
 * Robolectric tests of the history screen, each starting from reset singletons and a fresh data
 * store. History is filled either straight through the store or by playing songs through
 * PlayMusicService with a PlaybackHost delivering each play. The screen is then opened, and its
 * SongAdapter is read back as SongData lists. Row and overflow menus are driven through
 * ScreenTestSupport. The screens each action starts are read from Robolectric's started-activity
 * queue, and persistence is checked by awaiting store queries. tearDown clears the service's
 * running flag so no test inherits it.
 */
package com.ixvilix.musicdownloades.ui.history;

import static com.ixvilix.musicdownloades.AppTestSupport.await;
import static com.ixvilix.musicdownloades.AppTestSupport.idle;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.chooseMenuItem;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.row;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.config.RemoteConfigManager;
import app.tube.data.TubeDataStore;
import app.tube.model.SongData;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.adapter.SongAdapter;
import com.ixvilix.musicdownloades.playback.PlaybackHost;
import com.ixvilix.musicdownloades.service.PlayMusicService;
import com.ixvilix.musicdownloades.ui.channel.ChannelActivity;
import com.ixvilix.musicdownloades.ui.download.DownloadMultiSongsActivity;
import com.ixvilix.musicdownloades.ui.download.DownloadSingleSongActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TubeDataStore store;

    @Before
    public void setUp() throws Exception {
        // Singletons are reset before the store is fetched, so the instance taken here is the one
        // created after the reset.
        AppTestSupport.resetSingletons();
        store = TubeDataStore.Companion.getInstance(app);
    }

    /** Stores the songs as the search does and plays them in this order, as the player records it. */
    private void play(SongData... songs) throws Exception {
        // Each song's stream data is saved before its history row is inserted, so the history
        // entry refers to a stored song. Songs are recorded in argument order, which makes the
        // last one the newest.
        for (SongData song : songs) {
            await((scope, c) -> store.saveStreamData(song, c));
            await((scope, c) -> store.insertHistory(song.getId(), c));
        }
    }

    @After
    public void tearDown() {
        PlayMusicService.Companion.setRunning(false); // later tests start with no service
    }

    @Test
    public void playedSongsShowNewestFirstAndRemoveClearAndDownloadAllWork() throws Exception {
        PlaybackHost host = new PlaybackHost();
        store = TubeDataStore.Companion.getInstance(app);
        // a and b come from the PlaybackHost as device songs, and c is built by song() like a
        // search result. c must be saved to the store before it is played.
        SongData a = host.local("a"), b = host.local("b"), c = song("c");
        await((scope, k) -> store.saveStreamData(c, k)); // as the search keeps a result
        for (SongData played : List.of(a, b, c)) { // two device songs, then the search result
            // Each play is delivered before the next one starts, so history records a, b, c in
            // that order.
            PlayMusicService.Companion.playSong(app, played);
            host.deliver();
        }
        // The activity is only created here, so the screen can be checked while its list is still
        // loading.
        ActivityController<HistoryActivity> opening = Robolectric.buildActivity(HistoryActivity.class).create();
        // while the list loads the placeholder rows show, not the empty image
        assertEquals(View.GONE, opening.get().getBinding().emptyImageContainer.getVisibility());
        HistoryActivity history = opening.start().postCreate(null).resume().visible().get();
        idle(400);
        // Newest first: c, b, a. The title counts the three entries.
        assertEquals(List.of(c, b, a), shown(history));
        assertEquals("History (3)", title(history).toString());

        // Row 1 is b. Removing it updates the list and the title at once, and the idle lets the
        // store write finish before persistence is checked.
        row(history.getBinding().songListView, 1).performLongClick();
        chooseMenuItem(R.id.removeItemFromHistory);
        assertEquals(List.of(c, a), shown(history));
        assertEquals("History (2)", title(history).toString());
        idle(200);
        assertEquals(List.of(c, a), await((scope, k) -> store.getAllHistoryData(k)));

        // Row 0 is c. nextScreen pops each started activity, so the channel check sees only the
        // intent from its own menu choice.
        row(history.getBinding().songListView, 0).performLongClick();
        chooseMenuItem(R.id.downloadItemFromHistory);
        assertEquals(DownloadSingleSongActivity.class.getName(), nextScreen(history));
        row(history.getBinding().songListView, 0).performLongClick();
        chooseMenuItem(R.id.gotoChannelFromHistory);
        assertEquals(ChannelActivity.class.getName(), nextScreen(history));

        // The top-bar right button opens the screen's overflow menu.
        history.findViewById(R.id.rightButton).performClick();
        chooseMenuItem(R.id.historyActDownloadAll);
        Intent download = shadowOf(history).getNextStartedActivity();
        assertEquals(DownloadMultiSongsActivity.class.getName(), download.getComponent().getClassName());
        // no list travels: the download screen reads the history's songs itself
        assertNull(download.getSerializableExtra(DownloadMultiSongsActivity.IN_SONGS_EX_KEY));

        history.findViewById(R.id.rightButton).performClick();
        chooseMenuItem(R.id.historyActClearHistory);
        // Cancelling the clear dialog must leave both the list and the store untouched.
        history.findViewById(R.id.buttonCancel).performClick();
        idle(400);
        assertEquals(List.of(c, a), shown(history));
        assertEquals(2, AppTestSupport.<List<?>>await((scope, k) -> store.getAllHistoryData(k)).size());

        history.findViewById(R.id.rightButton).performClick();
        chooseMenuItem(R.id.historyActClearHistory);
        // Confirming the clear empties the list and sets the title to zero. It also shows the
        // empty image and empties the store.
        history.findViewById(R.id.buttonOk).performClick();
        idle(400);
        assertEquals(List.of(), shown(history));
        assertEquals("History (0)", title(history).toString());
        assertEquals(View.VISIBLE, history.getBinding().emptyImageContainer.getVisibility());
        assertEquals(List.of(), await((scope, k) -> store.getAllHistoryData(k)));
    }

    @Test
    public void noHistoryShowsWhileTheRemoteConfigMarksThisVersionInactive() throws Exception {
        // One song is in history before the config is fetched, so an empty screen comes from the
        // config and not from missing data.
        play(song("a"));
        File config = File.createTempFile("remote", ".properties");
        Files.writeString(config.toPath(), "is_active_version_6=1\nversion_code=1\n");
        // The property is set only around the fetch and cleared in finally, so a failed fetch
        // still leaves no setting for later tests.
        System.setProperty("remote.config.file", config.getPath());
        try {
            RemoteConfigManager.getInstance().fetchConfig(null);
            idle(100);
        } finally {
            System.clearProperty("remote.config.file");
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle(400);
        // The stored song is not shown, and the screen looks exactly as if history were empty.
        assertEquals(List.of(), shown(history));
        assertEquals("History (0)", title(history).toString());
        assertEquals(View.VISIBLE, history.getBinding().emptyImageContainer.getVisibility());
    }

    /**
     * Pops the next started activity, so repeated calls see successive screens.
     */
    private static String nextScreen(HistoryActivity history) {
        return shadowOf(history).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The name gets nine zeros appended, so "c" gives the id "c000000000". The name is also used
     * as the title.
     */
    private static SongData song(String name) {
        return new SongData(name + "000000000", "https://site/watch?v=" + name, name, "60", "Ann", "Ann's channel");
    }

    /**
     * Maps rows back to SongData, so asserts compare whole songs with SongData equality.
     */
    private static List<SongData> shown(HistoryActivity history) {
        SongAdapter adapter = (SongAdapter) history.getBinding().songListView.getAdapter();
        return adapter.getItemList().stream().map(i -> i.getSongData()).collect(Collectors.toList());
    }
}
