/*
 * Checks UnitsUtils conversions against stored preferences. Each test writes a preference key into
 * the default shared preferences, then asks for the unit label and the converted value, including
 * what an unrecognised preference value gives. Acceleration and angle take the unit as an argument
 * instead of reading preferences. Stored values carry over within a test, so each step depends on
 * the store call just before it.
 */
package com.welmeto.sensormultitool.sensors.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unit conversions the screens show their readings in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void store(String key, String value) {
        // commit writes synchronously, so the value is in place when the next UnitsUtils call
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    @Test
    public void temperature() {
        // With nothing stored, the default is Celsius and the value is returned unchanged.
        assertEquals("°C", UnitsUtils.getTemperatureMeasure(context));
        assertEquals(25, UnitsUtils.getTemperatureValue(context, 25f), 0);
        store(UnitsUtils.TEMPERATURE_PREFERENCE, UnitsUtils.UNIT_TEMPERATURE_FAHRENHEIT);
        assertEquals("°F", UnitsUtils.getTemperatureMeasure(context));
        // 25 °C is 25 × 9/5 + 32 = 77 °F, and below it 25 + 273.15 = 298.15 K.
        assertEquals(77, UnitsUtils.getTemperatureValue(context, 25f), 1e-9);
        store(UnitsUtils.TEMPERATURE_PREFERENCE, UnitsUtils.UNIT_TEMPERATURE_KELVIN);
        assertEquals("K", UnitsUtils.getTemperatureMeasure(context));
        assertEquals(298.15, UnitsUtils.getTemperatureValue(context, 25f), 1e-9);
        // An unrecognised value gives an empty label but leaves the reading in Celsius.
        store(UnitsUtils.TEMPERATURE_PREFERENCE, "unknown");
        assertEquals("", UnitsUtils.getTemperatureMeasure(context));
        assertEquals(25, UnitsUtils.getTemperatureValue(context, 25f), 0);
    }

    @Test
    public void accelerationAndAngle() {
        assertEquals("m/s²", UnitsUtils.getAccelerationMeasure(UnitsUtils.UNIT_ACCELERATION_MS));
        assertEquals("ft/s²", UnitsUtils.getAccelerationMeasure(UnitsUtils.UNIT_ACCELERATION_FTS));
        assertEquals(9.81, UnitsUtils.getAccelerationValue(UnitsUtils.UNIT_ACCELERATION_MS, 9.81f), 1e-6);
        // 9.81 m/s² ÷ 0.3048 m per foot ≈ 32.185 ft/s².
        assertEquals(32.185, UnitsUtils.getAccelerationValue(UnitsUtils.UNIT_ACCELERATION_FTS, 9.81f), 1e-3);

        assertEquals("°", UnitsUtils.getAngleMeasure(UnitsUtils.UNIT_ANGLE_DEGREE));
        assertEquals("rad", UnitsUtils.getAngleMeasure(UnitsUtils.UNIT_ANGLE_RAD));
        assertEquals(180, UnitsUtils.getAngleValue(UnitsUtils.UNIT_ANGLE_DEGREE, Math.PI), 1e-9);
        assertEquals(Math.PI, UnitsUtils.getAngleValue(UnitsUtils.UNIT_ANGLE_RAD, Math.PI), 0);
        // Radians are formatted with three decimals and degrees with one.
        assertEquals("3.142", UnitsUtils.getAngleString(UnitsUtils.UNIT_ANGLE_RAD, Math.PI));
        assertEquals("180.0", UnitsUtils.getAngleString(UnitsUtils.UNIT_ANGLE_DEGREE, 180));
    }

    @Test
    public void distance() {
        // The boolean picks the small unit, cm instead of m and in instead of ft. With nothing
        // stored metric applies, so 100 cm stays 100.
        assertEquals("m", UnitsUtils.getDistanceMeasure(context, false));
        assertEquals("cm", UnitsUtils.getDistanceMeasure(context, true));
        assertEquals(100, UnitsUtils.getDistanceValue(context, 100, true), 0);
        store(UnitsUtils.DISTANCE_PREFERENCE, UnitsUtils.UNIT_DISTANCE_FT);
        assertEquals("ft", UnitsUtils.getDistanceMeasure(context, false));
        assertEquals("in", UnitsUtils.getDistanceMeasure(context, true));
        // 1 m ≈ 3.2808 ft, and 100 cm ≈ 39.37 in.
        assertEquals(3.2808, UnitsUtils.getDistanceValue(context, 1, false), 1e-4);
        assertEquals(39.37, UnitsUtils.getDistanceValue(context, 100, true), 1e-2);
        store(UnitsUtils.DISTANCE_PREFERENCE, "unknown");
        // Unlike temperature, an unrecognised distance unit yields 0 rather than the input.
        assertEquals(0, UnitsUtils.getDistanceValue(context, 100, false), 0);
    }

    @Test
    public void pressure() {
        String[] units = {UnitsUtils.UNIT_PRESSURE_HPA, UnitsUtils.UNIT_PRESSURE_BAR, UnitsUtils.UNIT_PRESSURE_ATM,
                UnitsUtils.UNIT_PRESSURE_PSI, UnitsUtils.UNIT_PRESSURE_MMHG};
        // 1013.25 hPa converts to 1.0133 bar, 1 atm, 14.6959 psi and 760 mmHg. Bar, atm and psi
        // show four decimals, hPa and mmHg two.
        String[] shown = {"1013.25 hPa", "1.0133 bar", "1.0000 atm", "14.6959 psi", "760.00 mmHg"};
        for (int i = 0; i < units.length; i++) {
            store(UnitsUtils.PRESSURE_PREFERENCE, units[i]);
            double value = UnitsUtils.getPressureValue(context, 1013.25);
            assertEquals(shown[i], UnitsUtils.getPressureString(context, value) + " "
                    + UnitsUtils.getPressureMeasure(context));
        }
    }

    @Test
    public void locationInDegreesOrDegreesMinutesSeconds() {
        assertEquals("45.123456°", UnitsUtils.getDegreeValueMeasure(context, 45.123456));
        store(UnitsUtils.LOCATION_PREFERENCE, UnitsUtils.UNIT_LOCATION_DMS);
        // The fraction is converted step by step: 0.1234 × 60 = 7.404 gives 7', then 0.404 × 60 =
        // 24.24 gives 24''. Positive values start with a space and negative ones with "- ".
        assertEquals(" 45° 7' 24''", UnitsUtils.getDegreeValueMeasure(context, 45.1234));
        assertEquals("- 10° 45' 0''", UnitsUtils.getDegreeValueMeasure(context, -10.75));
        store(UnitsUtils.LOCATION_PREFERENCE, "unknown");
        // An unrecognised location unit gives an empty string.
        assertEquals("", UnitsUtils.getDegreeValueMeasure(context, 1));

        // For -3.999 the sign is "-" and the degrees are 3. Then 0.999 × 60 = 59.94 gives 59' and
        // 0.94 × 60 = 56.4 gives 56'', so each part is truncated, not rounded.
        LocationUnit unit = new LocationUnit(-3.999);
        assertEquals("-", unit.getNegative());
        assertEquals(3, unit.getDegree(), 0);
        assertEquals(59, unit.getMin(), 0);
        assertEquals(56, unit.getSecond(), 0);
    }

    @Test
    public void smallValuesInScientificNotation() {
        // Values get ten fixed decimals, zero included, but 1e-12 switches to scientific notation
        // with three decimals.
        assertEquals("0.5000000000", UnitsUtils.doubleFormatted(0.5));
        assertEquals("0.0000000000", UnitsUtils.doubleFormatted(0));
        assertEquals("1.000e-12", UnitsUtils.doubleFormatted(1e-12));
    }
}
