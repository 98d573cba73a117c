/*
 * Exercises shots from the screen side. It takes shots on the accelerometer and GPS screens, then
 * uses the shots list in ShotActivity with its sensor filter, per-row share and delete, and swipe
 * to delete. A ShotDataSource is opened before each test and closed after it. Tests use it to seed
 * shots and to check what the screens wrote, so it must reach the same database the activities
 * use.
 */
package com.welmeto.sensormultitool.shots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.sensormultitool.Device;
import com.welmeto.sensormultitool.MainActivity;
import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.model.database.ShotDataSource;
import com.welmeto.sensormultitool.shots.view.ShotActivity;
import com.welmeto.sensormultitool.shots.view.utils.ShotListAdapter;
import com.welmeto.sensormultitool.shots.view.utils.SimpleItemTouchHelperCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Shots taken on a sensor screen, and the shots list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShotsTest {

    /**
     * Built from the application context, so the test can read the shots the activities save.
     */
    private final ShotDataSource database = new ShotDataSource(RuntimeEnvironment.getApplication());

    @Before
    public void openDatabase() {
        database.open();
    }

    @After
    public void closeDatabase() {
        database.close();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void shotOnAScreenIsSavedSharedAndDeleted() {
        Device.setUp(Sensor.TYPE_ACCELEROMETER);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Device.send(Sensor.TYPE_ACCELEROMETER, 0.1f, 0.2f, 9.81f);
        LinearLayout cards = activity.findViewById(R.id.main_linear);
        // Child 0 of main_linear is the accelerometer's info card, which holds the shot button.
        cards.getChildAt(0).findViewById(R.id.shot_button).performClick();
        assertEquals("Shot saved", ShadowToast.getTextOfLatestToast());

        // The shot goes right under the info card, titled with its time.
        View shotCard = cards.getChildAt(1);
        // The card title is a time of day, so only its hh:mm:ss shape is checked.
        assertTrue(text(shotCard, R.id.shot_name).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("9.81 m/s²", text(shotCard, R.id.z_value));
        List<Shot> saved = database.getAllShots(-1);
        assertEquals(1, saved.size());
        assertEquals(Sensor.TYPE_ACCELEROMETER, saved.get(0).getSensorId());
        // Names keep their trailing colon, and values are stored already formatted with their
        // units.
        assertEquals(Arrays.asList("X:", "Y:", "Z:"), saved.get(0).getSensorDataNames());
        assertEquals(Arrays.asList("0.10 m/s²", "0.20 m/s²", "9.81 m/s²"), saved.get(0).getSensorDataValues());

        shotCard.findViewById(R.id.share_button).performClick();
        // The shared shot text starts with the bracketed dd/MM/yy time, followed by one "name
        // value" line per value.
        assertTrue(Device.shared(activity).matches(
                "\\[\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d]\nX: 0.10 m/s²\nY: 0.20 m/s²\nZ: 9.81 m/s²"));

        // Delete removes both the card and the stored row.
        shotCard.findViewById(R.id.delete_button).performClick();
        assertEquals(-1, cards.indexOfChild(shotCard));
        assertTrue(database.getAllShots(-1).isEmpty());
    }

    @Test
    public void gpsShotGoesUnderTheLocationCard() {
        Device.setUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Device.open(activity, "GPS");
        Device.fix(1.5, 2.5, 10);
        LinearLayout cards = activity.findViewById(R.id.main_linear);
        // On the GPS screen the location card is child 1, so its shot lands at index 2.
        cards.getChildAt(1).findViewById(R.id.shot_button).performClick();
        assertEquals("1.500000°", text(cards.getChildAt(2), R.id.latitude_value));
        // GPS shots are stored under sensor id 301 and can be queried by that id.
        assertEquals(Arrays.asList("1.500000°", "2.500000°", "10 m"), database.getAllShots(301).get(0).getSensorDataValues());
    }

    /**
     * Seeds a one-value shot at a fixed epoch time, so list order depends only on the times passed
     * in.
     */
    private void save(int sensorId, long time, String value) {
        Shot shot = new Shot();
        shot.setSensorId(sensorId);
        shot.setSensorDate(new Date(time));
        shot.setSensorDataNames(Arrays.asList("Value:"));
        shot.setSensorDataValues(Arrays.asList(value));
        database.insertShot(shot);
    }

    @Test
    public void shotsListFiltersSharesDeletesAndSwipes() {
        save(Sensor.TYPE_LIGHT, 1_000_000_000_000L, "10.0 lx");
        save(Sensor.TYPE_ACCELEROMETER, 1_000_000_100_000L, "1.00 m/s²");
        save(Sensor.TYPE_LIGHT, 1_000_000_200_000L, "30.0 lx");
        // The extra lists the sensor types the spinner offers after All, in this order:
        // accelerometer at position 1, light at 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShotActivity.class)
                .putIntegerArrayListExtra("sensor_data_intent",
                        new ArrayList<>(Arrays.asList(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT)));
        ShotActivity activity = Robolectric.buildActivity(ShotActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.shot_list);
        View empty = activity.findViewById(R.id.empty_shot_layout);

        // All, newest first, each row with its values.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("30.0 lx", text(list.getChildAt(0), R.id.first_value));

        Spinner spinner = activity.findViewById(R.id.tool_bar_spin);
        assertEquals("All", text(spinner.getSelectedView(), R.id.sensorTitle));
        // Position 2 selects Light, and idling lets the selection take effect before the count is
        // read.
        spinner.setSelection(2);
        Device.idle(0);
        assertEquals("Light", text(spinner.getSelectedView(), R.id.sensorTitle));
        assertEquals(2, list.getAdapter().getItemCount());
        // A manual measure and layout binds the filtered rows, so child 1 exists for the share
        // click below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        list.getChildAt(1).findViewById(R.id.share_button).performClick();
        // The list is newest first, so row 1 is the older 10.0 lx shot.
        assertTrue(Device.shared(activity).endsWith("]\nValue: 10.0 lx"));

        // Row 0 is the 30.0 lx shot, and deleting it removes it from both the adapter and the
        // database.
        list.getChildAt(0).findViewById(R.id.delete_button).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, database.getAllShots(Sensor.TYPE_LIGHT).size());

        // A swipe hands the row to the adapter, which deletes it for good.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Calls onSwiped directly with END as the direction instead of simulating a drag.
        new SimpleItemTouchHelperCallback((ShotListAdapter) list.getAdapter()).onSwiped(row, ItemTouchHelper.END);
        Device.idle(0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(database.getAllShots(Sensor.TYPE_LIGHT).isEmpty());
        // With the filtered list empty, the empty layout shows and the list is hidden, while the
        // accelerometer shot stays in the database.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(1, database.getAllShots(-1).size());
    }
}
