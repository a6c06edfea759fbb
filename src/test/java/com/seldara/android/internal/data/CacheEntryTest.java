/*
 * Tests how CacheEntry.replaceWith deletes the old entry's files that the new entry doesn't also
 * use, with File("") standing for an absent asset.
 */
package com.seldara.android.internal.data;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheEntryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void replaceWithKeepsSharedFilesOnly() throws Exception {
        File video = tmp.newFile(), still = tmp.newFile(), page = tmp.newFile(), none = new File("");
        CacheEntry old = new CacheEntry(null, video, still, none);
        // This returns true when the video file is shared.
        assertTrue(old.replaceWith(new CacheEntry(null, video, none, page)));
        assertTrue(video.exists() && page.exists());
        assertFalse(still.exists());
        // Both lacking a static file is no shared use.
        old = new CacheEntry(null, video, none, page);
        assertFalse(old.replaceWith(new CacheEntry(null, tmp.newFile(), none, none)));
        // With nothing shared, every real file of the old entry is deleted.
        assertFalse(video.exists() || page.exists());
    }
}
