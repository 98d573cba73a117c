/*
 * Covers shot storage without any screen. DatabaseUtils turns value lists into ";"-joined strings
 * and dates into "yyyy-MM-dd HH:mm:ss" text, and back. ShotDataSource inserts, runs filtered
 * queries and deletes, and ShotUtils builds the share text. The shot helper names every value N0:,
 * N1: and so on, so names and values line up by index.
 */
package com.welmeto.sensormultitool.shots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.model.database.DatabaseUtils;
import com.welmeto.sensormultitool.shots.model.database.ShotDataSource;
import com.welmeto.sensormultitool.shots.view.utils.ShotUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * How shots are stored, read back, deleted and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ShotStorageTest {

    /**
     * The date goes through getIso8601Date, so a malformed string would leave the shot with a null
     * date.
     */
    private static Shot shot(int sensorId, String date, String... values) {
        Shot shot = new Shot();
        shot.setSensorId(sensorId);
        shot.setSensorDate(DatabaseUtils.getIso8601Date(date));
        for (int i = 0; i < values.length; i++) {
            shot.addSensorDataName("N" + i + ":");
            shot.addSensorDataValue(values[i]);
        }
        return shot;
    }

    @Test
    public void joiningSplittingAndDates() {
        assertEquals("x;y", DatabaseUtils.getShotDataString(Arrays.asList("x", "y")));
        assertEquals("", DatabaseUtils.getShotDataString(Collections.<String>emptyList()));
        assertEquals(Arrays.asList("x", "y"), DatabaseUtils.getShotDataList("x;y"));
        // Splitting keeps a trailing empty field, and an empty string gives one empty element, so
        // an empty list does not come back as an empty list.
        assertEquals(Arrays.asList("a", ""), DatabaseUtils.getShotDataList("a;"));
        assertEquals(Arrays.asList(""), DatabaseUtils.getShotDataList(""));
        Date date = DatabaseUtils.getIso8601Date("2026-12-17 08:05:09");
        assertEquals("2026-12-17 08:05:09", DatabaseUtils.getIso8601String(date));
        // A date in another layout gives null rather than throwing.
        assertNull(DatabaseUtils.getIso8601Date("17/12/2026"));
    }

    @Test
    public void queriesFilterBySensorNewestFirstAndDeleteOnlyTheGivenIds() {
        // The source is opened before any insert and closed at the end.
        ShotDataSource source = new ShotDataSource(RuntimeEnvironment.getApplication());
        source.open();
        long first = source.insertShot(shot(5, "2026-01-02 10:00:00", "1 lx"));
        long second = source.insertShot(shot(1, "2026-01-03 10:00:00", "1", "2", "3"));
        // Shots are inserted out of date order, so the order asserted below can only come from the
        // dates.
        long third = source.insertShot(shot(5, "2026-01-01 10:00:00", "3 lx"));

        // -1 returns every sensor, newest date first: second (Jan 3), then first (Jan 2), then
        // third (Jan 1).
        List<Shot> all = source.getAllShots(-1);
        assertEquals(Arrays.asList(second, first, third), ids(all));
        assertEquals(Arrays.asList("1", "2", "3"), all.get(0).getSensorDataValues());
        assertEquals(Arrays.asList("N0:", "N1:", "N2:"), all.get(0).getSensorDataNames());
        assertEquals(Arrays.asList(first, third), ids(source.getAllShots(5)));

        // An empty id list deletes nothing, and only the listed ids are removed.
        source.deleteShots(new ArrayList<Long>());
        source.deleteShots(new ArrayList<>(Arrays.asList(first, second)));
        assertEquals(Arrays.asList(third), ids(source.getAllShots(-1)));
        source.close();
    }

    private static List<Long> ids(List<Shot> shots) {
        List<Long> ids = new ArrayList<>();
        for (Shot shot : shots) {
            ids.add(shot.getId());
        }
        return ids;
    }

    @Test
    public void shareTextHasTheDateThenOneLinePerValue() {
        // The date prints as [dd/MM/yy HH:mm:ss], and with no values the header line still ends in
        // a newline.
        assertEquals("[17/12/26 08:05:09]\nN0: 1\nN1: 2",
                ShotUtils.getShotShareInfo(RuntimeEnvironment.getApplication(), shot(1, "2026-12-17 08:05:09", "1", "2")));
        assertEquals("[17/12/26 08:05:09]\n",
                ShotUtils.getShotShareInfo(RuntimeEnvironment.getApplication(), shot(1, "2026-12-17 08:05:09")));
    }
}
