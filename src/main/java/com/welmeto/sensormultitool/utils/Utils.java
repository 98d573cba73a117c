/*
 * Static helpers for the sensor screens. Some map sensor type ids, plus four app-defined ids for
 * battery, GPS, orientation and Wi-Fi, to icons and localized names. Others reduce a sensor list
 * to one per type, format dates, and launch store or share intents. getSensorImage and
 * getSensorDataBySensorId keep two separate id tables, so a new sensor needs an entry in both to
 * get an icon and a name. The store helpers start activities through the given Context and fall
 * back to a web URL when the store package cannot be found.
 */
package com.welmeto.sensormultitool.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.net.Uri;

import com.welmeto.sensormultitool.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * These app-defined ids sit next to Sensor.TYPE_* constants as case labels in
     * getSensorDataBySensorId, so a value equal to any of those types would not compile.
     */
    public static final int SENSOR_BATTERY_ID = 300;
    public static final int SENSOR_GPS_ID = 301;
    public static final int SENSOR_ORIENTATION_ID = 302;
    public static final int SENSOR_WIFI_ID = 303;


    /**
     * Check if an App is installed
     *
     * @return true if is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, so reaching the end
        // of the try means the package is installed. The GET_ACTIVITIES flag only widens the
        // returned info, which is discarded.
        boolean found = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }


    /**
     * Open Google Play Store App to the Developer link
     */
    public static void openDeveloperGooglePlay(Context context) {
        String developerName = context.getString(R.string.developer_name);
        String developerUri = context.getString(R.string.developer_uri);
        String url;
        // Only probes for the store package. Any exception, not just a missing package, switches
        // to the web link.
        try {
            // アプリストアをオープンしてみる
            context.getPackageManager().getPackageInfo("com.android.vending", 0);

            // 開発者が登録している全てのアプリを表示する
            url = "market://search?q=pub:" + developerName;
        } catch (Exception e) {
            // Google Playストアリンク
            url = developerUri + developerName;
        }

        // With the store app present, the market search lists the publisher's apps. Without it,
        // the web link is developer_uri with developer_name appended directly, so that string must
        // end where the name goes.
        Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the
        // application context, and NEW_DOCUMENT opens the store in its own recents entry.
        googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        context.startActivity(googlePlayIntent);
    }

    /**
     * Open Google Play Store App to an specific application
     */
    public static void openGooglePlay(Context context) {
        String url;
        // Same probe as openDeveloperGooglePlay. Both branches take the package from the
        // app_package_name string resource, not from the running Context, so that resource decides
        // which listing opens.
        try {
            // アプリストアをオープンしてみる
            context.getPackageManager().getPackageInfo("com.android.vending", 0);

            url = "market://details?id="
                    + context.getString(R.string.app_package_name);
        } catch (Exception e) {
            // Google Playストアリンク
            url = "https://play.google.com/store/apps/details?id="
                    + context.getString(R.string.app_package_name);
        }

        Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        context.startActivity(googlePlayIntent);
    }

    /**
     * Remove duplicated sensors.
     *
     * @param sensorList List<Sensor>
     * @return List<Sensor>
     */
    public static List<Sensor> removeDuplicatedSensors(List<Sensor> sensorList) {
        // Keeps the first sensor of each type and preserves order: types accelerometer, light,
        // accelerometer give the first two sensors. contains compares boxed Integers with equals,
        // so matching is by value, and an empty input gives an empty list.
        List<Integer> duplicatedSensorTypes = new ArrayList<>();
        List<Sensor> finalSensors = new ArrayList<>();
        for (Sensor sensor : sensorList) {
            if (!duplicatedSensorTypes.contains(sensor.getType())) {
                duplicatedSensorTypes.add(sensor.getType());
                finalSensors.add(sensor);
            }
        }
        return finalSensors;
    }


    /**
     * Get an Image id for a sensor id.
     *
     * @param id int
     * @return int
     */
    public static int getSensorImage(int id) {
        // Linear acceleration reuses the accelerometer icon and proximity uses ico_rule. Any id
        // not listed, SENSOR_WIFI_ID included, gets ico_picture.
        if (id == Sensor.TYPE_ACCELEROMETER) {
            return R.drawable.ico_accelerometer;
        } else if (id == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            return R.drawable.ico_ambienttemperature;
        } else if (id == SENSOR_BATTERY_ID) {
            return R.drawable.ico_battery;
        } else if (id == SENSOR_GPS_ID) {
            return R.drawable.ico_gps;
        } else if (id == Sensor.TYPE_GRAVITY) {
            return R.drawable.ico_gravity;
        } else if (id == Sensor.TYPE_GYROSCOPE) {
            return R.drawable.ico_gyroscope;
        } else if (id == Sensor.TYPE_LIGHT) {
            return R.drawable.ico_light;
        } else if (id == Sensor.TYPE_LINEAR_ACCELERATION) {
            return R.drawable.ico_accelerometer;
        } else if (id == Sensor.TYPE_MAGNETIC_FIELD) {
            return R.drawable.ico_magnet;
        } else if (id == SENSOR_ORIENTATION_ID) {
            return R.drawable.ico_orientation;
        } else if (id == Sensor.TYPE_PRESSURE) {
            return R.drawable.ico_pressure;
        } else if (id == Sensor.TYPE_PROXIMITY) {
            return R.drawable.ico_rule;
        } else if (id == Sensor.TYPE_RELATIVE_HUMIDITY) {
            return R.drawable.ico_drop;
        } else if (id == Sensor.TYPE_ROTATION_VECTOR) {
            return R.drawable.ico_rotation;
        } else if (id == Sensor.TYPE_STEP_COUNTER) {
            return R.drawable.ico_step;
        } else return R.drawable.ico_picture;
    }

    /**
     * Convert a Date to String
     *
     * @return date in String format dd/MM/yy HH:mm:ss
     */
    public static String getShotStringDate(Date dateToConvert) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. It uses
        // the default locale and time zone, with a two-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        return sdf.format(dateToConvert);
    }

    /**
     * Share text with another App.
     */
    public static void shareData(Context context, String data) {
        // ACTION_SEND with text/plain reaches any app that accepts plain text. createChooser
        // always shows the picker under the shareto title instead of reusing a default app.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, data);
        sharingIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.shareto)));
    }

    /**
     * Returns each value's own id, not the map key, in the map's insertion order. An empty map
     * gives an empty list.
     */
    public static ArrayList<Integer> getSensorsIdsBymSensors(LinkedHashMap<Integer, SensorData> mSensors) {

        ArrayList<Integer> idSensors = new ArrayList<>();
        for (Map.Entry<Integer, SensorData> entry : mSensors.entrySet()) {
            idSensors.add(entry.getValue().getId());
        }
        return idSensors;
    }

    public static SensorData getSensorDataBySensorId(Context context, int sensorId) {
        // The id is set before the switch, so every result carries it even when the name and image
        // stay unset.
        SensorData data = new SensorData();
        data.setId(sensorId);
        switch (sensorId) {
            // TYPE_ALL gets the generic picture and the title_all name.
            case Sensor.TYPE_ALL:
                data.setImage(R.drawable.ico_picture);
                data.setName(context.getString(R.string.title_all));
                break;
            case Sensor.TYPE_ACCELEROMETER:
                data.setImage(R.drawable.ico_accelerometer);
                data.setName(context.getString(R.string.title_accelerometer));
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                data.setImage(R.drawable.ico_magnet);
                data.setName(context.getString(R.string.title_magnetic));
                break;
            // The deprecated orientation and temperature types, like the default case, leave the
            // name and image unset. The app's own orientation entry uses SENSOR_ORIENTATION_ID
            // instead.
            case Sensor.TYPE_ORIENTATION:
                break;
            case Sensor.TYPE_GYROSCOPE:
                data.setImage(R.drawable.ico_gyroscope);
                data.setName(context.getString(R.string.title_gyroscope));
                break;
            case Sensor.TYPE_LIGHT:
                data.setImage(R.drawable.ico_light);
                data.setName(context.getString(R.string.title_light));
                break;
            case Sensor.TYPE_PRESSURE:
                data.setImage(R.drawable.ico_pressure);
                data.setName(context.getString(R.string.title_pressure));
                break;
            case Sensor.TYPE_TEMPERATURE:
                break;
            case Sensor.TYPE_PROXIMITY:
                data.setImage(R.drawable.ico_rule);
                data.setName(context.getString(R.string.title_proximity));
                break;
            case Sensor.TYPE_GRAVITY:
                data.setImage(R.drawable.ico_gravity);
                data.setName(context.getString(R.string.title_gravity));
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                data.setImage(R.drawable.ico_accelerometer);
                data.setName(context.getString(R.string.title_linear_acceleration));
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                data.setImage(R.drawable.ico_rotation);
                data.setName(context.getString(R.string.title_rotation_vector));
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                data.setImage(R.drawable.ico_drop);
                data.setName(context.getString(R.string.title_relative_humidity));
                break;
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                data.setImage(R.drawable.ico_ambienttemperature);
                data.setName(context.getString(R.string.title_ambient_temperature));
                break;
            case Sensor.TYPE_STEP_COUNTER:
                data.setImage(R.drawable.ico_step);
                data.setName(context.getString(R.string.title_step_counter));
                break;
            case Utils.SENSOR_BATTERY_ID:
                data.setImage(R.drawable.ico_battery);
                data.setName(context.getString(R.string.title_battery));
                break;
            case Utils.SENSOR_GPS_ID:
                data.setImage(R.drawable.ico_gps);
                data.setName(context.getString(R.string.title_gps));
                break;
            case Utils.SENSOR_ORIENTATION_ID:
                data.setImage(R.drawable.ico_orientation);
                data.setName(context.getString(R.string.title_orientation));
                break;
            case Utils.SENSOR_WIFI_ID:
                data.setImage(R.drawable.ico_wifi);
                data.setName(context.getString(R.string.title_wifi));
                break;
            default:
                break;
        }
        return data;
    }
}
