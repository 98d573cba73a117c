/*
 * Static helpers that check whether a package is installed, and that reduce a sensor list to the
 * first sensor of each type.
 */
package com.welmeto.sensormultitool.sensors.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static boolean isAppInstalled(Context appContext, String uri) {
        PackageManager packageManager = appContext.getPackageManager();
        boolean app_installed;
        try {
            // The returned info is ignored. Only whether this call throws NameNotFoundException
            // decides the result.
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    
    public static List<Sensor> removeDuplicatedSensors(List<Sensor> sensorsIn){
        List<Integer> sensorsType = new ArrayList<>();
        List<Sensor> sensorsOut = new ArrayList<>();
        
        for (Sensor s : sensorsIn){
            // The first sensor of each type wins and input order is kept, so two accelerometers
            // followed by a gyroscope yield the first accelerometer and the gyroscope.
            if (!sensorsType.contains(s.getType())) {
                sensorsType.add(s.getType());
                sensorsOut.add(s);
            }
        }
        return sensorsOut;
    }
}
