/*
 * One SQLite file, version 1, with three tables: cities replaced as a whole set, tags looked up by
 * a list of ids, and downloaded chapters keyed by comic and chapter. A single helper is shared and
 * tied to the application context. Writes of downloads rely on the composite key to replace rather
 * than duplicate, and every download query goes through downloads(), which reads columns by
 * position.
 */
package com.solmetec.mkz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.mkz.db.model.CityBean;
import com.solmetec.mkz.db.model.ComicDownloadEntity;
import com.solmetec.mkz.db.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older screens' database: forum cities, comic tags and downloaded chapters.
 */
public class CityDbHelper extends SQLiteOpenHelper {
    /**
     * This column order must match the cursor indexes 0 to 8 in downloads(); change both together.
     */
    private static final String DOWNLOAD_COLUMNS = "comic_id, chapter_id, title, nums, read_count, create_time, online_image_url, local_image_url, start";
    private static CityDbHelper instance;
    private final Context context;

    private CityDbHelper(Context context) {
        // onUpgrade does nothing, so raising this version would leave the existing tables exactly
        // as they are.
        super(context, "mkz_old.db", null, 1);
        this.context = context;
    }

    public static synchronized CityDbHelper getInstance() {
        Context app = BaseApplication.getInstance();
        // The context is compared by identity, so the helper is rebuilt only when the application
        // instance differs from the one it was made with.
        if (instance == null || instance.context != app) {
            instance = new CityDbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE city (city_code INTEGER PRIMARY KEY, city_name TEXT)");
        db.execSQL("CREATE TABLE tag (tag_id INTEGER PRIMARY KEY, title TEXT)");
        // The composite primary key makes each comic and chapter pair unique, which the
        // CONFLICT_REPLACE in saveDownload depends on.
        db.execSQL("CREATE TABLE download (comic_id INTEGER, chapter_id INTEGER, title TEXT, nums INTEGER, read_count INTEGER,"
                + " create_time INTEGER, online_image_url TEXT, local_image_url TEXT, start INTEGER, PRIMARY KEY (comic_id, chapter_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces the stored cities with these. */
    public void saveCities(List<CityBean> cities) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and every insert commit together; if any step throws, endTransaction runs
        // without setTransactionSuccessful and the old cities stay. An empty list clears the
        // table, and a null list throws inside the try, so nothing is deleted.
        db.beginTransaction();
        try {
            db.delete("city", null, null);
            for (CityBean city : cities) {
                ContentValues values = new ContentValues();
                values.put("city_code", city.getCityCode());
                values.put("city_name", city.getCityName());
                // A code repeated in the list replaces the earlier row, so the last one wins.
                db.insertWithOnConflict("city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored tags among these ids. */
    public List<Tag> queryTags(List<Integer> tagIds) {
        List<Tag> tags = new ArrayList<>();
        // An empty list returns at once rather than building an IN clause with nothing in it.
        if (tagIds.isEmpty()) {
            return tags;
        }
        String[] args = new String[tagIds.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(tagIds.get(i));
        }
        // Ids [3, 7, 9] give "?,?,?" with args {"3", "7", "9"}; there is no ORDER BY, and ids not
        // in the table are simply absent from the result.
        String marks = TextUtils.join(",", Collections.nCopies(args.length, "?"));
        Cursor cursor = getReadableDatabase().rawQuery("SELECT tag_id, title FROM tag WHERE tag_id IN (" + marks + ")", args);
        try {
            while (cursor.moveToNext()) {
                Tag tag = new Tag();
                tag.setTagId(cursor.getInt(0));
                tag.setTitle(cursor.getString(1));
                tags.add(tag);
            }
        } finally {
            cursor.close();
        }
        return tags;
    }

    /** Adds the chapter, or replaces the stored one of the same comic and chapter. */
    public void saveDownload(ComicDownloadEntity entity) {
        ContentValues values = new ContentValues();
        values.put("comic_id", entity.getComicId());
        values.put("chapter_id", entity.getChapterId());
        values.put("title", entity.getTitle());
        values.put("nums", entity.getNums());
        values.put("read_count", entity.getReadCount());
        values.put("create_time", entity.getCreateTime());
        values.put("online_image_url", entity.getOnlineImageUrl());
        values.put("local_image_url", entity.getLocalImageUrl());
        // SQLite has no boolean column type, so the flag is stored as 1 or 0 and read back in
        // downloads() as equal to 1.
        values.put("start", entity.isStart() ? 1 : 0);
        getWritableDatabase().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<ComicDownloadEntity> queryDownloads(int comicId, int chapterId) {
        // The primary key allows at most one matching row, so the list holds one entity or is
        // empty.
        return downloads("SELECT " + DOWNLOAD_COLUMNS + " FROM download WHERE comic_id = ? AND chapter_id = ?",
                new String[]{String.valueOf(comicId), String.valueOf(chapterId)});
    }

    /** Every stored chapter, oldest first. */
    public List<ComicDownloadEntity> getDownloadedList() {
        // Rows are ordered by create_time ascending; rows with equal times come back in no set
        // order.
        return downloads("SELECT " + DOWNLOAD_COLUMNS + " FROM download ORDER BY create_time", null);
    }

    public void deleteDownload(int comicId, int chapterId) {
        // A pair with no stored row deletes nothing and raises no error.
        getWritableDatabase().delete("download", "comic_id = ? AND chapter_id = ?",
                new String[]{String.valueOf(comicId), String.valueOf(chapterId)});
    }

    private List<ComicDownloadEntity> downloads(String sql, String[] args) {
        List<ComicDownloadEntity> list = new ArrayList<>();
        // args is null when the SQL has no placeholders, as for getDownloadedList.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                ComicDownloadEntity entity = new ComicDownloadEntity();
                entity.setComicId(cursor.getInt(0));
                entity.setChapterId(cursor.getInt(1));
                entity.setTitle(cursor.getString(2));
                entity.setNums(cursor.getInt(3));
                entity.setReadCount(cursor.getInt(4));
                // create_time is read with getLong because the entity keeps it as a long.
                entity.setCreateTime(cursor.getLong(5));
                entity.setOnlineImageUrl(cursor.getString(6));
                entity.setLocalImageUrl(cursor.getString(7));
                entity.setStart(cursor.getInt(8) == 1);
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
