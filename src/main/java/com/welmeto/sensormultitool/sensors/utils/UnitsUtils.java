/*
 * Turns raw sensor readings into the units the user picked and supplies the matching unit labels
 * and text. Temperature, distance, pressure and location read their unit from the default
 * SharedPreferences on every call, while acceleration and angle take the unit key from the caller.
 * Each quantity has a label method and a converting method; a screen should call both with the
 * same key or flag so that the label fits the number. A stored unit that matches no constant gives
 * an empty label.
 */
package com.welmeto.sensormultitool.sensors.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UnitsUtils {
    /**
     * Each *_PREFERENCE key holds one of the UNIT_ strings listed under it, and the methods below
     * compare against those exact strings.
     */
    public static final String TEMPERATURE_PREFERENCE = "temperature_unit";
    public static final String UNIT_TEMPERATURE_CELSIUS = "temp_celsius";
    public static final String UNIT_TEMPERATURE_FAHRENHEIT = "temp_fahrenheit";
    public static final String UNIT_TEMPERATURE_KELVIN = "temp_kelvin";

    public static final String PRESSURE_PREFERENCE = "pressure_unit";
    public static final String UNIT_PRESSURE_HPA = "pressure_hpa";
    public static final String UNIT_PRESSURE_BAR = "pressure_bar";
    public static final String UNIT_PRESSURE_ATM = "pressure_atm";
    public static final String UNIT_PRESSURE_PSI = "pressure_psi";
    public static final String UNIT_PRESSURE_MMHG = "pressure_mmhg";

    public static final String ACCELERATION_PREFERENCE = "acceleration_unit";
    public static final String UNIT_ACCELERATION_MS = "acceleration_ms";
    public static final String UNIT_ACCELERATION_FTS = "acceleration_fts";

    public static final String DISTANCE_PREFERENCE = "distance_unit";
    public static final String UNIT_DISTANCE_M = "distance_m";
    public static final String UNIT_DISTANCE_FT = "distance_ft";

    public static final String ANGLE_PREFERENCE = "angle_unit";
    public static final String UNIT_ANGLE_RAD = "angle_rad";
    public static final String UNIT_ANGLE_DEGREE = "angle_degree";

    public static final String LOCATION_PREFERENCE = "location_unit";
    public static final String UNIT_LOCATION_DEGREE = "location_degree";
    public static final String UNIT_LOCATION_DMS = "location_dms";

    /**
     * These multiply a value in hectopascals, so 1000 hPa times BAR_CONVERSION gives 1 bar.
     */
    public static final double BAR_CONVERSION = 0.001;
    public static final double ATM_CONVERSION = 0.00098692326671601;
    public static final double PSI_CONVERSION = 0.014503773773022;
    public static final double MMHG_CONVERSION = 0.75006375541921;

    /**
     * INCH_CONVERSION turns centimetres into inches. FEET_CONVERSION turns metres into feet, and
     * it also serves for m/s² to ft/s², which scale the same way.
     */
    public static final double INCH_CONVERSION = 0.393700787;
    public static final double FEET_CONVERSION = 3.2808399;

    public static String getTemperatureMeasure(Context c) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
        String unitTempMeasure = sharedPref.getString(TEMPERATURE_PREFERENCE, UNIT_TEMPERATURE_CELSIUS);
        if (unitTempMeasure.equals(UNIT_TEMPERATURE_CELSIUS)) {
            return "°C";
        } else if (unitTempMeasure.equals(UNIT_TEMPERATURE_FAHRENHEIT)) {
            return "°F";
        } else if (unitTempMeasure.equals(UNIT_TEMPERATURE_KELVIN)) {
            return "K";
        }
        return "";
    }

    public static double getTemperatureValue(Context c, float value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
        String unitTempMeasure = sharedPref.getString(TEMPERATURE_PREFERENCE, UNIT_TEMPERATURE_CELSIUS);
        // The input is taken as Celsius: 25 gives 25 * 9 / 5 + 32 = 77 °F, or 25 + 273.15 = 298.15
        // K. Celsius and any unknown unit return the input unchanged.
        if (unitTempMeasure.equals(UNIT_TEMPERATURE_FAHRENHEIT)) {
            return value * 9F / 5.0 + 32.0;
        } else if (unitTempMeasure.equals(UNIT_TEMPERATURE_KELVIN)) {
            return value + 273.15;
        }
        return value;
    }

    public static String getAccelerationMeasure(String accUnit) {
        if (accUnit.equals(UNIT_ACCELERATION_MS)) {
            return "m/s\u00B2";
        } else if (accUnit.equals(UNIT_ACCELERATION_FTS)) {
            return "ft/s\u00B2";
        }
        return "";
    }

    public static double getAccelerationValue(String accUnit, float value) {
        if (accUnit.equals(UNIT_ACCELERATION_FTS)) {
            // The input is in m/s², so 9.81 becomes about 32.19 ft/s².
            return value * FEET_CONVERSION;
        }
        return value;
    }

    /**
     * shortValue selects the smaller unit of the same system (cm or in). It must match the flag
     * passed to getDistanceValue.
     */
    public static String getDistanceMeasure(Context context, boolean shortValue) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String unitDistMeasure = sharedPref.getString(DISTANCE_PREFERENCE, UNIT_DISTANCE_M);
        if (unitDistMeasure.equals(UNIT_DISTANCE_M)) {
            return shortValue ? "cm" : "m";
        } else if (unitDistMeasure.equals(UNIT_DISTANCE_FT)) {
            return shortValue ? "in" : "ft";
        }
        return "";
    }

    public static double getDistanceValue(Context context, double value, boolean shortValue) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String unitDistMeasure = sharedPref.getString(DISTANCE_PREFERENCE, UNIT_DISTANCE_M);
        // The metric case returns the input as is, so the caller passes metres or centimetres as
        // the flag implies. For feet, 2 m gives 6.56 ft and 10 cm gives 3.94 in. An unrecognised
        // stored unit gives 0.
        if (unitDistMeasure.equals(UNIT_DISTANCE_M)) {
            return value;
        } else if (unitDistMeasure.equals(UNIT_DISTANCE_FT)) {
            return value * ((shortValue) ? INCH_CONVERSION : FEET_CONVERSION);
        }
        return 0d;
    }

    public static String getPressureMeasure(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String unitPressureMeasure = sharedPref.getString(PRESSURE_PREFERENCE, UNIT_PRESSURE_HPA);
        if (unitPressureMeasure.equals(UNIT_PRESSURE_HPA)){
            return "hPa";
        }else if (unitPressureMeasure.equals(UNIT_PRESSURE_BAR)){
            return "bar";
        }else if (unitPressureMeasure.equals(UNIT_PRESSURE_ATM)){
            return "atm";
        }else if (unitPressureMeasure.equals(UNIT_PRESSURE_PSI)){
            return "psi";
        }else if (unitPressureMeasure.equals(UNIT_PRESSURE_MMHG)){
          return "mmHg";
        }
        return "";
    }

    /**
     * The input is in hPa. For 1000 hPa this gives about 0.987 atm, 14.504 psi or 750.06 mmHg. An
     * unrecognised unit returns the input unchanged.
     */
    public static double getPressureValue(Context context, double value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String unitPressureMeasure = sharedPref.getString(PRESSURE_PREFERENCE, UNIT_PRESSURE_HPA);
        if (unitPressureMeasure.equals(UNIT_PRESSURE_HPA)) {
            return value;
        } else if (unitPressureMeasure.equals(UNIT_PRESSURE_BAR)) {
            return value * BAR_CONVERSION;
        } else if (unitPressureMeasure.equals(UNIT_PRESSURE_ATM)) {
            return value * ATM_CONVERSION;
        } else if (unitPressureMeasure.equals(UNIT_PRESSURE_PSI)) {
            return value * PSI_CONVERSION;
        } else if (unitPressureMeasure.equals(UNIT_PRESSURE_MMHG)) {
          return value * MMHG_CONVERSION;
        }
        return value;
    }

    public static String getPressureString(Context context, double value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String unitPressureMeasure = sharedPref.getString(PRESSURE_PREFERENCE, UNIT_PRESSURE_HPA);
        // hPa and mmHg get two decimals; all other units get four, so 14.50377 psi shows as
        // 14.5038. String.format uses the default locale, so the decimal separator can be a comma.
        if (unitPressureMeasure.equals(UNIT_PRESSURE_MMHG) || unitPressureMeasure.equals(UNIT_PRESSURE_HPA)){
          return String.format("%.02f", value);
        }
        return String.format("%.04f", value);
    }

    public static String getAngleMeasure(String angleUnit) {
        if (angleUnit.equals(UNIT_ANGLE_DEGREE)) {
            return "°";
        } else if (angleUnit.equals(UNIT_ANGLE_RAD)) {
            return "rad";
        }
        return "";
    }

    /**
     * The input is in radians, and only the degree key converts it, so π/2 gives 90.
     */
    public static double getAngleValue(String unit, double value) {
        if (unit.equals(UNIT_ANGLE_DEGREE)) {
            return Math.toDegrees(value);
        }
        return value;
    }

    /**
     * Radians get three decimals and every other key gets one, so 1.5708 shows as 1.571 and 90
     * shows as 90.0.
     */
    public static String getAngleString(String angleUnit, double value) {
        if (angleUnit.equals(UNIT_ANGLE_RAD)) {
            return String.format("%.03f", value);
        } else {
            return String.format("%.01f", value);
        }
    }

    /**
     * Decimal degrees print with six places and a degree sign. DMS prints getNegative(), then
     * getDegree(), getMin() and getSecond() of a LocationUnit, each rounded to a whole number.
     */
    public static String getDegreeValueMeasure(Context context, double value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String unitLocationMeasure = sharedPref.getString(LOCATION_PREFERENCE, UNIT_LOCATION_DEGREE);

        if (unitLocationMeasure.equals(UNIT_LOCATION_DEGREE)) {
            return String.format("%.06f", value) + "°";
        } else if (unitLocationMeasure.equals(UNIT_LOCATION_DMS)) {
            LocationUnit locationUnit = new LocationUnit(value);
            return locationUnit.getNegative() + " " + String.format("%.0f", locationUnit.getDegree()) + "° " +
                    String.format("%.0f", locationUnit.getMin()) + "' " +
                    String.format("%.0f", locationUnit.getSecond()) + "''";
        }
        return "";
    }

    // very small non-zero values, of either sign, are shown in scientific notation
    public static String doubleFormatted(double value) {
        // For example, 5e-12 prints as 5.000e-12, while 0 and 2.5 print as 0.0000000000 and
        // 2.5000000000.
        return String.format((Math.abs(value) < 1e-11 && value != 0.0) ? "%6.3e" : "%.10f", value);
    }
}
