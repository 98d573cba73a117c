/*
 * Static helpers used by sensor screens to fill in and read back sensor layouts through fixed view
 * ids, so any view passed in must contain those ids. setDetails writes name, vendor, version and
 * power into the value views. getInfoData and getDetailsData read label and value views and join
 * them into newline-separated "label value" text for sharing. getDetailsData also reads resolution
 * and maximum range, which setDetails does not fill, so those hold whatever the caller put there.
 */
package com.welmeto.sensormultitool.sensors.utils;

import android.hardware.Sensor;
import android.view.View;
import android.widget.TextView;

import com.welmeto.sensormultitool.R;

public class CommonSensorOperations {

    public static void setDetails(Sensor sensor, View view){
        //Details
        TextView sensorName = view.findViewById(R.id.name_value);
        TextView sensorVendor = view.findViewById(R.id.vendor_value);
        TextView sensorVersion = view.findViewById(R.id.version_value);
        TextView sensorPower = view.findViewById(R.id.power_value);

        sensorName.setText(sensor.getName());
        sensorVendor.setText(sensor.getVendor());
        // Version is an int and power a float in mA, so a power of 0.5 shows as "0.5 mA".
        sensorVersion.setText(Integer.toString(sensor.getVersion()));
        sensorPower.setText(Float.toString(sensor.getPower()) + " mA");
    }

    public static String getInfoData(View view){
        TextView textXName = view.findViewById(R.id.x_name);
        TextView textYName = view.findViewById(R.id.y_name);
        TextView textZName = view.findViewById(R.id.z_name);

        TextView textXValue = view.findViewById(R.id.x_value);
        TextView textYValue = view.findViewById(R.id.y_value);
        TextView textZValue = view.findViewById(R.id.z_value);

        // Three lines for x, y and z, with no trailing newline.
        String data = textXName.getText() + " " + textXValue.getText() + "\n" +
                textYName.getText() + " " + textYValue.getText() + "\n" +
                textZName.getText() + " " + textZValue.getText();
        return data;
    }

    public static String getDetailsData(View view){
        TextView sensorNameName = view.findViewById(R.id.name_name);
        TextView sensorVendorName = view.findViewById(R.id.vendor_name);
        TextView sensorVersionName = view.findViewById(R.id.version_name);
        TextView sensorPowerName = view.findViewById(R.id.power_name);
        TextView sensorResolutionName = view.findViewById(R.id.resolution_name);
        TextView sensorMaxRangeName = view.findViewById(R.id.max_range_name);

        TextView sensorName = view.findViewById(R.id.name_value);
        TextView sensorVendor = view.findViewById(R.id.vendor_value);
        TextView sensorVersion = view.findViewById(R.id.version_value);
        TextView sensorPower = view.findViewById(R.id.power_value);
        TextView sensorResolution = view.findViewById(R.id.resolution_value);
        TextView sensorMaxRange = view.findViewById(R.id.max_range_value);

        // Six lines in a fixed order: name, vendor, version, power, resolution, maximum range.
        String data = sensorNameName.getText() + " " + sensorName.getText() + "\n" +
                sensorVendorName.getText() + " " + sensorVendor.getText() + "\n" +
                sensorVersionName.getText() + " " + sensorVersion.getText() + "\n" +
                sensorPowerName.getText() + " " + sensorPower.getText() + "\n" +
                sensorResolutionName.getText() + " " + sensorResolution.getText() + "\n" +
                sensorMaxRangeName.getText() + " " + sensorMaxRange.getText();
        return data;
    }

}
