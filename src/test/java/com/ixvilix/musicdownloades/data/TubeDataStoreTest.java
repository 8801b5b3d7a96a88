/*
 * Checks that TubeDataStore keeps playlists, playlist items, followed and unfollowed channels,
 * watch history and search queries in its SQLite files. One store instance writes everything. The
 * singletons are then reset, and a second instance fetched from the same context reads it all
 * back. Each store call takes a continuation `c` as its last argument and runs through
 * AppTestSupport.await, which returns that call's result or rethrows its failure.
 */
package com.ixvilix.musicdownloades.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import app.tube.data.TubeDataStore;
import app.tube.model.SongData;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData;
import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData;
import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TubeDataStoreTest {
    /**
     * The Robolectric application is the context for both store instances, so both open the same
     * database files.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An online-style song built with the eight-argument constructor. Its id is what insertHistory
     * records, and its path is what isItemInPlaylist looks up.
     */
    private final SongData first = new SongData("aaaaaaaaaa1", "https://site/watch?v=aaaaaaaaaa1",
            "First", "200", "Ann", "Ann's channel", "/channel/ann", 10);
    /**
     * A song whose id and path are the same file path, built with the six-argument constructor. It
     * is the one inserted into the second playlist twice.
     */
    private final SongData second = new SongData("/music/b.mp3", "/music/b.mp3", "Second", "90",
            "Bob", "Bob");

    @Before
    public void setUp() throws Exception {
        // Without this reset, getInstance could hand back a store left over from an earlier test.
        AppTestSupport.resetSingletons();
    }

    @Test
    public void playlistsChannelsHistoryAndQueriesAreStoredInSqlite() throws Exception {
        TubeDataStore store = TubeDataStore.Companion.getInstance(context);
        // Creates "Road" and adds the first song in one call. Because it is made before "Gym", it
        // is expected at index 0 when the playlists are read back.
        AppTestSupport.await((scope, c) -> store.createAndAddItemToPlaylist("Road", first, c));
        // createPlaylist returns the new playlist's id as a Long. The item calls take that id as a
        // string, hence String.valueOf.
        long gym = AppTestSupport.<Long>await((scope, c) -> store.createPlaylist("Gym", c));
        AppTestSupport.await((scope, c) -> store.insertItemToPlaylist(String.valueOf(gym), second, c));
        // the same path again adds nothing
        AppTestSupport.await((scope, c) -> store.insertItemToPlaylist(String.valueOf(gym), second, c));
        // Saved as followed, so this is the only channel getAllFollowingChannel is expected to
        // return.
        AppTestSupport.await((scope, c) -> store.saveFollowingChannel("/channel/ann", "Ann's channel", c));
        // Saved with a follow state of 0, so it is stored but left out of the followed list; it is
        // read back by URL instead.
        AppTestSupport.await((scope, c) -> store.saveChannel(new ChannelData("/channel/bob", "Bob", 0), c));
        AppTestSupport.await((scope, c) -> store.saveStreamData(first, c));
        AppTestSupport.await((scope, c) -> store.insertHistory(first.getId(), c));
        // no site answers here: the search fails, but its query is kept first
        assertThrows(java.net.ConnectException.class,
                () -> AppTestSupport.await((scope, c) -> store.searchStreams("quiet songs", c)));

        // a fresh start reads everything back from the database files
        AppTestSupport.resetSingletons();
        TubeDataStore again = TubeDataStore.Companion.getInstance(context);
        List<PlaylistData> playlists = AppTestSupport.await((scope, c) -> again.getAllPlaylists(c));
        // Two playlists, in creation order, show that the names and their order survive the reset.
        assertEquals(2, playlists.size());
        assertEquals("Road", playlists.get(0).getName());
        assertEquals("Gym", playlists.get(1).getName());
        List<PlaylistItemData> gymItems = AppTestSupport.await(
                (scope, c) -> again.getAllItemInPlaylist(String.valueOf(playlists.get(1).getId()), c));
        // One item, although the same path was inserted twice.
        assertEquals(1, gymItems.size());
        assertEquals("/music/b.mp3", gymItems.get(0).getPath());
        assertEquals(true, AppTestSupport.<Boolean>await((scope, c) ->
                again.isItemInPlaylist(String.valueOf(playlists.get(0).getId()), first.getPath(), c)));

        List<ChannelData> followed = AppTestSupport.await((scope, c) -> again.getAllFollowingChannel(c));
        assertEquals(1, followed.size());
        assertEquals("/channel/ann", followed.get(0).getId());
        assertEquals(0, AppTestSupport.<ChannelData>await(
                (scope, c) -> again.getChannelDataByUrl("/channel/bob", c)).getFollowState());

        List<SongData> history = AppTestSupport.await((scope, c) -> again.getAllHistoryData(c));
        // The history entry comes back as the full SongData equal to `first`, which relies on the
        // saveStreamData call above having stored that song.
        assertEquals(List.of(first), history);
        assertEquals(List.of("quiet songs"), AppTestSupport.await((scope, c) -> again.getSearchTextHistory(c)));
    }
}
