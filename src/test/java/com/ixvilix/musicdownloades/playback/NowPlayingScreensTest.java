/*
 * Checks that the now-playing screen, its queue and recommendation pages, and the mini player on
 * Home and Playlist screens show the current song and send their commands to PlayMusicService.
 * Each test gets a fresh PlaybackHost with three local songs, whose titles are "a", "b" and "c"
 * and whose channels read "Channel " plus the letter. After each action, host.deliver is called to
 * pass the pending service commands and events along before anything is asserted. tearDown clears
 * the service's running flag.
 */
package com.ixvilix.musicdownloades.playback;

import static com.ixvilix.musicdownloades.playback.PlaybackHost.listOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.tube.data.TubeDataStore;
import app.tube.model.SongData;
import app.ui.binding.ActivityNowPlayingBinding;
import app.ui.binding.MiniBottomPlayingViewBinding;
import app.util.PathConfig;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.MiniBottomNowPlaying;
import com.ixvilix.musicdownloades.service.PlayMusicService;
import com.ixvilix.musicdownloades.ui.main.MainActivity;
import com.ixvilix.musicdownloades.ui.now_playing.NowPlayingActivity;
import com.ixvilix.musicdownloades.ui.playlist.PlaylistActivity;

import music.app.core.base.constants.RepeatMode;
import music.app.core.base.event.PlaybackEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingScreensTest {
    private PlaybackHost host;
    private SongData a, b, c;

    @Before
    public void setUp() throws Exception {
        // A new host per test, with its own local songs a, b and c.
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
     * Opening the screen makes it ask for the queue and recommendations, so a deliver is needed
     * before its lists hold anything.
     */
    private NowPlayingActivity openNowPlaying() throws InterruptedException {
        NowPlayingActivity screen = Robolectric.buildActivity(NowPlayingActivity.class).setup().get();
        host.deliver(); // its requests for the queue and the recommendations
        return screen;
    }

    @Test
    public void nowPlayingShowsTheSongAndItsButtonsSendTheirCommands() throws Exception {
        // The list is queued and delivered before the screen opens, so the screen shows "a" from
        // the start.
        PlayMusicService.Companion.playList(host.app, listOf(a, b));
        host.deliver();
        NowPlayingActivity screen = openNowPlaying();
        ActivityNowPlayingBinding view = screen.getBinding();
        assertEquals("a", view.songTitle.getText().toString());
        assertEquals("Channel a", view.songSubTitle.getText().toString());

        view.buttonPlayNext.performClick();
        host.deliver();
        assertTrue(host.isPlaying(b));
        assertEquals("b", view.songTitle.getText().toString());
        view.buttonPlayPre.performClick();
        host.deliver();
        assertEquals("a", view.songTitle.getText().toString());
        view.buttonPlayAndPause.performClick();
        host.deliver();
        // The play/pause button pauses the host's current player.
        assertEquals(ShadowMediaPlayer.State.PAUSED, host.player().getState());

        SeekBar bar = view.seekBar.getSeekBar();
        // The listener is taken from the shadow and driven like a drag (start, set 30,000, stop),
        // so the seek is sent once, on release.
        SeekBar.OnSeekBarChangeListener seeking = shadowOf(bar).getOnSeekBarChangeListener();
        seeking.onStartTrackingTouch(bar);
        bar.setProgress(30_000);
        seeking.onStopTrackingTouch(bar);
        host.deliver();
        // The raw position equals the seek bar value.
        assertEquals(30_000, host.player().getCurrentPositionRaw());

        // Starting from ALL, each press moves ALL → ONE → NONE → ALL, so three presses return to
        // the starting mode.
        view.buttonChangeRepeatMode.performClick();
        assertEquals(RepeatMode.ONE, PlayMusicService.Companion.getRepeatMode());
        view.buttonChangeRepeatMode.performClick();
        assertEquals(RepeatMode.NONE, PlayMusicService.Companion.getRepeatMode());
        view.buttonChangeRepeatMode.performClick();
        assertEquals(RepeatMode.ALL, PlayMusicService.Companion.getRepeatMode());

        view.buttonChangeSpeed.performClick();
        // Lets the speed list lay out its rows before one is clicked.
        AppTestSupport.idle(100);
        RecyclerView presets = screen.findViewById(R.id.speedListView);
        presets.getChildAt(5).performClick(); // 1.5
        host.deliver();
        assertEquals(1.5f, PlayMusicService.Companion.getCurrentSpeed(), 0f);
        // The label shows the speed with two decimals and an "x".
        assertEquals("1.50x", view.speedLabel.getText().toString());

        view.buttonClose.performClick();
        // Close finishes the activity and, after delivery, sends a PLAYER_CLOSED event.
        assertTrue(screen.isFinishing());
        host.deliver();
        assertNotNull(host.last(PlaybackEvent.Type.PLAYER_CLOSED));
    }

    @Test
    public void thePagesHoldTheQueueAndTheRecommendations() throws Exception {
        // A temporary file served by the DeviceSongs provider under "media" becomes the single
        // recommendation.
        File deviceSong = File.createTempFile("device", ".mp3");
        PlayMusicServiceTest.DeviceSongs.files = new File[] {deviceSong};
        Robolectric.setupContentProvider(PlayMusicServiceTest.DeviceSongs.class, "media");
        host.song(deviceSong.getName(), deviceSong.getPath());
        PlayMusicService.Companion.playList(host.app, listOf(a, b, c));
        host.deliver();
        NowPlayingActivity screen = openNowPlaying();
        ActivityNowPlayingBinding view = screen.getBinding();

        RecyclerView queue = screen.findViewById(R.id.nowPlayingListView);
        assertEquals(3, queue.getAdapter().getItemCount());
        // Row 1 of the queue is b, and tapping it plays b.
        queue.getChildAt(1).performClick();
        host.deliver();
        assertTrue(host.isPlaying(b));
        // Removes row 0 (a) through its popup menu, which leaves b and c, as the NOW_PLAYING_LIST
        // event and the adapter both show.
        queue.getChildAt(0).findViewById(R.id.moreMenuButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(
                menu.getMenu().findItem(R.id.offlineNowPlayingRemoveFromQueue));
        host.deliver();
        assertEquals(listOf(b, c), host.last(PlaybackEvent.Type.NOW_PLAYING_LIST).getList());
        assertEquals(2, queue.getAdapter().getItemCount());

        view.nowPlayingViewPager.setCurrentItem(1, false);
        AppTestSupport.idle(100);
        // Turning to page 1 colours the second dot with the accent colour.
        assertEquals(screen.getColor(R.color.colorAccent), ((ColorDrawable) view.dot02.getBackground()).getColor());
        RecyclerView recommended = screen.findViewById(R.id.songListView);
        assertEquals(1, recommended.getAdapter().getItemCount());
        // Adds the one recommended song, bringing the queue back to three.
        view.buttonAddToQueue.performClick();
        host.deliver();
        assertEquals(3, host.queue().size());
        assertEquals(3, queue.getAdapter().getItemCount());
    }

    @Test
    public void theMiniPlayerFollowsTheSongAndSendsItsCommands() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiniBottomNowPlaying mini = home.findViewById(R.id.baseBottomPlayingView);
        MiniBottomPlayingViewBinding view = mini.getBinding();
        // The mini player stays hidden until something plays.
        assertEquals(View.GONE, mini.getVisibility());

        PlayMusicService.Companion.playSong(home, a);
        host.deliver();
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("a", view.titleInNowPlaying.getText().toString());
        // no banner loads: the mini player sits at the bottom, Home's content between it and the top bar
        View root = home.findViewById(R.id.baseRootView), content = home.findViewById(R.id.contentContainer);
        // Measuring and laying out at an exact 1080 × 1920 gives real positions without a window,
        // so the stacking can be checked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(1920, mini.getBottom());
        assertEquals(mini.getTop(), content.getBottom());
        assertEquals(home.findViewById(R.id.baseTopBarView).getBottom(), content.getTop());
        // a screen that does not register itself on EventBus shows the playing song too
        PlaylistActivity playlists = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        host.deliver();
        MiniBottomNowPlaying playlistsMini = playlists.findViewById(R.id.baseBottomPlayingView);
        assertEquals(View.VISIBLE, playlistsMini.getVisibility());
        assertEquals("a", playlistsMini.getBinding().titleInNowPlaying.getText().toString());
        // The pause icon shows while the song plays, and the play icon shows after the mini
        // player's button pauses it.
        assertEquals(R.drawable.ic_pause, shadowOf(playlistsMini.getBinding().icPlayAndPauseInNowPlaying.getDrawable()).getCreatedFromResId());
        view.icPlayAndPauseInNowPlaying.performClick();
        host.deliver();
        assertEquals(ShadowMediaPlayer.State.PAUSED, host.player().getState());
        assertEquals(R.drawable.ic_play, shadowOf(playlistsMini.getBinding().icPlayAndPauseInNowPlaying.getDrawable()).getCreatedFromResId());
        // Tapping the mini player opens NowPlayingActivity.
        view.getRoot().performClick();
        assertEquals(NowPlayingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        view.buttonClose.performClick();
        host.deliver();
        assertEquals(View.GONE, mini.getVisibility());
        // Closing hides the mini player and empties the queue.
        assertEquals(listOf(), host.queue());
    }

    @Test
    public void aRelaunchShowsTheLastSongAndPlayStartsIt() throws Exception {
        // A downloaded file titled like the online song, registered with the host below. Playing
        // the online song after a relaunch is expected to use this copy.
        File copy = new File(PathConfig.Companion.getDownloadPath(), "Kept.mp3");
        copy.createNewFile();
        SongData copied = host.song("Kept", copy.getPath());
        SongData kept = new SongData("kkkkkkkkkk1", "https://site/watch?v=kkkkkkkkkk1", "Kept", "60", "K", "K's channel");
        TubeDataStore store = TubeDataStore.Companion.getInstance(host.app);
        // Stores the song's data in the store, so it can be read back after the relaunch.
        AppTestSupport.await((scope, cont) -> store.saveStreamData(kept, cont)); // as a search keeps it
        PlayMusicService.Companion.playSong(host.app, kept);
        host.deliver();

        host = new PlaybackHost(); // a new process: nothing queued
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives Home time to restore the last song into the mini player.
        AppTestSupport.idle(500);
        MiniBottomNowPlaying mini = home.findViewById(R.id.baseBottomPlayingView);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("Kept", mini.getBinding().titleInNowPlaying.getText().toString());
        // The restored song is shown paused: the play icon, not pause.
        assertEquals(R.drawable.ic_play, shadowOf(mini.getBinding().icPlayAndPauseInNowPlaying.getDrawable()).getCreatedFromResId());
        mini.getBinding().icPlayAndPauseInNowPlaying.performClick();
        host.deliver();
        assertTrue(host.isPlaying(copied));
        // Pressing play queues the restored online song while its downloaded copy is what plays.
        assertEquals(listOf(kept), host.queue());
    }
}
