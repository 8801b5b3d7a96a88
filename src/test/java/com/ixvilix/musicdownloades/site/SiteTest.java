/*
 * Integration tests of TubeDataStore's site clients against a local SiteServer that serves
 * stubs/site/catalogue.tsv. setUp points TubeSite's base URL system property at that server before
 * it fetches the store, and tearDown stops the server and restores the property. Each test runs a
 * store method through AppTestSupport.await, then checks the result together with site.requests(),
 * the paths the server received. An unchanged request count after a second call shows that the
 * answer came from the cache.
 */
package com.ixvilix.musicdownloades.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.tube.audio.player.core.model.AudioDownloadData;
import app.tube.audio.player.core.model.ChannelInfo;
import app.tube.data.TubeDataStore;
import app.tube.model.SongData;
import app.tube.model.StreamFileDetails;
import app.tube.model.StreamFormat;
import app.tube.site.TubeSite;
import app.util.ThumbnailLoader;

import com.ixvilix.musicdownloades.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import site.server.SiteServer;
import tube.extractor.cipher.CipherStore;

/** The app's site clients, through TubeDataStore, against the site's replacement on a free port. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    /**
     * The Harbor Lights channel path from the stub catalogue.
     */
    private static final String HARBOR = "/channel/UCq7Lm2vRt8sKp4wXz1nYb3A";
    private final Context context = RuntimeEnvironment.getApplication();
    private SiteServer site;
    /**
     * The property's value before this test, or null if it was unset.
     */
    private String previousBaseUrl;
    private TubeDataStore store;

    @Before
    public void setUp() throws Exception {
        // Done first, so getInstance below does not return a store left over from an earlier test.
        AppTestSupport.resetSingletons();
        // Port 0 lets the system pick a free port.
        site = SiteServer.start(0, Paths.get("stubs/site/catalogue.tsv"));
        // setProperty returns the earlier value, which tearDown puts back.
        previousBaseUrl = System.setProperty(TubeSite.BASE_URL_PROPERTY, site.baseUrl());
        store = TubeDataStore.Companion.getInstance(context);
    }

    @After
    public void tearDown() {
        site.stop();
        // With no earlier value the property is cleared, so later tests do not see this server's
        // URL.
        if (previousBaseUrl == null) {
            System.clearProperty(TubeSite.BASE_URL_PROPERTY);
        } else {
            System.setProperty(TubeSite.BASE_URL_PROPERTY, previousBaseUrl);
        }
    }

    @Test
    public void aSearchReturnsTheMatchingSongsAndStoresThem() throws Exception {
        List<SongData> found = AppTestSupport.await((scope, c) -> store.searchStreams("Morning", c));
        // "Morning" matches two titles, in this order.
        assertEquals(List.of("Morning Tide", "Morning Coffee Loop"), titles(found));
        SongData stored = AppTestSupport.await((scope, c) -> store.getStream("jT2cofLoop_", c));
        // The search stored its results, so a lookup by id gives a SongData equal to the second
        // hit.
        assertEquals(found.get(1), stored);
        assertEquals("/channel/UCd3Fh6jNs9aQe2rTy5uWc8B", stored.getChannelId());
        // The thumbnail URL for the id is served by the replacement site as a JPEG.
        assertEquals("image/jpeg", open(ThumbnailLoader.INSTANCE.getThumbnailUrl(stored.getId())).getContentType());
    }

    @Test
    public void anEmptyOrBlockedQueryGivesNothingAndSendsNoRequest() throws Exception {
        // A blank query, a link and a blocked term each give an empty list.
        for (String query : new String[] {"  ", "https://example.org/watch", "Saregama hits"}) {
            assertEquals(0, AppTestSupport.<List<SongData>>await((scope, c) -> store.searchStreams(query, c)).size());
        }
        assertEquals(0, AppTestSupport.<List<String>>await((scope, c) -> store.getSearchSuggestions("youtube", c)).size());
        // The server saw no request at all, so these queries are turned away before anything is
        // sent.
        assertEquals(List.of(), site.requests());
    }

    @Test
    public void suggestionsComeBack() throws Exception {
        assertEquals(List.of("morning tide", "morning coffee loop"),
                AppTestSupport.await((scope, c) -> store.getSearchSuggestions("Mor", c)));
    }

    @Test
    public void songDetailsListTheFormatsWhoseUrlsAreThenCached() throws Exception {
        List<StreamFileDetails> details = AppTestSupport.await((scope, c) -> store.getStreamFileDetails("cS2rvrWaltz", c));
        List<String> shown = new ArrayList<>();
        for (StreamFileDetails file : details) {
            // Each format is shown as "formatName / name / url".
            shown.add(file.formatName() + " / " + file.name() + " / " + file.url());
        }
        assertEquals(List.of("STREAM_M4A_128 / M4A 128 / cS2rvrWaltz", "STREAM_MP3_128 / MP3 128 / cS2rvrWaltz"), shown);

        // the download resolves the chosen format's URL from the cache
        int requests = site.requests().size();
        ChannelInfo mp3 = AppTestSupport.await(
                (scope, c) -> store.getChannelInfoByType("cS2rvrWaltz", StreamFormat.STREAM_MP3_128, c));
        assertEquals(requests, site.requests().size());
        assertEquals(200, open(mp3.getUrl()).getResponseCode());
    }

    @Test
    public void theAudioStreamDownloadsWithTheDecipheredSignatureOnly() throws Exception {
        AudioDownloadData stream = AppTestSupport.await((scope, c) -> {
            try {
                // The lambda cannot throw this checked exception, so it is wrapped.
                return store.getAudioDownloadStream("hL1tide0Mrn", c);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("STREAM_M4A_128", stream.getFormat());
        HttpURLConnection audio = open(stream.getUrl());
        byte[] bytes = audio.getInputStream().readAllBytes();
        // The whole body is read: its length matches the Content-Length header, and it starts with
        // "RIFF".
        assertEquals(audio.getContentLength(), bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        // One extra character on the URL is refused with 403, so only the exact deciphered
        // signature is accepted.
        assertEquals(403, open(stream.getUrl() + "0").getResponseCode());
    }

    @Test
    public void recommendationsLeaveOutTheSongAndComeFromTheCacheNextTime() throws Exception {
        List<SongData> recommended = AppTestSupport.await((scope, c) -> store.getTubeStreams("hL1tide0Mrn", c));
        // Compared as sets, so order is ignored; hL1tide0Mrn itself is not among them.
        assertEquals(Set.of("hL2saltSlvr", "hL3lntrnWlk", "hL4papBoats", "jT1slowOrbt", "jT2cofLoop_"), ids(recommended));
        int requests = site.requests().size();
        // The second call gives the same ids and adds no request, so it came from the cache.
        assertEquals(ids(recommended), ids(AppTestSupport.await((scope, c) -> store.getTubeStreams("hL1tide0Mrn", c))));
        assertEquals(requests, site.requests().size());
    }

    @Test
    public void theChannelAvatarIsFoundAndCached() throws Exception {
        String avatar = AppTestSupport.await((scope, c) -> store.getChannelAvatarUrl(HARBOR, c));
        // The avatar is the failure message, so a wrong URL shows up in the report.
        assertTrue(avatar, avatar.startsWith("https://yt3.ggpht.com"));
        int requests = site.requests().size();
        assertEquals(avatar, AppTestSupport.await((scope, c) -> store.getChannelAvatarUrl(HARBOR, c)));
        assertEquals(requests, site.requests().size());
    }

    @Test
    public void aChannelsSongsPageOn() throws Exception {
        SongData song = new SongData("hL2saltSlvr", site.baseUrl() + "/watch?v=hL2saltSlvr", "Salt and Silver", "187",
                "Harbor Lights", "Harbor Lights", HARBOR, 893210);
        // getRelatedStreams gives the channel's first page of three; each getAllStreams call gives
        // the next page, one song and then an empty list at the end.
        assertEquals(List.of("Morning Tide", "Salt and Silver", "Lantern Walk"),
                titles(AppTestSupport.await((scope, c) -> store.getRelatedStreams(song, c))));
        assertEquals(List.of("Paper Boats"), titles(AppTestSupport.await((scope, c) -> store.getAllStreams(c))));
        assertEquals(List.of(), titles(AppTestSupport.await((scope, c) -> store.getAllStreams(c))));
    }

    @Test
    public void aChangedPlayerConfigUrlIsFetchedAgain() throws Exception {
        downloadData("cS3ngtTrain");
        downloadData("cS3ngtTrain");
        // The second download reuses the cipher list, so the player config is fetched only once.
        assertEquals(1, playerConfigRequests());

        // Changing the player makes the site point at a new config URL, which has no saved list
        // yet.
        site.setPlayer("9e0a7c51");
        List<AudioDownloadData> data = downloadData("cS3ngtTrain");
        assertEquals(2, playerConfigRequests());
        assertNotNull(CipherStore.Companion.getInstance(context).loadCipherList("/s/player/9e0a7c51/config"));
        // The second entry's URL, signed with the new player's cipher, is accepted.
        assertEquals(200, open(data.get(1).getUrl()).getResponseCode());
    }

    private List<AudioDownloadData> downloadData(String id) throws InterruptedException {
        return AppTestSupport.await((scope, c) -> {
            try {
                return store.getStreamDownloadData(id, c);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private int playerConfigRequests() {
        int count = 0;
        for (String request : site.requests()) {
            // Counts only paths under /s/player/, the player config fetches.
            count += request.startsWith("/s/player/") ? 1 : 0;
        }
        return count;
    }

    private static HttpURLConnection open(String url) throws IOException {
        // openConnection does not connect; getResponseCode, getContentType and getInputStream do.
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private static List<String> titles(List<SongData> songs) {
        List<String> titles = new ArrayList<>();
        for (SongData song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    private static Set<String> ids(List<SongData> songs) {
        // A HashSet drops both order and duplicates.
        Set<String> ids = new HashSet<>();
        for (SongData song : songs) {
            ids.add(song.getId());
        }
        return ids;
    }
}
