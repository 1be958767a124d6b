package net.tortenix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The local cache of API responses (body text by request key, with the time it was stored), and
 * the clean-up of the app's cached data and files.
 */
public class CacheCleaner extends SQLiteOpenHelper {
    private final Context context;
    private final Map<String, String> pending = new LinkedHashMap<>();

    public CacheCleaner(Context context) {
        super(context, "api_cache.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cache (key TEXT PRIMARY KEY, value TEXT, time INTEGER)"); // parallel first requests may both create it
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Queues a response; flush() writes the queued ones. */
    public void save(String key, String value) {
        pending.put(key, value);
    }

    /** Writes the queued responses in one transaction, then closes the database. */
    public void flush() {
        SQLiteDatabase db = getWritableDatabase();
        long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            for (Map.Entry<String, String> e : pending.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("key", e.getKey());
                values.put("value", e.getValue());
                values.put("time", now);
                db.insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        pending.clear();
        close();
    }

    /** The response stored under key within the last seconds, or null. */
    public String getCache(String key, int seconds) {
        long since = System.currentTimeMillis() - seconds * 1000L;
        try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM cache WHERE key = ? AND time >= ?",
                new String[]{key, String.valueOf(since)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Empties the response cache. */
    public void clearCache() {
        getWritableDatabase().delete("cache", null, null);
        close();
    }

    /** Deletes the app's cache files (internal and external cache directories). */
    public void clearFiles() {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteContents(f);
            f.delete();
        }
    }
}
