/*
 * Robolectric tests that run VideoCacheManager against a local AdServer, which serves the files
 * written into a temporary folder. They check four things: that ad assets are downloaded, that the
 * timestamp-based freshness check works, that the current entry moves to the "old" slot in
 * SharedPreferences, and that a new manager reloads the stored entry. They also check that a
 * failed download leaves both memory and preferences untouched.
 */
package com.seldara.android.internal.cache;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;

import com.seldara.android.internal.api.ApiClient;
import com.seldara.android.internal.data.CacheEntry;
import com.seldara.android.internal.data.Data;
import com.seldara.android.internal.data.VideoAd;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests rely on the manager, given key "k", keeping its k_video, k_video_old and
     * k_timestamp entries in this preferences file, so they can read and rewrite them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("k", 0);
    private AdServer server;
    private VideoCacheManager cache;

    @Before
    public void setUp() throws Exception {
        // Each file holds its own name as content, so reading a cached copy shows which source
        // file it came from.
        for (String name : new String[]{"a.mp4", "b.mp4", "s.png", "n.html"}) {
            Files.writeString(new File(tmp.getRoot(), name).toPath(), name);
        }
        server = new AdServer(tmp.getRoot());
        cache = manager();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private VideoCacheManager manager() {
        // Every call builds a new manager over the same app and key, which lets a test mimic an
        // app restart.
        return new VideoCacheManager(app, new ApiClient(app, server.url("api/")), "k");
    }

    private String url(String name) {
        // An empty name gives an empty URL, standing for an absent asset; the cached entry then
        // holds a File with path "", as asserted for the second entry.
        return name.isEmpty() ? "" : server.url("files/" + name);
    }

    private VideoAd ad(String video, String still, String page) throws Exception {
        // The VideoAd is parsed with the app's own Moshi adapter from snake_case JSON, so the test
        // ads go through the same parsing as ads from the server.
        return Data.moshi().adapter(VideoAd.class).fromJson("{\"video_url\":\"" + url(video)
                + "\",\"static_url\":\"" + url(still) + "\",\"native_url\":\"" + url(page) + "\"}");
    }

    private static String read(File file) throws Exception {
        return Files.readString(file.toPath());
    }

    @Test
    public void cachesFilesAndKeepsTwoEntries() throws Exception {
        assertFalse(cache.isCacheFresh());
        CacheEntry first = cache.cacheVideo(ad("a.mp4", "s.png", "n.html"));
        assertEquals(new File(app.getCacheDir(), "video-cache"), first.video.getParentFile());
        assertEquals("a.mp4", read(first.video));
        assertEquals("s.png", read(first.staticFile));
        assertEquals("n.html", read(first.nativeFile));
        assertTrue(cache.isCacheFresh());
        // Backdating the stored timestamp by 31 minutes turns the entry, fresh just before, stale.
        prefs.edit().putLong("k_timestamp", System.currentTimeMillis() - 31 * 60_000).apply();
        assertFalse(cache.isCacheFresh());

        CacheEntry second = cache.cacheVideo(ad("b.mp4", "", ""));
        assertEquals("", second.staticFile.getPath());
        // Caching a second ad moves the first entry into the k_video_old slot.
        assertEquals(first.video, CacheEntry.load(prefs, "k_video_old").video);
        // The third drops the first, keeping only the video file they share.
        cache.cacheVideo(ad("a.mp4", "", ""));
        assertTrue(first.video.exists());
        assertFalse(first.staticFile.exists() || first.nativeFile.exists());
        // After the third ad, the old slot holds the second entry, so only one previous entry is
        // ever kept.
        assertEquals(second.video, CacheEntry.load(prefs, "k_video_old").video);
        assertTrue(second.video.exists());
    }

    @Test
    public void entryComesBackAfterRestart() throws Exception {
        assertNull(cache.getCachedVideo());
        CacheEntry entry = cache.cacheVideo(ad("a.mp4", "", "n.html"));
        // The fresh manager has no in-memory entry, so this result can only come from what was
        // saved in preferences.
        CacheEntry back = manager().getCachedVideo();
        assertEquals(entry.video, back.video);
        assertEquals(entry.staticFile, back.staticFile);
        assertEquals(entry.nativeFile, back.nativeFile);
        assertEquals(url("n.html"), back.videoAd.nativeUrl);
    }

    @Test
    public void failedDownloadChangesNothing() throws Exception {
        CacheEntry entry = cache.cacheVideo(ad("a.mp4", "", ""));
        String stored = prefs.getString("k_video", null);
        long time = prefs.getLong("k_timestamp", 0);
        // Each call fails on a different asset (video, then static, then native), and each returns
        // null.
        assertNull(cache.cacheVideo(ad("gone.mp4", "", "")));
        assertNull(cache.cacheVideo(ad("b.mp4", "gone.png", "")));
        assertNull(cache.cacheVideo(ad("b.mp4", "s.png", "gone.html")));
        // The very same instance is returned, so the in-memory entry was not replaced.
        assertSame(entry, cache.getCachedVideo());
        assertEquals(stored, prefs.getString("k_video", null));
        assertEquals(time, prefs.getLong("k_timestamp", 0));
        // No rotation took place, because only one download succeeded.
        assertFalse(prefs.contains("k_video_old"));
    }
}
