package com.welmeto.sensormultitool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.sensormultitool.sensors.AccelerometerFragment;
import com.welmeto.sensormultitool.sensors.LightFragment;
import com.welmeto.sensormultitool.shots.view.ShotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start, the drawer and the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static RecyclerView drawer(Activity activity) {
        return activity.findViewById(R.id.navigation_drawer_list);
    }

    private static Object screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startListsTheDeviceSensorsAndShowsTheChosenScreen() {
        Device.setUp(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT, Sensor.TYPE_MAGNETIC_FIELD);
        // A second accelerometer and a sensor without a screen are left out.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Activity.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Activity.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(Arrays.asList("Accelerometer", "Magnetic field", "Light", "Battery", "GPS", "Orientation", "Wi-Fi"),
                Device.drawerEntries(drawer(activity)));
        assertTrue(screen(activity) instanceof AccelerometerFragment);
        assertEquals("Accelerometer", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(drawer(activity));
        Device.open(activity, "Light");
        assertTrue(screen(activity) instanceof LightFragment);
        assertEquals("Light", activity.getTitle().toString());
        assertFalse(drawerLayout.isDrawerOpen(drawer(activity)));
        assertEquals(Arrays.asList(false, false, true), selected(drawer(activity), 3));
    }

    /**
     * Whether the overlay of each of the first entries shows.
     */
    private static List<Boolean> selected(RecyclerView drawer, int entries) {
        List<Boolean> selected = new ArrayList<>();
        for (int position = 1; position <= entries; position++) {
            RecyclerView.ViewHolder holder = drawer.getAdapter().createViewHolder(drawer, 1);
            drawer.getAdapter().bindViewHolder(holder, position);
            selected.add(holder.itemView.findViewById(R.id.selected_overlay).getVisibility() == View.VISIBLE);
        }
        return selected;
    }

    @Test
    public void withoutMagneticFieldThereIsNoOrientation() {
        Device.setUp(Sensor.TYPE_ACCELEROMETER);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Arrays.asList("Accelerometer", "Battery", "GPS", "Wi-Fi"), Device.drawerEntries(drawer(activity)));
    }

    @Test
    public void shotsItemOpensTheListWithTheDrawerIds() {
        Device.setUp(Sensor.TYPE_LIGHT);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_shots);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShotActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(Sensor.TYPE_LIGHT, 300, 301, 303), intent.getIntegerArrayListExtra("sensor_data_intent"));
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        Device.setUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.welmeto.sensormultitool"),
                shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=welmeto"),
                shadowOf(activity).getNextStartedActivity().getData());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.welmeto.sensormultitool"), rate.getData());
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        assertEquals(Uri.parse("market://search?q=pub:welmeto"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void settingsResultRecreatesTheScreenWithoutTheBanner() {
        Device.setUp(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Device.open(activity, "Light");
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_disable_ads", true).commit();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, new Intent());
        Device.idle(0);
        MainActivity recreated = controller.get();
        assertEquals(View.GONE, recreated.findViewById(R.id.adView).getVisibility());
        assertEquals(0, recreated.findViewById(R.id.scrollView).getPaddingBottom());
        assertTrue(screen(recreated) instanceof LightFragment);
        assertEquals("Light", recreated.getTitle().toString());
    }
}
