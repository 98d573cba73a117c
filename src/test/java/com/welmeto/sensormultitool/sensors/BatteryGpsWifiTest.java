/*
 * Drives the battery, GPS and Wi-Fi screens through MainActivity. Each test prepares platform
 * state such as a sticky battery broadcast, GNSS status, a location or Wi-Fi connection info, and
 * opens the screen from the drawer by its title. It then reads back texts, text colours, image
 * resource ids and the intents the buttons start. All view helpers read from the single activity
 * field, so Device.setUp, setupActivity and Device.open must run first, either through open or
 * written out in the test. State that the screen must show on first draw, such as a disabled
 * provider or an IP address, is set before setupActivity.
 */
package com.welmeto.sensormultitool.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.welmeto.sensormultitool.Device;
import com.welmeto.sensormultitool.MainActivity;
import com.welmeto.sensormultitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/**
 * The battery, GPS and Wi-Fi screens, opened from the drawer of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryGpsWifiTest {

    /**
     * Assigned by open or by the tests that build the activity themselves, and every helper below
     * dereferences it.
     */
    private MainActivity activity;

    /**
     * Device.setUp runs before the activity exists, so the activity starts against the prepared
     * device, and the drawer can only be used once setupActivity has returned.
     */
    private void open(String title) {
        Device.setUp();
        activity = Robolectric.setupActivity(MainActivity.class);
        Device.open(activity, title);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private int image(int id) {
        // Compares icons as R.drawable ids, which the shadow records for the drawable, rather than
        // as Drawable objects.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns the next activity start the shadow recorded, or null if the click started
        // nothing. Callers dereference the result, so a button that launches nothing fails with a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Scale is fixed at 100, so the level reads directly as a percent. Temperature is fixed at
     * 250, which the battery broadcast gives in tenths of a degree, so 25.0 °C is expected.
     */
    private void battery(int level, int voltage, int status, int plugged, int health) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("voltage", voltage)
                .putExtra("temperature", 250).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_HEALTH, health));
    }

    @Test
    public void batteryShowsTheStickyBroadcastAndOpensUsage() {
        open("Battery");
        assertEquals("85.0 %|4123 mV|31.2 °C", text(R.id.percent_value) + "|" + text(R.id.voltage_value)
                + "|" + text(R.id.temperature_value));
        assertEquals("Charging|USB|Good|Li-ion", text(R.id.status_value) + "|" + text(R.id.powersource_value)
                + "|" + text(R.id.health_value) + "|" + text(R.id.technology_value));
        assertEquals(R.drawable.ico_battery_charging, image(R.id.battery_image));

        // Only level, voltage and temperature go into the shared text, not status, source or
        // health.
        activity.findViewById(R.id.share_button).performClick();
        assertEquals("Level: 85.0 %\nVoltage: 4123 mV\nTemperature: 31.2 °C", Device.shared(activity));
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, click(R.id.usage_button).getAction());
    }

    @Test
    public void batteryReadingsRefreshEachSecond() {
        open("Battery");
        // Volts reported as such, discharging, on battery, overheated.
        battery(42, 4, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, BatteryManager.BATTERY_HEALTH_OVERHEAT);
        // The new values are asserted only after a one-second idle, which is the per-second
        // refresh this test is named for.
        Device.idle(1000);
        // A voltage of 4 is expected as "4 V", while the 4123 of the first test shows as mV.
        assertEquals("42.0 %|4 V|25.0 °C", text(R.id.percent_value) + "|" + text(R.id.voltage_value)
                + "|" + text(R.id.temperature_value));
        assertEquals("Discharging|Battery|Overheat", text(R.id.status_value) + "|"
                + text(R.id.powersource_value) + "|" + text(R.id.health_value));
        assertEquals(R.drawable.ico_battery, image(R.id.battery_image));

        // A full battery on AC keeps the charging icon; an unlisted status shows nothing.
        battery(100, 4200, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 0);
        Device.idle(1000);
        // Health 0 matches no health constant, so its label is empty while Full and AC still map
        // to their labels.
        assertEquals("Full|AC|", text(R.id.status_value) + "|" + text(R.id.powersource_value) + "|"
                + text(R.id.health_value));
        assertEquals(R.drawable.ico_battery_charging, image(R.id.battery_image));
        battery(100, 4200, 0, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_HEALTH_DEAD);
        Device.idle(1000);
        assertEquals("|Wireless|Dead", text(R.id.status_value) + "|" + text(R.id.powersource_value) + "|"
                + text(R.id.health_value));
    }

    @Test
    public void gpsShowsStatusFixSatellitesAndOpensSettingsAndMaps() {
        // The last assertion expects the map intent to name this package, so the package is
        // installed before the screen opens.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        open("GPS");
        assertEquals("Enabled", text(R.id.gps_value));
        // The colour is compared as a resolved int, so the on/off state is checked in both the
        // text and its colour.
        assertEquals(ContextCompat.getColor(activity, R.color.sensor_on), color(R.id.gps_value));

        // Altitude 123.6 is expected as 124 m, rounded to whole metres. Latitude and longitude
        // keep six decimals, so -7.5 shows as -7.500000°.
        Device.fix(45.123456, -7.5, 123.6);
        assertEquals("45.123456°|-7.500000°|124 m", text(R.id.latitude_value) + "|"
                + text(R.id.longitude_value) + "|" + text(R.id.altitude_gps_value));

        // Two of three satellites in the fix: used/active, and one bar per used satellite.
        GnssStatus.Builder builder = new GnssStatus.Builder();
        satellite(builder, 1, 45f, true);
        satellite(builder, 2, 15f, true);
        satellite(builder, 3, 30f, false);
        GnssStatus status = builder.build();
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateGnssStatus(status);
        // Idling with zero delay lets pending main-thread work run before the satellite count is
        // read.
        Device.idle(0);
        // Satellites 1 and 2 have usedInFix set, out of three reported, which gives 2/3.
        assertEquals("2/3", text(R.id.graph_right_title));

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, click(R.id.location_preferences_button).getAction());
        Intent map = click(R.id.usage_button);
        // The maps query holds the raw coordinate values, so -7.5 appears unpadded here even
        // though the screen shows -7.500000°.
        assertEquals("http://maps.google.com/maps?q=loc:45.123456,-7.5 (My position)", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
    }

    /**
     * Every satellite is GPS with elevation 45 and azimuth 90, has ephemeris and almanac set, and
     * has no carrier frequency or baseband value. Only svid, cn0 and usedInFix vary.
     */
    private static void satellite(GnssStatus.Builder builder, int svid, float cn0, boolean usedInFix) {
        builder.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, cn0, 45f, 90f, true, true, usedInFix,
                false, 0f, false, 0f);
    }

    @Test
    public void gpsDisabledShowsNoFixAndNoMapsButton() {
        Device.setUp();
        // The provider is disabled before setupActivity, so the screen starts with GPS off.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity = Robolectric.setupActivity(MainActivity.class);
        Device.open(activity, "GPS");
        assertEquals("Disabled", text(R.id.gps_value));
        assertEquals(ContextCompat.getColor(activity, R.color.sensor_off), color(R.id.gps_value));
        assertEquals("--|--|--", text(R.id.latitude_value) + "|" + text(R.id.longitude_value) + "|"
                + text(R.id.altitude_gps_value));
        // With GPS off the maps button is absent from the view tree, not merely hidden.
        assertNull(activity.findViewById(R.id.usage_button));
    }

    @Test
    public void gpsRules() {
        open("GPS");
        // Takes the fragment from the container so its rule methods can be called directly,
        // without location callbacks.
        GpsFragment gps = (GpsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Reference location: gps provider, time 100000 ms, accuracy 50 m. A lower accuracy number
        // means a better reading.
        Location best = location("gps", 100_000, 50);
        assertTrue(gps.isBetterLocation(best, null));
        // These two pin the age window. A reading 200001 ms newer wins despite 5000 m accuracy,
        // and one 120001 ms older loses despite 1 m accuracy.
        assertTrue(gps.isBetterLocation(location("network", 300_001, 5000), best));
        assertFalse(gps.isBetterLocation(location("gps", 0, 1), location("gps", 120_001, 50)));
        // Older by 50000 ms but 40 m more accurate still wins.
        assertTrue(gps.isBetterLocation(location("network", 50_000, 10), best));
        assertTrue(gps.isBetterLocation(location("network", 100_001, 50), best));
        // At 1 ms newer from the same provider, accuracy 200 m worse still wins and 201 m worse
        // loses, so the limit lies between them.
        assertTrue(gps.isBetterLocation(location("gps", 100_001, 250), best));
        assertFalse(gps.isBetterLocation(location("gps", 100_001, 251), best));
        // A newer reading from another provider that is 10 m less accurate loses, and an older one
        // with equal accuracy loses.
        assertFalse(gps.isBetterLocation(location("network", 100_001, 60), best));
        assertFalse(gps.isBetterLocation(location("gps", 99_999, 50), best));

        // Band edges as pinned: 51 is green but 50 is yellow_green, so green needs more than 50.
        // Then 30, 20 and 10 fall in yellow, orange and red.
        assertEquals(ContextCompat.getColor(activity, R.color.green), gps.colorFromSnr(51));
        assertEquals(ContextCompat.getColor(activity, R.color.yellow_green), gps.colorFromSnr(50));
        assertEquals(ContextCompat.getColor(activity, R.color.yellow), gps.colorFromSnr(30));
        assertEquals(ContextCompat.getColor(activity, R.color.orange), gps.colorFromSnr(20));
        assertEquals(ContextCompat.getColor(activity, R.color.red), gps.colorFromSnr(10));
    }

    private static Location location(String provider, long time, float accuracy) {
        Location location = new Location(provider);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void wifiShowsTheConnectionSharesItAndTurnsWifiOff() throws Exception {
        Device.setUp();
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The address is set on the connection info before setupActivity, so the screen shows it
        // when it first draws.
        shadowOf(wifiManager.getConnectionInfo()).setInetAddress(InetAddress.getByName("192.168.1.20"));
        activity = Robolectric.setupActivity(MainActivity.class);
        Device.open(activity, "Wi-Fi");
        assertEquals("Enabled", text(R.id.wifi_value));
        assertEquals(ContextCompat.getColor(activity, R.color.sensor_on), color(R.id.wifi_value));
        assertEquals(R.drawable.ico_wifi_3, image(R.id.wifi_image));
        assertEquals("192.168.1.20", text(R.id.ip_value));

        // Searching inside wifi_details picks that card's share button rather than the first
        // share_button found in the activity.
        activity.findViewById(R.id.wifi_details).findViewById(R.id.share_button).performClick();
        assertEquals("SSID: \"home\"\nBSSID: 00:11:22:33:44:55\nRSSI: -65 dBm\nSpeed: 72 Mbps\n"
                + "IP: 192.168.1.20\nMAC: 66:77:88:99:aa:bb", Device.shared(activity));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(R.id.usage_button).getAction());

        SwitchCompat wifiSwitch = activity.findViewById(R.id.wifi_switch);
        assertTrue(wifiSwitch.isChecked());
        // The click turns Wi-Fi off in WifiManager at once. The label, colour and icon are checked
        // after the one-second idle.
        wifiSwitch.performClick();
        assertFalse(wifiManager.isWifiEnabled());
        Device.idle(1000);
        assertEquals("Disabled", text(R.id.wifi_value));
        assertEquals(ContextCompat.getColor(activity, R.color.sensor_off), color(R.id.wifi_value));
        assertEquals(R.drawable.ico_wifi_disabled, image(R.id.wifi_image));
    }

    @Test
    public void wifiIconFollowsTheSignal() {
        open("Wi-Fi");
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Each pair straddles a band edge: -80 gives level 1, -79 to -70 level 2, -69 to -60 level
        // 3, -59 to -40 level 4, and -39 level 5.
        int[] rssi = {-80, -79, -70, -69, -60, -59, -40, -39};
        int[] icons = {R.drawable.ico_wifi_1, R.drawable.ico_wifi_2, R.drawable.ico_wifi_2, R.drawable.ico_wifi_3,
                R.drawable.ico_wifi_3, R.drawable.ico_wifi_4, R.drawable.ico_wifi_4, R.drawable.ico_wifi_5};
        for (int i = 0; i < rssi.length; i++) {
            // Each step installs a fresh WifiInfo through the shadow and idles one second before
            // the icon is read.
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setRssi(rssi[i]);
            shadowOf(wifiManager).setConnectionInfo(info);
            Device.idle(1000);
            assertEquals("rssi " + rssi[i], icons[i], image(R.id.wifi_image));
        }
    }
}
