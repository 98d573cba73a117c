package com.welmeto.sensormultitool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device stand-in of the tests and of the start: sensors, battery, Wi-Fi and GPS fed through
 * Robolectric's shadows.
 */
public final class Device {

    private Device() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SensorManager sensorManager() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Location granted, a charging battery at 85 %, Wi-Fi on and connected, GPS on, and a sensor of
     * each given type.
     */
    public static void setUp(int... sensorTypes) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (int type : sensorTypes) {
            Sensor sensor = ShadowSensor.newInstance(type);
            shadowOf(sensor).setName("Sensor " + type);
            shadowOf(sensor).setMaximumRange(100f);
            shadowOf(sensorManager()).addSensor(sensor);
        }
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 170).putExtra("scale", 200)
                .putExtra("voltage", 4123).putExtra("temperature", 312)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-65);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setMacAddress("66:77:88:99:aa:bb");
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Sends a reading of the device's sensor of this type to its listeners.
     */
    public static void send(int sensorType, float... values) {
        Sensor sensor = sensorManager().getDefaultSensor(sensorType);
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        idle(0);
    }

    public static void fix(double latitude, double longitude, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle(0);
    }

    /**
     * Runs the main looper's tasks that fall due within the given time.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The titles of the drawer's entries, header left out.
     */
    public static List<String> drawerEntries(RecyclerView drawer) {
        List<String> entries = new ArrayList<>();
        RecyclerView.Adapter adapter = drawer.getAdapter();
        for (int position = 1; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(drawer, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            entries.add(((TextView) holder.itemView.findViewById(R.id.sensorTitle)).getText().toString());
        }
        return entries;
    }

    /**
     * Taps the drawer entry with this title, through the entry's own click listener.
     */
    public static void open(MainActivity activity, String title) {
        RecyclerView drawer = activity.findViewById(R.id.navigation_drawer_list);
        int position = drawerEntries(drawer).indexOf(title) + 1;
        RecyclerView.Adapter adapter = drawer.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(drawer, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        idle(0);
    }

    /**
     * The text handed to the share chooser by the last activity started.
     */
    public static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Every text shown in the view tree, in order, one per line.
     */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
