package com.seldara.android.internal.data;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A cached ad and its files. A File("") stands for an asset the ad does not have and is never
 * deleted.
 */
public final class CacheEntry {
    private static final JsonAdapter<Stored> adapter = Data.moshi().adapter(Stored.class);

    public final VideoAd videoAd;
    public final File video;
    public final File staticFile;
    public final File nativeFile;

    public CacheEntry(VideoAd videoAd, File video, File staticFile, File nativeFile) {
        this.videoAd = videoAd;
        this.video = video;
        this.staticFile = staticFile;
        this.nativeFile = nativeFile;
    }

    /**
     * Stores the ad and the three paths as one JSON string under the key.
     */
    public void save(SharedPreferences prefs, String key) {
        Stored stored = new Stored();
        stored.ad = videoAd;
        stored.video = video.getPath();
        stored.staticFile = staticFile.getPath();
        stored.nativeFile = nativeFile.getPath();
        prefs.edit().putString(key, adapter.toJson(stored)).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static CacheEntry load(SharedPreferences prefs, String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        Stored stored;
        try {
            stored = adapter.fromJson(json);
        } catch (IOException e) {
            return null;
        }
        return new CacheEntry(stored.ad, new File(stored.video), new File(stored.staticFile),
                new File(stored.nativeFile));
    }

    public void release() {
        for (File file : assets()) {
            file.delete();
        }
    }

    /**
     * Deletes the files that the newer entry does not use, and answers whether it uses any.
     */
    public boolean replaceWith(CacheEntry newer) {
        List<File> used = newer.assets();
        boolean shared = false;
        for (File file : assets()) {
            if (used.contains(file)) {
                shared = true;
            } else {
                file.delete();
            }
        }
        return shared;
    }

    private List<File> assets() {
        List<File> files = new ArrayList<>();
        for (File file : new File[]{video, staticFile, nativeFile}) {
            if (!file.getPath().isEmpty()) {
                files.add(file);
            }
        }
        return files;
    }

    private static final class Stored {
        VideoAd ad;
        String video;
        String staticFile;
        String nativeFile;
    }
}
