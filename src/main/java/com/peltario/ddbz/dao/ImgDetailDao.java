package com.peltario.ddbz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltario.common.utils.Utils;
import com.peltario.ddbz.bean.ImgInfoDetail;

/**
 * Stores each wallpaper's ImgInfoDetail in one SQLite table. A helper is opened per call on the
 * current application context and closed again.
 */
public class ImgDetailDao {
    private static final String TABLE = "img_info_detail";

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1, and onUpgrade does nothing, so raising the version alone leaves the table
            // as it is.
            super(context, "img_detail.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // img_id has no unique constraint, so inserting the same wallpaper twice makes two
            // rows.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " img_id TEXT, img_url TEXT, is_collect INTEGER, is_down_load INTEGER, is_make INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The stored row of the wallpaper imgId (the first one, should there be several), or null.
     */
    public static ImgInfoDetail queryImgInfoById(String imgId) {
        // Ordered by _id with limit 1, so the oldest row for imgId is returned; the cursor is
        // closed before the helper.
        try (DbHelper helper = new DbHelper(Utils.getContext());
             Cursor c = helper.getReadableDatabase().query(TABLE, null, "img_id = ?",
                     new String[]{imgId}, null, null, "_id", "1")) {
            // No row for imgId gives null.
            if (!c.moveToFirst()) {
                return null;
            }
            ImgInfoDetail d = new ImgInfoDetail();
            d.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
            d.setImgId(c.getString(c.getColumnIndexOrThrow("img_id")));
            d.setImgUrl(c.getString(c.getColumnIndexOrThrow("img_url")));
            // Any nonzero stored value counts as true.
            d.setIsCollect(c.getInt(c.getColumnIndexOrThrow("is_collect")) != 0);
            d.setIsDownLoad(c.getInt(c.getColumnIndexOrThrow("is_down_load")) != 0);
            d.setIsMake(c.getInt(c.getColumnIndexOrThrow("is_make")) != 0);
            return d;
        }
    }

    /**
     * Inserts the detail as a new row when its id is null, else overwrites the row with that id.
     */
    public static void updateImg(ImgInfoDetail d) {
        ContentValues values = new ContentValues();
        values.put("img_id", d.getImgId());
        values.put("img_url", d.getImgUrl());
        // SQLite stores the boolean as 1 or 0 in the INTEGER column.
        values.put("is_collect", d.getIsCollect());
        values.put("is_down_load", d.getIsDownLoad());
        values.put("is_make", d.getIsMake());
        try (DbHelper helper = new DbHelper(Utils.getContext())) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The row id that insert returns is not written back into d, so d keeps a null id.
            if (d.getId() == null) {
                db.insert(TABLE, null, values);
            } else {
                // An id with no matching row changes nothing, and no row is inserted.
                db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(d.getId())});
            }
        }
    }
}
