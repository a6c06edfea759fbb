/*
 * Runs the ads SDK end to end under Robolectric. It writes a file into a temporary folder, gives
 * that folder to AdServer, builds an ApiClient on the server's api/ URL, fetches the ad list,
 * caches the first ad on a worker thread and prints each step's result. The try-with-resources
 * closes the server when the run ends, even after a failure.
 */
package example;

import android.content.Context;

import com.seldara.android.internal.api.ApiClient;
import com.seldara.android.internal.cache.VideoCacheManager;
import com.seldara.android.internal.data.CacheEntry;
import com.seldara.android.internal.data.VideoAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.AdServer;

/**
 * The ads SDK's example, against the stand-in ad server: run with mvn test -Dtest=SdkExample.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void run() throws Exception {
        File folder = tmp.newFolder("ads");
        // The body is plain text, not a playable clip; the run only prints the cached file's path
        // and length.
        Files.write(new File(folder, "clip.mp4").toPath(), "not really a video".getBytes());

        try (AdServer server = new AdServer(folder)) {
            Context context = RuntimeEnvironment.getApplication();
            ApiClient client = new ApiClient(context, server.url("api/"));
            System.out.println("Wall URL: " + client.buildWallUrl("example-salt"));

            // execute() makes the request synchronously on this test thread. The next line reads
            // get(0), so the reply must list at least one ad, or it throws.
            List<VideoAd> ads = client.getService().getCache(true, false).execute().body().data;
            System.out.println("Ads offered: " + ads.size() + ", first: " + ads.get(0).videoUrl);
            System.out.println("Parameters the server got: " + server.hits.peek().params());

            // The cache downloads, so it runs off the main thread as in an app.
            VideoCacheManager cache = new VideoCacheManager(context, client, "example");
            ExecutorService background = Executors.newSingleThreadExecutor();
            // Future.get() blocks until cacheVideo returns, and rethrows any failure wrapped in an
            // ExecutionException, which fails the test.
            CacheEntry entry = background.submit(() -> cache.cacheVideo(ads.get(0))).get();
            // shutdown lets the worker thread end; the task has already finished by this point.
            background.shutdown();

            System.out.println("Video cached at: " + entry.video + " (" + entry.video.length() + " bytes)");
            System.out.println("Static file: " + (entry.staticFile.getPath().isEmpty() ? "none" : entry.staticFile));
            System.out.println("Native file: " + (entry.nativeFile.getPath().isEmpty() ? "none" : entry.nativeFile));
            System.out.println("Cache fresh: " + cache.isCacheFresh());
        }
    }
}
