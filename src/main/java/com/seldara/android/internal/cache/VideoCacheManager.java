/*
 * Downloads a video ad and its optional static and native assets to disk. It records the resulting
 * CacheEntry in a SharedPreferences file named after cacheKey. Each manager tracks a current and a
 * previous entry: cacheVideo rotates them and releases the one pushed out, and getCachedVideo
 * restores both from preferences. A timestamp written on each success gives isCacheFresh a
 * 30-minute lifetime.
 */
package com.seldara.android.internal.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.webkit.URLUtil;

import com.seldara.android.internal.FileUtils;
import com.seldara.android.internal.Logger;
import com.seldara.android.internal.api.ApiClient;
import com.seldara.android.internal.data.CacheEntry;
import com.seldara.android.internal.data.VideoAd;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Response;

public final class VideoCacheManager {
    private static final long cacheTtlMillis = TimeUnit.MINUTES.toMillis(30);

    /**
     * Also names the preferences file. The three keys below derive from it, so cacheKey x gives
     * x_video, x_video_old and x_timestamp.
     */
    private final String cacheKey;
    private final String videoKey;
    private final String oldVideoKey;
    private final String timestampKey;

    private final Context context;
    private final ApiClient client;

    private CacheEntry currentVideo;
    private CacheEntry previousVideo;

    public VideoCacheManager(Context context, ApiClient client, String cacheKey) {
        this.context = context.getApplicationContext();
        this.client = client;

        this.cacheKey = cacheKey;
        this.videoKey = cacheKey + "_video";
        this.oldVideoKey = cacheKey + "_video_old";
        this.timestampKey = cacheKey + "_timestamp";
    }

    /**
     * URL-safe Base64 of the URL bytes, without padding or line breaks, makes the name unique per
     * URL. The guessed name after the underscore keeps the file's extension.
     */
    private static String encodeFileName(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);
        String encodedUrl = Base64.encodeToString(url.getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return encodedUrl + "_" + fileName;
    }

    private boolean downloadToFile(String url, File file) {
        // An existing file counts as downloaded, so caching the same URL again makes no request.
        if (file.exists()) {
            return true;
        }

        Response<ResponseBody> response;
        try {
            response = client.getService().downloadStreaming(url).execute();
        } catch (IOException e) {
            response = null;
        }
        boolean success = false;
        if (response != null && response.isSuccessful()) {
            BufferedSource source = response.body().source();
            try {
                FileUtils.writeToFile(source, file);
                success = true;
            } catch (IOException e) {
                Logger.log("Could not cache videoAd", e);
            } finally {
                FileUtils.close(source);
            }
        } else {
            Logger.log("Could not fetch " + url);
        }

        return success;
    }

    private SharedPreferences getPreferences() {
        FileUtils.checkDiskAccess();
        return context.getSharedPreferences(cacheKey, Context.MODE_PRIVATE);
    }

    public CacheEntry cacheVideo(VideoAd video) {
        CacheEntry entry = null;
        String videoName = encodeFileName(video.videoUrl);
        // Video, static and native files are fetched in that order, and each step runs only if the
        // one before succeeded. Any failure returns null and leaves files already written on disk.
        File videoFile = new File(FileUtils.getDirectory(context, "video-cache"), videoName);
        if (downloadToFile(video.videoUrl, videoFile)) {
            String staticName;
            File staticFile;
            boolean staticSuccess;
            if (video.hasStaticUrl()) {
                staticName = encodeFileName(video.staticUrl);
                staticFile = new File(FileUtils.getDirectory(context, "video-cache"), staticName);
                staticSuccess = downloadToFile(video.staticUrl, staticFile);
            } else {
                // An absent optional asset gets an empty File placeholder and counts as success.
                staticFile = new File("");
                staticSuccess = true;
            }
            if (staticSuccess) {
                String nativeName;
                File nativeFile;
                boolean nativeSuccess;
                if (video.hasNativeUrl()) {
                    nativeName = encodeFileName(video.nativeUrl);
                    nativeFile = new File(FileUtils.getDirectory(context, "video-cache"), nativeName);
                    nativeSuccess = downloadToFile(video.nativeUrl, nativeFile);
                } else {
                    nativeFile = new File("");
                    nativeSuccess = true;
                }
                if (nativeSuccess) {
                    entry = new CacheEntry(video, videoFile, staticFile, nativeFile);
                }
            }
        }

        if (entry != null) {
            // Cache information about this video in the preferences
            SharedPreferences prefs = getPreferences();
            entry.save(prefs, videoKey);

            // Rotation trace: caching A gives current A. Caching B gives previous A and current B.
            // On C, A goes to replaceWith or release, B becomes previous, and C becomes current.
            if (previousVideo != null) {
                // We found an old video
                if (!previousVideo.replaceWith(entry)) {
                    previousVideo.release();
                }

                // Clean up old preferences
                getPreferences().edit().remove(oldVideoKey).apply();
            }

            // Cycle current one to old
            previousVideo = currentVideo;
            if (previousVideo != null) {
                previousVideo.save(getPreferences(), oldVideoKey);
            }

            // Store the updated current one
            currentVideo = entry;

            // Update cache timestamp
            prefs.edit().putLong(timestampKey, System.currentTimeMillis()).apply();
        }
        return entry;
    }

    public boolean isCacheFresh() {
        long lastUpdate = getPreferences().getLong(timestampKey, 0);
        // A missing timestamp reads as 0, so the cache is stale until the first success. An entry
        // saved at time T stays fresh until just before T plus 1,800,000 ms.
        return lastUpdate + cacheTtlMillis > System.currentTimeMillis();
    }

    public CacheEntry getCachedVideo() {
        if (currentVideo == null) {
            currentVideo = CacheEntry.load(getPreferences(), videoKey);
        }
        // Previous is loaded too, although only current is returned, so the next cacheVideo can
        // pass it to replaceWith or release.
        if (previousVideo == null) {
            previousVideo = CacheEntry.load(getPreferences(), oldVideoKey);
        }

        return currentVideo;
    }
}
