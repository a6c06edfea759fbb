/*
 * Checks ApiClient against a local AdServer that serves files from a temporary folder and records
 * each request's path, query parameters and user agent in its hits queue. The wall URL and every
 * ApiService call are expected to carry the common app parameters plus any extra ones. Background
 * downloads of other addresses go out unchanged with OkHttp's own user agent. AdvertisingIdStore
 * is checked without Google Play services.
 */
package com.seldara.android.internal.api;

import static org.junit.Assert.*;

import android.app.Application;

import com.seldara.android.internal.data.VideoAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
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
public class ApiClientTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        // The served folder holds one empty a.mp4, which the cache reply is expected to link under
        // files/.
        new File(tmp.getRoot(), "a.mp4").createNewFile();
        server = new AdServer(tmp.getRoot());
        client = new ApiClient(app, server.url("api/"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private HttpUrl wall() {
        return HttpUrl.parse(client.buildWallUrl("s1"));
    }

    @Test
    public void wallUrlCarriesCommonAndExtraParams() {
        client.setExtraParams(Map.of("sub", "7"));
        HttpUrl url = wall();
        assertEquals("/api/wall", url.encodedPath());
        assertEquals("s1", url.queryParameter("salt"));
        assertEquals("sdk", url.queryParameter("location"));
        assertEquals("1001", url.queryParameter("appid"));
        assertEquals("com.cyteTec.videostatus", url.queryParameter("pkd_id"));
        assertEquals("1", url.queryParameter("pkg_rev"));
        assertEquals("1.0", url.queryParameter("app_version"));
        assertEquals(new AdvertisingIdStore(app).getUniqueId(), url.queryParameter("seldara_uid"));
        assertEquals("false", url.queryParameter("ad_tracking_enabled"));
        assertEquals("7", url.queryParameter("sub"));
    }

    @Test
    public void extraParamsSetReplacesAddMerges() {
        // addExtraParams merges, with the later value winning for the same key, while
        // setExtraParams drops all earlier extras.
        client.addExtraParams(Map.of("a", "1"));
        client.addExtraParams(Map.of("a", "2", "b", "3"));
        assertEquals("2", wall().queryParameter("a"));
        assertEquals("3", wall().queryParameter("b"));
        client.setExtraParams(Map.of("c", "4"));
        assertNull(wall().queryParameter("a"));
        assertEquals("4", wall().queryParameter("c"));
    }

    @Test
    public void serviceCallsGetCommonParamsAndParse() throws Exception {
        ApiService s = client.getService();
        ApiResponse<List<VideoAd>> cache = s.getCache(true, false).execute().body();
        assertEquals("ok", cache.status);
        assertEquals(server.url("files/a.mp4"), cache.data.get(0).videoUrl);
        assertNotNull(s.getSession().execute().body().data);
        assertTrue(s.getStatusCheck("h").execute().body().data);
        assertNotNull(s.getOfferCompletion("x").execute().body().data);
        for (retrofit2.Call<Void> c : List.of(s.trackVideoPlay(1), s.trackVideoComplete(2),
                s.trackClick(3), s.trackWallOpen())) {
            // Track calls return no body, so only the status is checked.
            assertTrue(c.execute().isSuccessful());
        }
        List<String> paths = new ArrayList<>();
        for (AdServer.Hit hit : server.hits) {
            paths.add(hit.path());
            assertEquals("1001", hit.params().get("appid"));
            // A user agent that does not start with okhttp shows that the client sets its own
            // agent for API calls.
            assertFalse(hit.userAgent().startsWith("okhttp"));
        }
        assertEquals(List.of("/api/cache", "/api/session", "/api/statuscheck",
                "/api/checkforoffercompletion", "/api/videoplay", "/api/videocomplete",
                "/api/click", "/api/wallopen"), paths);
        // The third hit is the status check, whose argument arrives as the ids parameter.
        assertEquals("h", new ArrayList<>(server.hits).get(2).params().get("ids"));
    }

    @Test
    public void backgroundDownloadOfOtherUrlGoesAsItIs() throws Exception {
        client.downloadInBackground(server.url("files/a.mp4?x=1"));
        // The download runs off the test thread, so the test waits up to ten seconds for the hit.
        AdServer.Hit hit = server.hits.poll(10, TimeUnit.SECONDS);
        assertEquals("/files/a.mp4", hit.path());
        assertEquals(Map.of("x", "1"), hit.params());
        // Unlike API calls, the download keeps OkHttp's default user agent and only the query it
        // was given, with no common parameters added.
        assertTrue(hit.userAgent().startsWith("okhttp"));
    }

    @Test
    public void advertisingIdsWithoutPlayServices() {
        // The first store creates a unique id and saves it under advertising_id, and a second
        // store must read back the same id.
        String id = new AdvertisingIdStore(app).getUniqueId();
        assertEquals(id, app.getSharedPreferences("com.seldara.android.preferences", 0)
                .getString("advertising_id", null));
        AdvertisingIdStore store = new AdvertisingIdStore(app);
        assertEquals(id, store.getUniqueId());
        // Without Play services there is no advertising id, and the wall URL then leaves out gaid.
        assertNull(store.getAdvertisingId());
        // The negated GMS default (limited) reads as not limited.
        assertFalse(store.isTrackingLimited());
        assertNull(wall().queryParameter("gaid"));
    }
}
