package com.welmeto.sensormultitool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen: unit lists with their summaries, and disabling the ads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity settings;
    private SettingsFragment fragment;

    private void openSettings() {
        settings = Robolectric.setupActivity(SettingsActivity.class);
        fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.main_settings);
    }

    private String summary(String key) {
        return fragment.findPreference(key).getSummary().toString();
    }

    /**
     * Taps the list and the entry at index, as a user does.
     */
    private void choose(String key, int index) {
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
        Device.idle(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        Device.idle(0);
    }

    @Test
    public void summariesShowTheStoredUnitOrTheDefaultTheScreensUse() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pressure_unit", "pressure_psi").commit();
        openSettings();
        assertEquals("Celsius (°C)", summary("temperature_unit"));
        assertEquals("m/s²", summary("acceleration_unit"));
        assertEquals("Metres (m, cm)", summary("distance_unit"));
        assertEquals("Pounds per square inch (psi)", summary("pressure_unit"));
        assertEquals("Degrees (°)", summary("angle_unit"));
        assertEquals("Degrees (45.123456°)", summary("location_unit"));
        assertEquals("location_degree", ((ListPreference) fragment.findPreference("location_unit")).getValue());

        choose("location_unit", 1);
        assertEquals("Degrees, minutes, seconds (45° 7' 24'')", summary("location_unit"));
        assertEquals("location_dms", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("location_unit", null));
    }

    @Test
    public void chosenUnitShowsOnTheScreenOnReturn() {
        Device.setUp(Sensor.TYPE_AMBIENT_TEMPERATURE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openSettings();
        choose("temperature_unit", 1);
        assertEquals("Fahrenheit (°F)", summary("temperature_unit"));
        main.pause().resume();
        Device.send(Sensor.TYPE_AMBIENT_TEMPERATURE, 25f);
        assertEquals("77.0 °F", ((TextView) main.get().findViewById(R.id.ambient_temperature_value)).getText().toString());
    }

    @Test
    public void disablingAdsAsksFirstAndReturnsOk() {
        openSettings();
        CheckBoxPreference ads = (CheckBoxPreference) fragment.findPreference("pref_disable_ads");

        ads.performClick(fragment.getPreferenceScreen());
        Device.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.disable_ads_dialog),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(0);
        assertFalse(ads.isChecked());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        // Dismissed with the back key, answering neither button.
        ads.performClick(fragment.getPreferenceScreen());
        Device.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        Device.idle(0);
        assertFalse(ads.isChecked());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        ads.performClick(fragment.getPreferenceScreen());
        Device.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertTrue(ads.isChecked());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        openSettings();
        ads = (CheckBoxPreference) fragment.findPreference("pref_disable_ads");
        ads.performClick(fragment.getPreferenceScreen());
        Device.idle(0);
        assertFalse(ads.isChecked());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
