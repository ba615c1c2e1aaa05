/*
 * Keeps one SQLite row per download URL with the file name, total length and bytes finished, so a
 * download's progress outlives the process. The url column is unique, and update, delete and query
 * all select by it; every public data method is synchronized on the helper, so calls from several
 * threads run one at a time.
 */
package com.zh.downloadversion.breakpoint.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zh.downloadversion.breakpoint.FileInfo;

/**
 * 断点下载数据库<br>
 * 每个下载链接地址一条记录,保存文件名称、总长度和已下载长度
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "download_breakpoint.db";

    private static final int DB_VERSION = 1;

    private static final String TABLE_NAME = "file_info";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because url is unique, a second insertFileInfo for the same URL is rejected;
        // SQLiteDatabase.insert reports that by returning -1 rather than throwing, so the existing
        // row stays as it was.
        db.execSQL("create table " + TABLE_NAME + " (_id integer primary key autoincrement, url text unique, file_name text, length integer, finished integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so saved progress is discarded rather than migrated.
        db.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * 新增下载记录
     */
    public synchronized void insertFileInfo(FileInfo fileInfo) {
        ContentValues values = new ContentValues();
        values.put("url", fileInfo.getUrl());
        values.put("file_name", fileInfo.getFileName());
        values.put("length", fileInfo.getLength());
        values.put("finished", fileInfo.getFinished());
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * 更新总长度和已下载长度
     */
    public synchronized void updateFileInfo(FileInfo fileInfo) {
        ContentValues values = new ContentValues();
        values.put("length", fileInfo.getLength());
        values.put("finished", fileInfo.getFinished());
        // Only length and finished change; a URL with no row matches nothing and nothing is
        // written.
        getWritableDatabase().update(TABLE_NAME, values, "url = ?", new String[]{fileInfo.getUrl()});
    }

    /**
     * 删除下载记录(下载完成后)
     */
    public synchronized void deleteFileInfo(String url) {
        getWritableDatabase().delete(TABLE_NAME, "url = ?", new String[]{url});
    }

    /**
     * 查询下载记录,没有时返回null
     */
    public synchronized FileInfo queryFileInfo(String url) {
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{"file_name", "url", "length", "finished"},
                "url = ?", new String[]{url}, null, null, null);
        FileInfo fileInfo = null;
        try {
            if (cursor.moveToFirst()) {
                // Column indices follow the projection order above: 0 file_name, 1 url, 2 length,
                // 3 finished.
                fileInfo = new FileInfo(cursor.getString(0), cursor.getString(1));
                fileInfo.setLength(cursor.getLong(2));
                fileInfo.setFinished(cursor.getLong(3));
            }
        } finally {
            cursor.close();
        }
        return fileInfo;
    }
}
