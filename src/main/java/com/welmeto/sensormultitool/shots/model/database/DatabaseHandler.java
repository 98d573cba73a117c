/*
 * Creates and versions the single SQLite table that stores shots, in a database named shotsDB.
 * ShotDataSource opens that database through this helper.
 */
package com.welmeto.sensormultitool.shots.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "shotsDB";

    public static final String TABLE_SHOT = "SM_SHOT";

    public static final String COLUMN_SHOT_ID = "SM_SHOT_ID_PK";
    public static final String COLUMN_SENSOR_ID = "SM_SENSOR_ID";
    public static final String COLUMN_SENSOR_DATE = "SM_SENSOR_DATE";
    public static final String COLUMN_SENSOR_DATA_NAME = "SM_SENSOR_DATA_NAME";
    public static final String COLUMN_SENSOR_DATA_VALUE= "SM_SENSOR_DATA_VALUE";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Names and values are TEXT because DatabaseUtils stores each list as one ';'-joined
        // string. The date is stored as 'yyyy-MM-dd HH:mm:ss' text, whose text order follows time
        // order for the DESC sort.
        db.execSQL("CREATE TABLE " + DatabaseHandler.TABLE_SHOT + "(" + DatabaseHandler.COLUMN_SHOT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_SENSOR_ID + " INTEGER, " +
                COLUMN_SENSOR_DATE + " TEXT, " +
                COLUMN_SENSOR_DATA_NAME + " TEXT, " +
                COLUMN_SENSOR_DATA_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, with every saved shot, and recreates it empty, so
        // raising DATABASE_VERSION erases user data.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOT);
        onCreate(db);
    }
}
