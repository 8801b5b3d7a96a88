/*
 * Robolectric tests that drive the search screen against a local site server, which SiteRule
 * starts fresh for each test and points the app at. Each test opens SearchActivity, then types or
 * submits queries and reads the answer back from whichever adapter the one list holds. A
 * SearchTextAdapter holds suggestions or past queries, and a SongAdapter holds results. Playback
 * is checked from the last service intent the application started. The helpers at the end turn the
 * list and that intent into plain values, so the asserts compare lists of strings and song ids.
 */
package com.ixvilix.musicdownloades.ui;

import static com.ixvilix.musicdownloades.AppTestSupport.idle;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.row;
import static com.ixvilix.musicdownloades.ui.SiteRule.confirm;
import static com.ixvilix.musicdownloades.ui.SiteRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.music.core.main.prefs.NowPlayingPreferences;
import app.tube.model.SongData;
import app.ui.binding.SearchBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.adapter.SearchTextAdapter;
import com.ixvilix.musicdownloades.adapter.SongAdapter;
import com.ixvilix.musicdownloades.item.SongItem;
import com.ixvilix.musicdownloades.service.PlayMusicService;
import com.ixvilix.musicdownloades.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final SiteRule screen = new SiteRule();
    private SearchActivity activity;
    private SearchBinding search;

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search = activity.getBinding();
        // Gives the screen time to finish its opening work before a test touches it.
        idle(300);
    }

    @Test
    public void typingSuggestsAndASearchShowsTheMatchesWhichPlay() throws Exception {
        assertEquals(View.GONE, search.bannerAdContainer.getVisibility());
        search.searchEditText.setText("morn");
        // until() gives up silently after 300 idles of 100 ms. A timeout therefore shows up as a
        // failure of the assert that follows, not here.
        until(() -> texts().size() == 2);
        assertEquals(List.of("morning tide", "morning coffee loop"), texts());
        // Tapping a suggestion runs a search for it and copies its text into the box. The next two
        // asserts check both effects.
        row(search.searchListView, 0).performClick();
        until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertEquals(List.of("Morning Tide"), titles());
        assertEquals("morning tide", search.searchEditText.getText().toString());

        // submit sets the text and sends IME_ACTION_SEARCH from the keyboard. It then waits until
        // the loading layer is gone, so results are in place when it returns.
        submit("Morning");
        assertEquals(List.of("Morning Tide", "Morning Coffee Loop"), titles());
        row(search.searchListView, 0).performClick();
        // Nothing is marked as playing yet, so the tap plays at once and the service command
        // carries add_to_queue false.
        assertEquals("hL1tide0Mrn", startedSong(false).getId());

        // while something plays, a tap asks: play now or add to the queue
        NowPlayingPreferences.getInstance().setPlaying(true);
        // With playing set, this tap opens the choice dialog instead of playing. Pressing
        // add-to-queue must send the second song with add_to_queue true.
        row(search.searchListView, 1).performClick();
        activity.findViewById(R.id.buttonAddToQueue).performClick();
        assertEquals("jT2cofLoop_", startedSong(true).getId());

        // every match shows, not only a first three
        submit("Harbor");
        // Four matches come back, so this guards against the list stopping at three rows.
        assertEquals(List.of("Morning Tide", "Salt and Silver", "Lantern Walk", "Paper Boats"), titles());

        search.buttonBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pastQueriesAreListedDeletedAndCleared() throws Exception {
        submit("Rain");
        submit("Morning");
        submit("   ");
        submit("https://youtu.be/hL1tide0Mrn");
        assertEquals(List.of(), titles());
        // Clearing the box brings the past-query list back, which until() waits for.
        search.icCancelSearchText.performClick();
        until(() -> texts().size() == 2);
        assertEquals("", search.searchEditText.getText().toString());
        // the empty and the link query sent nothing and were not kept
        assertEquals(2, screen.site().requests().stream().filter(r -> r.startsWith("/api/search")).count());
        // Past queries are listed newest first, so Morning comes before Rain.
        assertEquals(List.of("Morning", "Rain"), texts());

        // Row 1 is Rain. A long click asks to delete it, and confirm taps OK and idles 300 ms.
        row(search.searchListView, 1).performLongClick();
        confirm(activity);
        until(() -> texts().size() == 1);
        assertEquals(List.of("Morning"), texts());
        // The top-bar right button clears every past query after the same confirm dialog.
        activity.findViewById(R.id.rightButton).performClick();
        confirm(activity);
        until(() -> texts().isEmpty());
        assertEquals(List.of(), texts());
    }

    @Test
    public void aFailedSearchIsTriedAgain() throws Exception {
        // With the site stopped, the search fails and the try-again button must appear.
        screen.site().stop();
        submit("Morning");
        assertEquals(View.VISIBLE, search.buttonTryAgain.getVisibility());
        assertEquals(List.of(), titles());

        // restart reuses the old port, so the base URL property set by the rule still points at
        // the running site.
        screen.restart(Paths.get("stubs/site/catalogue.tsv"));
        // Try-again repeats the last query, "Morning", and the results replace the error state.
        search.buttonTryAgain.performClick();
        until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, search.buttonTryAgain.getVisibility());
        assertEquals(List.of("Morning Tide", "Morning Coffee Loop"), titles());
    }

    private void submit(String query) throws InterruptedException {
        SiteRule.submit(activity, query);
    }

    /**
     * Returns an empty list while results are showing instead of failing. This lets until()
     * conditions poll safely whatever the list holds.
     */
    private List<String> texts() {
        RecyclerView.Adapter<?> adapter = search.searchListView.getAdapter();
        return adapter instanceof SearchTextAdapter ? ((SearchTextAdapter) adapter).getItemList() : List.of();
    }

    /**
     * Casts to SongAdapter, so it must only be called once results, possibly none, are showing.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (SongItem item : ((SongAdapter) search.searchListView.getAdapter()).getItemList()) {
            titles.add(item.getSongData().getTitle());
        }
        return titles;
    }

    /** The song of the command sent last to the player service, to play now or to queue. */
    @SuppressWarnings("unchecked")
    static SongData startedSong(boolean addToQueue) {
        // getNextStartedService removes the intent it returns. Each call therefore checks a newer
        // command than the one before.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayMusicService.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle_key");
        assertEquals(addToQueue, bundle.getBoolean("add_to_queue"));
        // The song list travels in a Bundle under "video_data_key". Only its first song is
        // returned.
        return ((ArrayList<SongData>) bundle.getSerializable("video_data_key")).get(0);
    }
}
