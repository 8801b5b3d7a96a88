/*
 * Drives the single-song and multi-song download screens, DownloadService and the downloaded-files
 * screen end to end against a local SiteServer. setUp starts the server, points TubeSite at it
 * through a system property, and installs an in-memory MediaStore audio table. It also registers a
 * receiver that fills that table from the app's scan broadcasts, so files written by the service
 * show up on the downloaded screen. Started services are not run by Robolectric, so runService
 * builds and starts each one by hand, and waitFor polls until the service stops itself. The
 * expected bytes come from fetching the song's audio URL straight from the server. tearDown stops
 * the server and puts the base-URL property back as it was.
 */
package com.ixvilix.musicdownloades.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadMultiSongAdapter;
import app.data.helper.TubeDataBaseHelper;
import app.download.DownloadItem;
import app.tube.data.TubeDataStore;
import app.tube.extractor.cache.db.entity.TubeDownloadUrl;
import app.tube.model.SongData;
import app.tube.model.StreamFormat;
import app.tube.site.TubeSite;
import app.ui.binding.DownloadMultiSongsBinding;
import app.ui.binding.DownloadSingleSongBinding;
import app.ui.binding.DownloadedBinding;
import app.util.PathConfig;

import com.ixvilix.musicdownloades.AppTestSupport;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.modules.downloader.DownloadService;
import com.ixvilix.musicdownloades.service.PlayMusicService;
import com.ixvilix.musicdownloades.ui.download.DownloadMultiSongsActivity;
import com.ixvilix.musicdownloades.ui.download.DownloadSingleSongActivity;
import com.ixvilix.musicdownloades.ui.downloaded.DownloadedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import site.server.SiteServer;

/** The download screens and DownloadService against the site's replacement on a free port. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server per test, stopped in tearDown.
     */
    private SiteServer site;
    private TubeDataStore store;
    /**
     * System.setProperty returns the earlier value, or null if the property was unset. tearDown
     * uses this to restore or clear it.
     */
    private String previousBaseUrl;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // Port 0 lets the server take any free port. The catalogue path is resolved against the
        // working directory.
        site = SiteServer.start(0, Paths.get("stubs/site/catalogue.tsv"));
        // Set before the store is fetched or any search runs, so the app's site requests reach
        // this server.
        previousBaseUrl = System.setProperty(TubeSite.BASE_URL_PROPERTY, site.baseUrl());
        store = TubeDataStore.Companion.getInstance(app);
        // the device's part: MediaStore, filled by the media scanner on the app's scan broadcasts
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // An IntentFilter with a data scheme only matches intents whose data has that scheme.
        // Adding "file" makes the scan broadcasts, which carry a file URI, reach the receiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        app.registerReceiver(new MediaScannerReceiver(), filter, Context.RECEIVER_EXPORTED);
    }

    @After
    public void tearDown() {
        site.stop();
        if (previousBaseUrl == null) {
            System.clearProperty(TubeSite.BASE_URL_PROPERTY);
        } else {
            System.setProperty(TubeSite.BASE_URL_PROPERTY, previousBaseUrl);
        }
    }

    @Test
    public void oneSongShowsItsDetailsAndDownloadsTheSitesBytes() throws Exception {
        // The search puts this song's data in the store before the screen is opened with only its
        // id.
        AppTestSupport.await((scope, c) -> store.searchStreams("Morning Tide", c));
        Intent intent = new Intent(app, DownloadSingleSongActivity.class)
                .putExtra(DownloadSingleSongActivity.Companion.getInSongIdExKey(), "hL1tide0Mrn");
        DownloadSingleSongActivity screen = Robolectric.buildActivity(DownloadSingleSongActivity.class, intent).setup().get();
        DownloadSingleSongBinding view = screen.getBinding();
        // The screen loads asynchronously. The "•" separator appears in the button only once the
        // format is known, so the assertions below wait on it.
        waitFor(() -> view.downloadButton.getText().toString().contains("•"));
        assertEquals("Morning Tide", view.songTitle.getText().toString());
        assertEquals("1.5M • Harbor Lights", view.subSongTitle.getText().toString());
        assertEquals("Download • M4A 128", view.downloadButton.getText().toString());
        assertEquals("Folder location : Internal storage/Music/MusicDownloader", view.folderLocationLabel.getText().toString());

        // Android 15 denies the legacy write permission: the download goes on without it, and as
        // no rewarded ad loads, the fallback goes on to the download
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view.downloadButton.performClick();
        // No runtime permission is requested even though the write permission was denied.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("See the download progress in the notification bar",
                ((TextView) screen.findViewById(R.id.contentString)).getText().toString());
        // The service intent is consumed here and run by hand.
        DownloadService service = runService(shadowOf(app).getNextStartedService());
        // The file is named after the song title with ".mp3", inside PathConfig's download folder.
        File file = new File(PathConfig.Companion.getDownloadPath(), "Morning Tide.mp3");
        // The service stops itself once its whole list is done, so after this the file and
        // notification are final.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The downloaded bytes must equal what the server serves for the same id at MP3 128.
        assertArrayEquals(siteBytes("hL1tide0Mrn"), Files.readAllBytes(file.toPath()));
        // "(1/1)" is the item's position out of the number of items in this download.
        assertEquals("(1/1) Morning Tide.mp3", notificationText(R.id.downloadingNotificationViewTitle));
        assertEquals("Download completed", notificationText(R.id.downloadingNotificationViewDownloadStateLabel));
        assertEquals("100%", notificationText(R.id.downloadingNotificationViewProgressLabel));
    }

    @Test
    public void aSongThatIsNotFoundEndsTheLoading() throws Exception {
        Intent intent = new Intent(app, DownloadSingleSongActivity.class)
                .putExtra(DownloadSingleSongActivity.Companion.getInSongIdExKey(), "noSuchSong0");
        DownloadSingleSongActivity screen = Robolectric.buildActivity(DownloadSingleSongActivity.class, intent).setup().get();
        // With no song found, the progress layout is hidden and the button keeps its plain label,
        // with no format suffix.
        waitFor(() -> screen.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertEquals("Download", screen.getBinding().downloadButton.getText().toString());
    }

    @Test
    public void selectedSongsLandAFailingUrlIsReportedAndTheDownloadedScreenListsThem() throws Exception {
        // The first three "Harbor Lights" results plus the "Slow Orbit" results plus one local
        // song. The adapter is expected to show 4 rows, so the online songs number four and the
        // local one is dropped.
        ArrayList<SongData> songs = new ArrayList<>(AppTestSupport.<List<SongData>>await((s, c) -> store.searchStreams("Harbor Lights", c)).subList(0, 3));
        songs.addAll(AppTestSupport.<List<SongData>>await((s, c) -> store.searchStreams("Slow Orbit", c)));
        songs.add(new SongData("/music/own.mp3", "/music/own.mp3", "Own song", "60", "Me", "Me"));
        // a cached URL whose signature the site no longer accepts
        long expire = System.currentTimeMillis() / 1000 + 7200;
        TubeDownloadUrl stale = new TubeDownloadUrl("hL2saltSlvr", "STREAM_MP3_128", site.baseUrl()
                + "/audio?v=hL2saltSlvr&format=STREAM_MP3_128&expire=" + expire + "&sig=stale", String.valueOf(expire));
        // Puts the stale URL in the download-URL cache for the second song, so that song's
        // download is expected to fail.
        AppTestSupport.await((s, c) -> TubeDataBaseHelper.Companion.getInstance(app).insertTubeDownloadUrl(stale, c));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an activity intent on the caller. The screen is then built from that
        // recorded intent.
        DownloadMultiSongsActivity.start(caller, songs);
        DownloadMultiSongsActivity screen = Robolectric.buildActivity(DownloadMultiSongsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        DownloadMultiSongsBinding view = screen.getBinding();
        RecyclerView list = view.downloadDetailsListView;
        DownloadMultiSongAdapter adapter = (DownloadMultiSongAdapter) list.getAdapter();
        // the song on the device is left out
        waitFor(() -> adapter.getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("Morning Tide", adapter.getItemList().get(0).getTitle());
        // The sizes come from formatFileSize: "0.02 MB" is about 20 KB; "0.00 MB" is under about 5
        // KB.
        assertEquals("0.02 MB", text(list.getChildAt(0), R.id.contentSizeLabel));
        assertEquals("0.00 MB", text(list.getChildAt(1), R.id.contentSizeLabel));

        // nothing selected: the button does nothing
        assertEquals("Download (0)", view.downloadButton.getText().toString());
        view.downloadButton.performClick();
        // With nothing selected, clicking the button starts no service.
        assertNull(shadowOf(app).peekNextStartedService());
        list.getChildAt(3).performClick();
        assertEquals("Download (1)", view.downloadButton.getText().toString());
        // The first press selects all four rows and the second clears them all, as the counts 4
        // and 0 show.
        view.checkAllButton.performClick();
        assertEquals("Download (4)", view.downloadButton.getText().toString());
        view.checkAllButton.performClick();
        assertEquals("Download (0)", view.downloadButton.getText().toString());
        // Selects rows 0, 1 and 2, the three songs whose ids are checked in the service intent
        // below.
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).performClick();
        }
        // Lets the rows rebind before their checkbox states are read.
        AppTestSupport.idle(100);
        assertTrue(list.getChildAt(2).findViewById(R.id.checkBox).isSelected());
        assertFalse(list.getChildAt(3).findViewById(R.id.checkBox).isSelected());
        view.downloadButton.performClick();

        Intent started = shadowOf(app).getNextStartedService();
        @SuppressWarnings("unchecked")
        List<DownloadItem> items = (List<DownloadItem>) started.getSerializableExtra(DownloadService.IN_ITEMS_EX_KEY);
        // The items keep row order, and each item's url is the song id.
        assertEquals(List.of("hL1tide0Mrn", "hL2saltSlvr", "hL3lntrnWlk"), items.stream().map(DownloadItem::url).toList());
        DownloadService service = runService(started);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        String folder = PathConfig.Companion.getDownloadPath();
        assertArrayEquals(siteBytes("hL1tide0Mrn"), Files.readAllBytes(Paths.get(folder, "Morning Tide.mp3")));
        assertArrayEquals(siteBytes("hL3lntrnWlk"), Files.readAllBytes(Paths.get(folder, "Lantern Walk.mp3")));
        // The second song fails on its stale cached URL, so no file is written for it and a toast
        // names it as "(2/3)": position 2 of 3 selected.
        assertFalse(new File(folder, "Salt and Silver.mp3").exists());
        assertEquals("Download failed: (2/3) Salt and Silver.mp3", ShadowToast.getTextOfLatestToast());

        // the downloaded screen: the permission button first, then the two files
        DownloadedActivity downloaded = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        DownloadedBinding songsView = downloaded.getBinding();
        // Before the permission is granted, the screen shows the request button instead of the
        // list.
        assertEquals(View.VISIBLE, songsView.buttonRequestStoragePermission.getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        songsView.buttonRequestStoragePermission.performClick();
        RecyclerView songList = songsView.songListView;
        // The two rows come from the in-memory MediaStore rows that the scan receiver added for
        // the two downloaded files.
        waitFor(() -> songList.getChildCount() == 2);
        assertEquals(View.GONE, songsView.buttonRequestStoragePermission.getVisibility());
        String first = text(songList.getChildAt(0), R.id.songTile);
        // Row order is not fixed between the two files, so only membership is checked, and the
        // same file name is reused for the delete check.
        assertTrue(List.of("Morning Tide.mp3", "Lantern Walk.mp3").contains(first));

        songList.getChildAt(0).performClick();
        // Tapping a row starts PlayMusicService.
        assertEquals(PlayMusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        songList.getChildAt(0).findViewById(R.id.moreMenuButton).performClick();
        // Robolectric does not click popup items, so the delete item's listener is called
        // directly.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.deviceMenuDelete));
        // After the delete, the file is gone from disk and the list shrinks to one row.
        assertFalse(new File(folder, first).exists());
        waitFor(() -> songList.getChildCount() == 1);
    }

    @Test
    public void sizeTextIsInMegabytesUpTo1024AndInGigabytesAbove() throws Exception {
        // formatFileSize is private, so it is reached through reflection.
        Method formatFileSize = DownloadMultiSongsActivity.class.getDeclaredMethod("formatFileSize", long.class);
        formatFileSize.setAccessible(true);
        // The activity is only built, not set up, because the method only needs an instance.
        Object screen = Robolectric.buildActivity(DownloadMultiSongsActivity.class).get();
        assertEquals("0.00 MB", formatFileSize.invoke(screen, 0L));
        // 5,242,880 bytes is 5 × 1,048,576, so "5.00 MB".
        assertEquals("5.00 MB", formatFileSize.invoke(screen, 5_242_880L));
        // 1 << 30 is exactly 1024 MB and still shown in MB, so the switch to GB happens only above
        // 1024.
        assertEquals("1024.00 MB", formatFileSize.invoke(screen, 1L << 30));
        // 2 << 30 is 2 × 1,073,741,824 bytes, so "2.00 GB".
        assertEquals("2.00 GB", formatFileSize.invoke(screen, 2L << 30));
    }

    /**
     * Checks that the intent targets DownloadService, then creates the service and delivers it one
     * start command with flags 0 and start id 1.
     */
    private DownloadService runService(Intent intent) {
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Asks the store for the MP3 128 URL of this id and reads the whole response, giving the bytes
     * a finished download must match.
     */
    private byte[] siteBytes(String id) throws Exception {
        String url = AppTestSupport.<app.tube.audio.player.core.model.ChannelInfo>await(
                (s, c) -> store.getChannelInfoByType(id, StreamFormat.STREAM_MP3_128, c)).getUrl();
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Inflates the first posted notification's RemoteViews into a throwaway FrameLayout and reads
     * one TextView. It assumes the download notification is the first one posted.
     */
    private String notificationText(int id) {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        View view = all.get(0).contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Runs up to 100 rounds of AppTestSupport.idle(100), stopping early once the condition holds.
     * The final assert fails the test if it never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppTestSupport.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What the device's media scanner does with a scan broadcast: a row for the file, or none. */
    private static final class MediaScannerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's data is a file URI, and its path is the file on disk.
            File file = new File(intent.getData().getPath());
            Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Deleting any row for this path first keeps one row per file on a rescan. A file that
            // no longer exists ends with no row.
            context.getContentResolver().delete(audio, "_data = ?", new String[] {file.getPath()});
            if (file.exists()) {
                ContentValues row = new ContentValues();
                row.put("_data", file.getPath());
                row.put("_display_name", file.getName());
                // Fixed duration and artist, so every scanned file gives a row the app can list.
                row.put("duration", 1000);
                row.put("artist", "Site");
                context.getContentResolver().insert(audio, row);
            }
        }
    }

    /** MediaStore's audio table, in memory. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * One in-memory database per provider instance, created in onCreate.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, so its rows vanish with the
            // provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_data TEXT, _display_name TEXT, duration INTEGER, artist TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored; every query goes to the single audio table, with the caller's
            // selection and order.
            return db.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI it was given rather than a row URI.
            db.insert("audio", null, values);
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("audio", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are not supported and report 0 rows changed.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
