/*
 * Reads, writes and deletes Shot rows through a DatabaseHandler. open() must run before any other
 * call, because it sets the database field that those calls use; close() shuts the helper.
 * insertShot flattens a Shot's date and lists into text columns. getAllShots and createShot
 * rebuild Shots from cursor rows in the column order of allColumns.
 */
package com.welmeto.sensormultitool.shots.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.util.Log;

import com.welmeto.sensormultitool.shots.model.Shot;

import java.util.ArrayList;
import java.util.List;

public class ShotDataSource {
    private static final String LOG_TAG = "ShotDataSource";

    private SQLiteDatabase database;
    private DatabaseHandler dbHandler;
    /**
     * createShot reads columns by position, so this order must match its indices 0 to 4.
     */
    private String[] allColumns = {
            DatabaseHandler.COLUMN_SHOT_ID,
            DatabaseHandler.COLUMN_SENSOR_ID,
            DatabaseHandler.COLUMN_SENSOR_DATE,
            DatabaseHandler.COLUMN_SENSOR_DATA_NAME,
            DatabaseHandler.COLUMN_SENSOR_DATA_VALUE};

    public ShotDataSource(Context context) {
        dbHandler = new DatabaseHandler(context);
    }

    public void open() throws SQLException {
        database = dbHandler.getWritableDatabase();
    }

    public void close() {
        dbHandler.close();
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert itself returns -1 on failure, and a caught
     * constraint exception also gives -1. A null name or value list throws before the insert.
     */
    public long insertShot(Shot shot) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.COLUMN_SENSOR_ID, shot.getSensorId());
        values.put(DatabaseHandler.COLUMN_SENSOR_DATE, DatabaseUtils.getIso8601String(shot.getSensorDate()));
        values.put(DatabaseHandler.COLUMN_SENSOR_DATA_NAME, DatabaseUtils.getShotDataString(shot.getSensorDataNames()));
        values.put(DatabaseHandler.COLUMN_SENSOR_DATA_VALUE, DatabaseUtils.getShotDataString(shot.getSensorDataValues()));
        try {
            return database.insert(DatabaseHandler.TABLE_SHOT, null, values);
        } catch (SQLiteConstraintException e) {
            Log.e(LOG_TAG, "cannot insert shot in DB");
        }
        return -1;
    }

    /**
     * A sensorId of Sensor.TYPE_ALL (-1) returns the shots of every sensor. Results come newest
     * first, relying on the sortable date text.
     */
    public List<Shot> getAllShots(int sensorId) {
        List<Shot> shots = new ArrayList<Shot>();
        Cursor cursor;
        if (sensorId != Sensor.TYPE_ALL) {
            String whereClause = DatabaseHandler.COLUMN_SENSOR_ID + " = ?";
            String[] whereArgs = {String.valueOf(sensorId)};
            cursor = database.query(DatabaseHandler.TABLE_SHOT,
                    allColumns, whereClause, whereArgs, null, null, DatabaseHandler.COLUMN_SENSOR_DATE + " DESC");
        } else {
            cursor = database.query(DatabaseHandler.TABLE_SHOT,
                    allColumns, null, null, null, null, DatabaseHandler.COLUMN_SENSOR_DATE + " DESC");
        }
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Shot shot = createShot(cursor);
            shots.add(shot);
            cursor.moveToNext();
        }
        cursor.close();
        return shots;
    }

    private Shot createShot(Cursor cursor) {
        Shot shot = new Shot();
        // The date is null when the stored text fails to parse. Each list comes back with at least
        // one entry, even if the saved list was empty.
        shot.setId(cursor.getInt(0));
        shot.setSensorId(cursor.getInt(1));
        shot.setSensorDate(DatabaseUtils.getIso8601Date(cursor.getString(2)));
        shot.setSensorDataNames(DatabaseUtils.getShotDataList(cursor.getString(3)));
        shot.setSensorDataValues(DatabaseUtils.getShotDataList(cursor.getString(4)));
        return shot;
    }

    public void deleteShots(ArrayList<Long> shots) {
        // Returning early matters because an empty IN () list is not valid SQL.
        if (shots.isEmpty()) {
            return;
        }
        // one placeholder per id, so each id is bound as its own argument
        StringBuilder placeholders = new StringBuilder();
        String[] whereArgs = new String[shots.size()];
        for (int i = 0; i < shots.size(); i++) {
            if (i > 0) {
                placeholders.append(", ");
            }
            placeholders.append("?");
            whereArgs[i] = String.valueOf(shots.get(i));
        }
        // For ids [3, 7] this gives SM_SHOT_ID_PK IN (?, ?) with the arguments ["3", "7"]. Ids
        // that match no row are simply not deleted.
        String whereClause = DatabaseHandler.COLUMN_SHOT_ID + " IN (" + placeholders + ")";
        try {
            database.delete(DatabaseHandler.TABLE_SHOT, whereClause, whereArgs);
        } catch (SQLiteConstraintException e) {
            Log.e(LOG_TAG, "delete error");
        }
    }
}
