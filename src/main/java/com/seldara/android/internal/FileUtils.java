package com.seldara.android.internal;

import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * A folder of the given name in the app's cache dir, made when missing.
     */
    public static File getDirectory(Context context, String name) {
        File directory = new File(context.getCacheDir(), name);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Copies the whole source into the file.
     */
    public static void writeToFile(BufferedSource source, File file) throws IOException {
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(source);
        }
    }

    public static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Only warns: disk access on the main thread is logged, not prevented.
     */
    public static void checkDiskAccess() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.log("Disk access on the main thread");
        }
    }
}
