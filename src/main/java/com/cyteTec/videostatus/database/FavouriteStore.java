/*
 * Keeps favourite videos in a SQLite table keyed by video id. addFavourite copies all eight
 * VideoItem fields into a row, checkId queries by id, and deleteFavourite removes the row.
 * SQLiteOpenHelper runs onCreate when the file is first opened, which happens on the first
 * getReadableDatabase or getWritableDatabase call, not in the constructor.
 */
package com.cyteTec.videostatus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyteTec.videostatus.model.VideoItem;

/**
 * The favourite videos, one row per video id.
 */
public class FavouriteStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourite.db";
    /**
     * Raising this makes onUpgrade drop the table, so every stored favourite is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "favourite";

    public FavouriteStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, matching VideoItem's String fields, so counts and the liked flag
        // are stored as the strings given.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, title TEXT, image TEXT, type TEXT,"
                + " category_name TEXT, view_count TEXT, like_count TEXT, liked TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addFavourite(VideoItem video) {
        ContentValues values = new ContentValues();
        values.put("id", video.getId());
        values.put("title", video.getTitle());
        values.put("image", video.getImage());
        values.put("type", video.getType());
        values.put("category_name", video.getCategoryName());
        values.put("view_count", video.getViewCount());
        values.put("like_count", video.getLikeCount());
        values.put("liked", video.getLiked());
        // When the id is already stored, the old row is replaced with the new fields, so the
        // primary key does not cause a failure.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * True when the id is NOT stored, that is when the video can still be added.
     */
    public boolean checkId(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, "id = ?",
                new String[]{id}, null, null, null);
        boolean stored = cursor.getCount() > 0;
        cursor.close();
        return !stored;
    }

    public void deleteFavourite(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }
}
