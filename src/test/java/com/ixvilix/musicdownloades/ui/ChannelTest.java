/*
 * Robolectric UI tests of the channel screen and of followed channels on the home screen, run
 * against the site replacement that SiteRule manages. Tests build activities with Robolectric, tap
 * rows and menu items through ScreenTestSupport, and use SiteRule.until to wait for loads that
 * finish later. The open helpers check that an intent targets ChannelActivity, start it and wait
 * until its bottom progress bar is gone, which marks a finished load. Some tests write a catalogue
 * with extra Harbor Lights songs placed before the stub catalogue's rows, then restart the site
 * with it.
 */
package com.ixvilix.musicdownloades.ui;

import static com.ixvilix.musicdownloades.AppTestSupport.idle;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.chooseMenuItem;
import static com.ixvilix.musicdownloades.ui.ScreenTestSupport.row;
import static com.ixvilix.musicdownloades.ui.SiteRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChannelBinding;
import app.ui.binding.ItemChannelInHomeBinding;
import app.ui.binding.ItemSongBinding;

import app.tube.data.TubeDataStore;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.adapter.ChannelAdapter;
import com.ixvilix.musicdownloades.adapter.SongAdapter;
import com.ixvilix.musicdownloades.item.SongItem;
import com.ixvilix.musicdownloades.ui.channel.ChannelActivity;
import com.ixvilix.musicdownloades.ui.download.DownloadSingleSongActivity;
import com.ixvilix.musicdownloades.ui.main.MainActivity;
import com.ixvilix.musicdownloades.ui.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * The Harbor Lights channel path used both to open the channel and to build catalogue rows.
     */
    private static final String HARBOR = "/channel/UCq7Lm2vRt8sKp4wXz1nYb3A";
    /**
     * Runs the site replacement; restart points it at another catalogue.
     */
    @Rule
    public final SiteRule screen = new SiteRule();
    /**
     * Catalogues written in a test go here and are deleted after it.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aChannelOpenedFromASongsMenuShowsItsSongsPageByPage() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SiteRule.submit(search, "Lantern");
        // Opens the more menu of the first result; its "go to channel" entry then starts
        // ChannelActivity from the search screen.
        ItemSongBinding.bind(row(search.getBinding().searchListView, 0)).moreMenuButton.performClick();
        chooseMenuItem(R.id.normalOnlineMenuGotoChannel);
        ChannelBinding channel = open(shadowOf(search).getNextStartedActivity()).getBinding();

        assertEquals("Harbor Lights", channel.channelActChannelNameLabel.getText().toString());
        // three songs a page: the second page, then an empty one ends the list
        until(() -> titles(channel).size() >= 4);
        assertEquals(List.of("Morning Tide", "Salt and Silver", "Lantern Walk", "Paper Boats"), titles(channel));
        // the avatar link comes from the channel's page on the site (read now, or kept from an
        // earlier load of that page)
        String avatar = AppTestSupport.await((scope, c) -> TubeDataStore.Companion
                .getInstance(RuntimeEnvironment.getApplication()).getChannelAvatarUrl(HARBOR, c));
        assertTrue(avatar, avatar.startsWith("https://yt3.ggpht.com"));
        // and its picture, which the site's setting fetches from the replacement, shows
        until(() -> channel.channelActChannelAvatar.getDrawable() != null);
        assertTrue(channel.channelActChannelAvatar.getDrawable() instanceof BitmapDrawable);
        // The bottom progress bar is gone once loading has ended.
        assertEquals(View.GONE, channel.channelActBottomProgressBar.getVisibility());

        // Row 3 is Paper Boats; tapping it starts that song.
        row(channel.songListView, 3).performClick();
        assertEquals("hL4papBoats", SearchTest.startedSong(false).getId());
        ItemSongBinding.bind(row(channel.songListView, 3)).moreMenuButton.performClick();
        chooseMenuItem(R.id.songInChannelDownload);
        // The download screen's intent is read from the application's started activities.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadSingleSongActivity.class.getName(), download.getComponent().getClassName());
        // The song id is passed in the extra under the key from InSongIdExKey.
        assertEquals("hL4papBoats", download.getStringExtra(DownloadSingleSongActivity.Companion.getInSongIdExKey()));
    }

    @Test
    public void scrollingOnAtTheEndLoadsEachPageOnce() throws Exception {
        // Harbor Lights with seven songs: pages of three, three and one
        Path catalogue = folder.newFile().toPath();
        // Three rows in the catalogue's tab-separated form, placed ahead of the stub catalogue's
        // contents.
        Files.write(catalogue, ("hL5newTide_\tNew Tide\t" + HARBOR + "\tHarbor Lights\t200\t1\n"
                + "hL6newWave_\tNew Wave\t" + HARBOR + "\tHarbor Lights\t200\t1\n"
                + "hL7newMoon_\tNew Moon\t" + HARBOR + "\tHarbor Lights\t200\t1\n"
                + Files.readString(Paths.get("stubs/site/catalogue.tsv"))).getBytes(StandardCharsets.UTF_8));
        screen.restart(catalogue);
        // A plain activity serves as caller, so the intent from ChannelActivity.start can be
        // captured from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelActivity.Companion.start(caller, HARBOR, "Harbor Lights");
        // not shown in a window: the list is laid out, and so scrolled, only by the steps below
        ChannelBinding channel = Robolectric.buildActivity(ChannelActivity.class, shadowOf(caller).getNextStartedActivity())
                .create().start().postCreate(null).resume().get().getBinding();
        // Waits for the first page of three.
        until(() -> channel.channelActBottomProgressBar.getVisibility() == View.GONE);
        RecyclerView list = channel.songListView;
        // RecyclerView keeps its scroll listeners in the private mScrollListeners field; the test
        // calls the first one directly.
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        for (int page = 0; page < 3; page++) {
            // the last row shows, and onScrolled comes again and again while it does
            row(list, list.getAdapter().getItemCount() - 1);
            // Three calls per round check that repeated callbacks at the end load a page only
            // once. The three rounds cover the three-song page, the one-song page and the empty
            // page that ends the list.
            for (int i = 0; i < 3; i++) {
                listeners.get(0).onScrolled(list, 0, 10);
            }
            until(() -> channel.channelActBottomProgressBar.getVisibility() == View.GONE);
        }
        // Each title appears once, in page order 3 + 3 + 1, so no page was loaded twice.
        assertEquals(List.of("New Tide", "New Wave", "New Moon", "Morning Tide", "Salt and Silver",
                "Lantern Walk", "Paper Boats"), titles(channel));
    }

    @Test
    public void aFollowedChannelIsOnHomeMarkedNewUntilOpened() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelBinding harbor = open(home, HARBOR, "Harbor Lights");
        // After a follow, the button reads "Subscribed".
        follow(harbor, "Subscribed");
        ChannelBinding juniper = open(home, "/channel/UCd3Fh6jNs9aQe2rTy5uWc8B", "Juniper Tapes");
        follow(juniper, "Subscribed");
        // the channel followed last comes first; both were seen up to their newest song
        assertEquals(List.of("Juniper Tapes", "Harbor Lights"), homeChannels(false, false));

        // Harbor Lights puts out a song: it is new, and new channels come first
        Path catalogue = folder.newFile().toPath();
        Files.write(catalogue, ("hL5newTide_\tNew Tide\t" + HARBOR + "\tHarbor Lights\t200\t1\n"
                + Files.readString(Paths.get("stubs/site/catalogue.tsv"))).getBytes(StandardCharsets.UTF_8));
        screen.restart(catalogue);
        // A fresh home screen after the restart reads the new catalogue.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Harbor Lights has a new song, so it moves to the front with its mark shown.
        assertEquals(List.of("Harbor Lights", "Juniper Tapes"), homeChannels(home, true, false));
        row(home.getBinding().channelListView, 0).performClick();
        harbor = open(shadowOf(home).getNextStartedActivity()).getBinding();
        assertEquals("New Tide", titles(harbor).get(0));
        // Opening the channel clears its mark, and the order goes back to the follow order.
        assertEquals(List.of("Juniper Tapes", "Harbor Lights"), homeChannels(false, false));

        // Tapping again unfollows, and the label goes back to "Subscribe".
        follow(harbor, "Subscribe");
        assertEquals(List.of("Juniper Tapes"), homeChannels(false));
        follow(juniper, "Subscribe");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForChannels(home);
        // With no followed channels, home hides the list.
        assertEquals(View.GONE, home.getBinding().channelListView.getVisibility());
    }

    private static ChannelActivity open(Intent intent) throws InterruptedException {
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        // The progress bar being gone shows the first page has loaded.
        until(() -> channel.getBinding().channelActBottomProgressBar.getVisibility() == View.GONE);
        return channel;
    }

    private static ChannelBinding open(MainActivity home, String url, String name) throws InterruptedException {
        ChannelActivity.Companion.start(home, url, name);
        return open(shadowOf(home).getNextStartedActivity()).getBinding();
    }

    /** Taps the follow button, which shows this label and stores the state. */
    private static void follow(ChannelBinding channel, String label) throws InterruptedException {
        channel.channelActFollowButton.performClick();
        // getText returns a CharSequence, so contentEquals compares it with the label without
        // converting it.
        until(() -> label.contentEquals(channel.channelActFollowButton.getText()));
        assertEquals(label, channel.channelActFollowButton.getText().toString());
        // Idles 200 before returning, so the next step sees the stored follow state.
        idle(200);
    }

    private static void waitForChannels(MainActivity home) throws InterruptedException {
        // Waits until the list's adapter is a ChannelAdapter.
        until(() -> home.getBinding().channelListView.getAdapter() instanceof ChannelAdapter);
    }

    private static List<String> titles(ChannelBinding channel) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items, not the views, so rows that are not laid out count too.
        for (SongItem item : ((SongAdapter) channel.songListView.getAdapter()).getItemList()) {
            titles.add(item.getSongData().getTitle());
        }
        return titles;
    }

    private static List<String> homeChannels(boolean... isNew) throws InterruptedException {
        // Builds a fresh home screen on each call, so it shows the current stored state.
        return homeChannels(Robolectric.buildActivity(MainActivity.class).setup().get(), isNew);
    }

    /** Home's followed channels by name, checking which ones carry the new mark. */
    private static List<String> homeChannels(MainActivity home, boolean... isNew) throws InterruptedException {
        waitForChannels(home);
        RecyclerView list = home.getBinding().channelListView;
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> names = new ArrayList<>();
        // isNew needs an entry for each row or indexing throws; for example homeChannels(false)
        // checks one row and passes only if there is exactly one or none beyond it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ItemChannelInHomeBinding channel = ItemChannelInHomeBinding.bind(row(list, i));
            names.add(channel.channelNameLabel.getText().toString());
            // notyView is the new mark: VISIBLE for a new channel, GONE otherwise.
            assertEquals(isNew[i] ? View.VISIBLE : View.GONE, channel.notyView.getVisibility());
        }
        return names;
    }
}
