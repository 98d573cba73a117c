/*
 * Starts MainActivity with accelerometer, magnetic field, light and pressure sensors registered,
 * then feeds one accelerometer reading. It prints the toolbar title, the drawer entries and the
 * texts under the fragment container, and asserts nothing.
 */
package com.welmeto.sensormultitool;

import android.hardware.Sensor;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the device stand-in and prints what the main screen shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Device.setUp(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT,
                Sensor.TYPE_PRESSURE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Device.send(Sensor.TYPE_ACCELEROMETER, 0.1f, 0.2f, 9.81f);
        // Idles one second before printing, so anything the screen posts on a delay is included in
        // the output.
        Device.idle(1000);
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
        System.out.println("Drawer: " + Device.drawerEntries(activity.findViewById(R.id.navigation_drawer_list)));
        System.out.println("Screen:\n" + Device.texts(activity.findViewById(R.id.fragment_container)));
    }
}
