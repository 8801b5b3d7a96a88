/*
 * Robolectric tests of the playlist screens, each starting from reset singletons and a fresh data
 * store. Playlists are made in the list screen's dialog, or seeded through the store with await.
 * Home and the list screen are linked by hand: the intent home starts is used to build the list
 * screen, and its result is handed back. Songs reach a playlist through the save-to-playlist sheet
 * opened from history. They are then checked through play-all on home and in the details screen,
 * and through removal from the details screen. Persistence is checked by reading the store again.
 */
package com.ixvilix.musicdownloades.ui.playlist;

import static com.ixvilix.musicdownloades.AppTestSupport.await;
import static com.ixvilix.musicdownloades.AppTestSupport.idle;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.chooseMenuItem;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.enterText;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.tube.data.TubeDataStore;
import app.tube.model.SongData;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.adapter.PlaylistAdapter;
import com.ixvilix.musicdownloades.adapter.PlaylistListAdapter;
import com.ixvilix.musicdownloades.adapter.SongAdapter;
import com.ixvilix.musicdownloades.common.contract.OpenPlaylistDetailsContract;
import com.ixvilix.musicdownloades.ui.history.HistoryActivity;
import com.ixvilix.musicdownloades.ui.main.MainActivity;
import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * An online song with a channel path. This constructor takes two more arguments than the
     * device song's.
     */
    private final SongData online = new SongData("aaaaaaaaaa1", "https://site/watch?v=aaaaaaaaaa1",
            "First", "200", "Ann", "Ann's channel", "/channel/ann", 10);
    /**
     * A device song whose id and url are both its file path.
     */
    private final SongData local = new SongData("/music/b.mp3", "/music/b.mp3", "Second", "90", "Bob", "Bob");
    private TubeDataStore store;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        store = TubeDataStore.Companion.getInstance(app);
    }

    @Test
    public void playlistMadeInTheDialogShowsInTheListAndOnHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // Home starts the playlist list for a result. The captured intent builds the list screen
        // with the same extras and is later used to hand the result back.
        home.getBinding().buttonShowAllPlaylist.performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class, open).setup().get();
        idle(200);
        // No playlists exist yet, so the empty image shows.
        assertEquals(View.VISIBLE, list.getBinding().emptyImage.getVisibility());

        list.findViewById(R.id.rightButton).performClick();
        // An empty name is submitted first to check that the dialog refuses it.
        enterText(list, "");
        idle(200);
        // an empty name is refused: the dialog stays and nothing is made
        assertNotNull(list.findViewById(R.id.editText));
        assertEquals(List.of(), names(list));
        enterText(list, "Road");
        idle(200);
        // A valid name closes the dialog, so its text field is gone from the view tree.
        assertNull(list.findViewById(R.id.editText));
        assertEquals(List.of("Road"), names(list));
        assertEquals(View.GONE, list.getBinding().emptyImage.getVisibility());

        // Robolectric does not carry results between activities. receiveResult passes the list
        // screen's result code to home, which must then show the new playlist first.
        shadowOf(home).receiveResult(open, shadowOf(list).getResultCode(), null);
        idle(600);
        PlaylistAdapter homeRows = (PlaylistAdapter) home.getBinding().playlistListView.getAdapter();
        assertEquals("Road", homeRows.getItemList().get(0).getPlaylist().getPlaylistName());
    }

    @Test
    public void renameAndDeleteShowAtOnceAndPersist() throws Exception {
        // Road is made before Gym, and the screen lists Gym first.
        await((scope, c) -> store.createPlaylist("Road", c));
        await((scope, c) -> store.createPlaylist("Gym", c));
        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        idle(200);
        assertEquals(List.of("Gym", "Road"), names(list));
        RecyclerView rows = list.getBinding().playlistView;

        // Row 1 is Road. Its rename dialog opens prefilled with the current name.
        row(rows, 1).findViewById(R.id.moreMenuButton).performClick();
        chooseMenuItem(R.id.renamePlaylist);
        assertEquals("Road", ((EditText) list.findViewById(R.id.editText)).getText().toString());
        enterText(list, "Trip");
        idle(200);
        assertEquals(List.of("Gym", "Trip"), names(list));
        // Row 0 is Gym. Deleting it needs no dialog, and the idle lets the list update.
        row(rows, 0).findViewById(R.id.moreMenuButton).performClick();
        chooseMenuItem(R.id.deletePlaylist);
        idle(200);
        assertEquals(List.of("Trip"), names(list));
        // The screen sets RESULT_OK after changes, which home relies on when the result is
        // received.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // Singletons are reset and a new store instance is fetched, so the names come from what
        // was stored, not from a held list.
        AppTestSupport.resetSingletons();
        List<PlaylistData> stored = await((scope, c) -> TubeDataStore.Companion.getInstance(app).getAllPlaylists(c));
        assertEquals(List.of("Trip"), stored.stream().map(PlaylistData::getName).collect(Collectors.toList()));
    }

    @Test
    public void songsSavedFromMenusShowInDetailsPlayInOrderAndRemovalPersists() throws Exception {
        // createPlaylist yields the new playlist's id as a Long. The details intent later passes
        // it as a string.
        long mix = AppTestSupport.<Long>await((scope, c) -> store.createPlaylist("Mix", c));
        // an online song as the search stores it, then played
        await((scope, c) -> store.saveStreamData(online, c));
        // Stored and then played like a search result, so it is row 0 in history.
        await((scope, c) -> store.insertHistory(online.getId(), c));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle(400);
        // The row's more button opens its menu, and choosing save opens the sheet listing the
        // playlists.
        row(history.getBinding().songListView, 0).findViewById(R.id.moreMenuButton).performClick();
        chooseMenuItem(R.id.saveToPlayListFromHistory);
        tickFirstPlaylist(history);
        // saved again: the sheet shows it is in the playlist already (a tick now would take it out)
        history.showSaveToPlaylist(online);
        idle(600);
        assertTrue(row(history.findViewById(R.id.playlistListView), 0).findViewById(R.id.checkBox).isSelected());
        history.findViewById(R.id.buttonDone).performClick();
        // a device song, which the store did not hold before
        history.showSaveToPlaylist(local);
        tickFirstPlaylist(history);

        // Home is opened after both songs are saved, so its first playlist row shows Mix with both
        // songs.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        // Earlier started services are cleared, so queued() reads the play-all command and nothing
        // older.
        shadowOf(app).clearStartedServices();
        row(home.getBinding().playlistListView, 0).findViewById(R.id.buttonPlayAll).performClick();
        idle(200);
        // Play-all queues songs in the order they were saved: online, then local.
        assertEquals(List.of(online, local), queued());

        // The details screen is opened directly with the id and name extras its contract defines.
        Intent open = new Intent()
                .putExtra(OpenPlaylistDetailsContract.idKey(), String.valueOf(mix))
                .putExtra(OpenPlaylistDetailsContract.nameKey(), "Mix");
        PlaylistDetailsActivity details = Robolectric.buildActivity(PlaylistDetailsActivity.class, open).setup().get();
        idle(200);
        assertEquals("Mix", details.getBinding().labelPlaylistName.getText().toString());
        assertEquals("2 songs", details.getBinding().labelCount.getText().toString());
        details.getBinding().playAllButton.performClick();
        assertEquals(List.of(online, local), queued());

        RecyclerView songs = details.getBinding().songListView;
        // Row 0 is the online song, removed with removeItemFromPlaylist. The device song then
        // moves to row 0, and its menu offers removeOfflineItemFromPlaylist instead.
        row(songs, 0).findViewById(R.id.moreMenuButton).performClick();
        chooseMenuItem(R.id.removeItemFromPlaylist);
        row(songs, 0).findViewById(R.id.moreMenuButton).performClick();
        chooseMenuItem(R.id.removeOfflineItemFromPlaylist);
        // The row count and label update at once. The idle before the store query lets the deletes
        // finish.
        assertEquals(0, ((SongAdapter) songs.getAdapter()).getItemCount());
        assertEquals("0 songs", details.getBinding().labelCount.getText().toString());
        idle(200);
        assertEquals(0, AppTestSupport.<List<?>>await(
                (scope, c) -> store.getAllItemInPlaylist(String.valueOf(mix), c)).size());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    /** In the open "save to playlist" sheet, ticks the first playlist and closes the sheet. */
    private void tickFirstPlaylist(Activity activity) throws Exception {
        idle(600);
        View mix = row(activity.findViewById(R.id.playlistListView), 0);
        assertFalse(mix.findViewById(R.id.checkBox).isSelected());
        mix.performClick();
        idle(200);
        activity.findViewById(R.id.buttonDone).performClick();
    }

    /**
     * Reads the song list from the next started service intent, under the same bundle keys the
     * search tests use.
     */
    private List<?> queued() {
        Intent play = shadowOf(app).getNextStartedService();
        return (List<?>) play.getBundleExtra("bundle_key").getSerializable("video_data_key");
    }

    /**
     * Playlist names in displayed order, read from the list screen's adapter.
     */
    private static List<String> names(PlaylistActivity list) {
        PlaylistListAdapter adapter = (PlaylistListAdapter) list.getBinding().playlistView.getAdapter();
        return adapter.getItemList().stream().map(i -> i.getPlaylist().getPlaylistName()).collect(Collectors.toList());
    }
}
