/*
 * Builds the settings screen from R.xml.preference_settings and keeps six unit list preferences
 * and one ads checkbox in sync with the default SharedPreferences. For each unit list it reads the
 * stored value, or a per-key default, shows the matching human-readable label as the summary, and
 * attaches a listener that saves any new choice and refreshes the summary. Checking the ads
 * checkbox opens a confirmation dialog. Accepting the dialog, or unchecking the box, sets
 * RESULT_OK on the host activity. The preferences must be inflated in onCreate before
 * onActivityCreated looks them up by key.
 */
package com.welmeto.sensormultitool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

@SuppressWarnings("deprecation")
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findPreference lookups in setUpPreferences and setUpAdsListener depend on these
        // preferences already being inflated here.
        addPreferencesFromResource(R.xml.preference_settings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The units are wired before the ads checkbox; the two setups share no state, so their
        // order does not matter.
        setUpPreferences();
        setUpAdsListener();

    }

    private void setUpPreferences() {

        // This is the same default store the preference framework writes to, so values saved here
        // and by the framework agree.
        final SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String namePreference = "temperature_unit";

        ListPreference listPreference = (ListPreference) findPreference(namePreference);

        // "temp_celsius" is used only when nothing has been stored under this key yet.
        String value = mySharedPreferences.getString(namePreference, "temp_celsius");
        // This turns the stored value into its display label by position; for example, a value at
        // index 1 of temp_units_values gives the label at index 1 of temp_units.
        String entry = getArrayName(R.array.temp_units, R.array.temp_units_values, value);

        listPreference.setSummary(entry);
        // This makes the list's selected radio item match the stored value, including the default
        // on first run.
        listPreference.setValue(value);

        // The listener captures this key so that later changes are written back under the same
        // name.
        setListener(mySharedPreferences, listPreference, namePreference);

        // The remaining five units repeat the same read, label, select and listen steps, each with
        // its own key, arrays and default.
        final String namePreference1 = "acceleration_unit";

        ListPreference listPreference1 = (ListPreference) findPreference(namePreference1);

        value = mySharedPreferences.getString(namePreference1, "acceleration_ms");
        entry = getArrayName(R.array.acceleration_units, R.array.acceleration_units_values, value);

        listPreference1.setSummary(entry);
        listPreference1.setValue(value);

        setListener(mySharedPreferences, listPreference1, namePreference1);

        final String namePreference2 = "distance_unit";

        ListPreference listPreference2 = (ListPreference) findPreference(namePreference2);

        value = mySharedPreferences.getString(namePreference2, "distance_m");
        entry = getArrayName(R.array.distance_units, R.array.distance_units_values, value);

        listPreference2.setSummary(entry);
        listPreference2.setValue(value);

        setListener(mySharedPreferences, listPreference2, namePreference2);

        final String namePreference3 = "pressure_unit";

        ListPreference listPreference3 = (ListPreference) findPreference(namePreference3);

        value = mySharedPreferences.getString(namePreference3, "pressure_hpa");
        entry = getArrayName(R.array.pressure_units, R.array.pressure_units_values, value);

        listPreference3.setSummary(entry);
        listPreference3.setValue(value);

        setListener(mySharedPreferences, listPreference3, namePreference3);

        final String namePreference4 = "angle_unit";

        ListPreference listPreference4 = (ListPreference) findPreference(namePreference4);

        value = mySharedPreferences.getString(namePreference4, "angle_degree");
        entry = getArrayName(R.array.angle_units, R.array.angle_units_values, value);

        listPreference4.setSummary(entry);
        listPreference4.setValue(value);

        setListener(mySharedPreferences, listPreference4, namePreference4);

        final String namePreference5 = "location_unit";

        ListPreference listPreference5 = (ListPreference) findPreference(namePreference5);

        value = mySharedPreferences.getString(namePreference5, "location_degree");
        entry = getArrayName(R.array.location_units, R.array.location_units_values, value);

        listPreference5.setSummary(entry);
        listPreference5.setValue(value);

        setListener(mySharedPreferences, listPreference5, namePreference5);

    }

    /**
     * Saves each new choice under namePreference and updates the summary to the chosen entry's
     * label.
     */
    private void setListener(final SharedPreferences mySharedPreferences,
                             final ListPreference listPreference,
                             final String namePreference) {

        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String value = newValue.toString();
                String entry;

                // commit() writes synchronously, so the stored value is already current when this
                // listener returns.
                mySharedPreferences.edit().putString(namePreference, value).commit();

                // Entries and entry values are parallel arrays. If the values are [a, b, c] and b
                // is chosen, the index is 1 and the summary becomes entries[1].
                int index = listPreference.findIndexOfValue(String.valueOf(newValue));
                entry = (String) listPreference.getEntries()[index];
                listPreference.setSummary(entry);

                // Returning true lets the ListPreference keep newValue as its selection.
                return true;

            }

        });

    }

    /**
     * Looks up value in the arrayValues string array and returns the arrayName string at the same
     * index. It returns "" when nothing matches, and only the first match counts. value must not
     * be null because equals is called on it.
     */
    private String getArrayName(int arrayName, int arrayValues, String value) {

        String valueToReturn = "";

        Resources res = getResources();
        String[] arrName = res.getStringArray(arrayName);
        String[] arrValue = res.getStringArray(arrayValues);

        for(int i=0;i<arrValue.length;i++) {
            if(value.equals(arrValue[i])) {
                valueToReturn = arrName[i];
                break;
            }
        }

        return valueToReturn;

    }

    private void setUpAdsListener() {

        CheckBoxPreference checkboxPref = (CheckBoxPreference) findPreference("pref_disable_ads");
        checkboxPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // A CheckBoxPreference passes a Boolean, so this is true when the box is being
                // checked.
                boolean show = Boolean.valueOf(newValue.toString());
                if(show) {
                    createAdsDialog((CheckBoxPreference) preference);
                } else {
                    restartMainActivity();
                }
                // Returning true applies the new state at once; the dialog outcome can only undo
                // it later through the cancel listener.
                return true;

            }

        });

    }

    /**
     * Asks the user to confirm disabling ads. Accept keeps the box checked and sets the result;
     * every cancel path unchecks it.
     */
    private void createAdsDialog(final CheckBoxPreference preference) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.disable_ads_dialog)
                .setTitle(R.string.disable_ads);

        builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Accepting leaves the checkbox checked and only reports RESULT_OK to the host
                // activity.
                restartMainActivity();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // cancel(), unlike dismiss(), fires the OnCancelListener below, which is what
                // unchecks the box.
                dialog.cancel();
            }
        });

        // Returning true already accepted the check, so cancelling, by this button, the back key
        // or a tap outside, must clear the checkbox explicitly.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                preference.setChecked(false);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Sets RESULT_OK with an empty Intent on the host activity. Whoever started that activity for
     * a result sees this only after it finishes.
     */
    private void restartMainActivity() {

        Intent returnIntent = new Intent();
        getActivity().setResult(Activity.RESULT_OK,returnIntent);

    }

}
