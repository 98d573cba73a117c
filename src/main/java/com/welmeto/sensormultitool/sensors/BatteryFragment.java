/*
 * Shows battery state by reading the sticky ACTION_BATTERY_CHANGED broadcast once a second and
 * writing it into the info and details cards that BaseFragment builds. onActivityCreated adds the
 * info card, the details card and a usage-button card in that order, then starts the polling
 * runnable. The text view fields are assigned only in the getConcrete*Layout callbacks, so polling
 * must start after addInfo and addDetails. Shots capture percent, voltage and temperature as
 * display text, and getShotInfoLayout reads them back by index 0 to 2. onDestroyView stops the
 * polling; no graph is used.
 */
package com.welmeto.sensormultitool.sensors;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.sensors.utils.UnitsUtils;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatteryFragment extends BaseFragment {

    private ImageView batteryImage;
    private TextView percentValue, voltageValue, temperatureValue, statusValue, healthValue, sourceValue, technologyValue;


    /**
     * Latest battery intent. Every getter reads its extras, so the runnable refreshes it before
     * calling them.
     */
    Intent batteryStatus;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
             // registerReceiver with a null receiver registers nothing and just returns the
             // current sticky battery intent.
             batteryStatus = getActivity().registerReceiver(null, iFilter);

            setBatteryIcon();

            percentValue.setText(getPercent());
            voltageValue.setText(getVoltage());
            temperatureValue.setText(getTemperature()) ;
            statusValue.setText(getStatus());
            sourceValue.setText(getPowerSource());
            healthValue.setText(getHealth());
            technologyValue.setText(getTechnology());

            // Reposts itself every 1000 ms until onDestroyView removes it.
            handler.postDelayed(this, 1000);



        }
    };

    /**
     * Created in onActivityCreated and used again in onDestroyView to stop polling.
     */
    Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // common_fragment must contain main_linear, plus the scrollView that BaseFragment.onResume
        // looks up.
        return inflater.inflate(R.layout.common_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        mainLinear = getView().findViewById(R.id.main_linear);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 12-pixel top margin separates the cards. The same params object is shared by all three
        // cards.
        layoutParams.setMargins(0, 12, 0, 0);


        // Order matters here. The info card must become child 0, because the shot logic reads the
        // card at getShotInfoPosition() - 1 = 0.
        addInfo(layoutParams, layoutInflater);

        addDetails(layoutParams, layoutInflater);

        addUsage(layoutParams, layoutInflater);

        handler = new Handler();

        // A zero delay runs the first refresh on the next message loop pass, after all views and
        // fields exist.
        handler.postDelayed(runnable, 0);



    }

    private void addUsage(LinearLayout.LayoutParams layoutParams,
                             LayoutInflater layoutInflater) {

        RelativeLayout usageLayout = (RelativeLayout) layoutInflater.inflate(R.layout.common_usage, null);
        usageLayout.setLayoutParams(layoutParams);
        Button usageButton = usageLayout.findViewById(R.id.usage_button);
        usageButton.setText(R.string.battery_usage);
        mainLinear.addView(usageLayout);

        usageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system's battery usage summary screen.
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                startActivity(intent);
            }
        });
    }






    @Override
    protected View getConcreteInfoLayout(LayoutInflater layoutInflater) {

        // These fields are the views the polling runnable updates.
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.battery_fragment, null);
        batteryImage = layout.findViewById(R.id.battery_image);
        percentValue = layout.findViewById(R.id.percent_value);
        voltageValue = layout.findViewById(R.id.voltage_value);
        temperatureValue = layout.findViewById(R.id.temperature_value);

        return layout;

    }

    @Override
    protected View getConcreteDetailsLayout(LayoutInflater layoutInflater) {

        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.battery_details_fragment, null);
        statusValue = layout.findViewById(R.id.status_value);
        sourceValue = layout.findViewById(R.id.powersource_value);
        healthValue = layout.findViewById(R.id.health_value);
        technologyValue = layout.findViewById(R.id.technology_value);

        return layout;

    }

    @Override
    protected View getShotInfoLayout(Shot shot, LayoutInflater layoutInflater) {
        // New views rather than the fields, so the shot card keeps its captured values and does
        // not follow live updates.
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.battery_fragment, null);
        ImageView batteryImage = layout.findViewById(R.id.battery_image);
        batteryImage.setImageResource(R.drawable.ico_picture);
        TextView percentValue = layout.findViewById(R.id.percent_value);
        TextView voltageValue = layout.findViewById(R.id.voltage_value);
        TextView temperatureValue = layout.findViewById(R.id.temperature_value);

        // The indices match the order getShot adds values: 0 is percent, 1 is voltage, 2 is
        // temperature.
        percentValue.setText(shot.getSensorDataValues().get(0));
        voltageValue.setText(shot.getSensorDataValues().get(1));
        temperatureValue.setText(shot.getSensorDataValues().get(2));

        return layout;
    }

    @Override
    protected Shot getShot(View shareView, Date date) {
        // Names and values are two parallel lists read from the passed card, both in the order
        // percent, voltage, temperature.
        List<String> sensorNames = new ArrayList<>();
        TextView percentName = shareView.findViewById(R.id.percent_name);
        sensorNames.add(percentName.getText().toString());

        TextView voltageName = shareView.findViewById(R.id.voltage_name);
        sensorNames.add(voltageName.getText().toString());

        TextView temperatureName = shareView.findViewById(R.id.temperature_name);
        sensorNames.add(temperatureName.getText().toString());

        List<String> sensorValues = new ArrayList<>();
        TextView percentValue = shareView.findViewById(R.id.percent_value);
        sensorValues.add(percentValue.getText().toString());

        TextView voltageValue = shareView.findViewById(R.id.voltage_value);
        sensorValues.add(voltageValue.getText().toString());

        TextView temperatureValue = shareView.findViewById(R.id.temperature_value);
        sensorValues.add(temperatureValue.getText().toString());

        Shot shot = new Shot();
        // Tags the shot as a battery shot when it is stored.
        shot.setSensorId(Utils.SENSOR_BATTERY_ID);
        shot.setSensorDate(date);
        shot.setSensorDataNames(sensorNames);
        shot.setSensorDataValues(sensorValues);

        return shot;
    }



    @Override
    protected String getInfoData(View shareView) {
        TextView percentName = shareView.findViewById(R.id.percent_name);
        TextView voltageName = shareView.findViewById(R.id.voltage_name);
        TextView temperatureName = shareView.findViewById(R.id.temperature_name);

        // Three lines of "name value". The labels come from the passed view and the values from
        // the live fields, both of the same info card.
        return percentName.getText() + " " + percentValue.getText() + "\n"
                + voltageName.getText() + " " + voltageValue.getText() + "\n"
                + temperatureName.getText() + " " + temperatureValue.getText();
    }

    @Override
    protected String getDetailsData(View detailsView) {
        TextView statusName = detailsView.findViewById(R.id.status_name);
        TextView powerSourceName = detailsView.findViewById(R.id.powersource_name);
        TextView healthName = detailsView.findViewById(R.id.health_name);
        TextView technologyName = detailsView.findViewById(R.id.technology_name);
        TextView statusValue = detailsView.findViewById(R.id.status_value);
        TextView powerSourceValue = detailsView.findViewById(R.id.powersource_value);
        TextView healthValue = detailsView.findViewById(R.id.health_value);
        TextView technologyValue = detailsView.findViewById(R.id.technology_value);

        return statusName.getText() + " " + statusValue.getText() + "\n"
                + powerSourceName.getText() + " " + powerSourceValue.getText() + "\n"
                + healthName.getText() + " " + healthValue.getText() + "\n"
                + technologyName.getText() + " " + technologyValue.getText();
    }

    private String getPercent(){
        // Percent is level divided by scale, times 100: level 45 with scale 50 gives 90.0, shown
        // as "90.0 %". If both extras are missing, -1 / -1 gives "100.0 %".
        int level = batteryStatus.getIntExtra("level", -1);
        int scale = batteryStatus.getIntExtra("scale", -1);
        float result = (float) level / scale * 100;
        // Formatted in the default locale, so the decimal separator may be a comma.
        return String.format("%.01f", result) + " %";
    }

    private String getVoltage(){
        int voltage = batteryStatus.getIntExtra("voltage", -1);
        String voltageMeasure = "mV";
        // A reading of 4 shows "4 V" and 3850 shows "3850 mV". A missing extra (-1) also falls
        // below 10 and shows "-1 V".
        if (voltage < 10){ //Some devices report the voltage in volts instead of millivolts.
            voltageMeasure = "V";
        }
        return Integer.toString(voltage) + " " + voltageMeasure;
    }

    private String getTemperature(){
        // The extra is in tenths of a degree Celsius: 312 becomes 31.2 before UnitsUtils converts
        // it to the chosen unit. A missing extra gives -0.1.
        double temperature = UnitsUtils.getTemperatureValue(getActivity(), (float)batteryStatus.getIntExtra("temperature", -1)/ 10 );
        String temperatureMeasure = UnitsUtils.getTemperatureMeasure(getActivity());
        return String.format("%.01f",temperature) + " " + temperatureMeasure;
    }

    private boolean isCharging(){
        final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so it gets the charging icon.
        final boolean isCharging = status == BatteryManager.BATTERY_STATUS_FULL
                || status == BatteryManager.BATTERY_STATUS_CHARGING;

        return isCharging;
    }

    private void setBatteryIcon(){

        if (isCharging()){
            batteryImage.setImageResource(R.drawable.ico_battery_charging);
        }
        else{
            batteryImage.setImageResource(R.drawable.ico_battery);
        }
    }

    private String getStatus(){
        // A status that matches none of the branches shows as an empty string.
        String status = "";
        int statusInt = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (statusInt == BatteryManager.BATTERY_STATUS_CHARGING) status = getString(R.string.status_charging);
         else if (statusInt == BatteryManager.BATTERY_STATUS_DISCHARGING) status = getString(R.string.status_discharging);
         else if (statusInt == BatteryManager.BATTERY_STATUS_FULL) status = getString(R.string.status_full);
         else if (statusInt == BatteryManager.BATTERY_STATUS_NOT_CHARGING) status = getString(R.string.status_notcharging);
         else if (statusInt == BatteryManager.BATTERY_STATUS_UNKNOWN) status = getString(R.string.status_unknown);

        return status;
    }

    private String getPowerSource(){
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // The battery label is the default: it covers unplugged (0), a missing extra (-1) and any
        // other unmatched value.
        String source = getString(R.string.source_battery);
        if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) source = getString(R.string.source_ac);
        else if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) source = getString(R.string.source_usb);
        else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) source = getString(R.string.source_wireless);
        return source;
    }

    private String getHealth(){
        // A health value that matches none of the branches shows as an empty string.
        String health = "";
        int healthInt = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        if (healthInt == BatteryManager.BATTERY_HEALTH_COLD) health = getString(R.string.health_cold);
        else if (healthInt == BatteryManager.BATTERY_HEALTH_DEAD) health = getString(R.string.health_dead);
        else if (healthInt == BatteryManager.BATTERY_HEALTH_GOOD) health = getString(R.string.health_good);
        else if (healthInt == BatteryManager.BATTERY_HEALTH_OVERHEAT) health = getString(R.string.health_overheat);
        else if (healthInt == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) health = getString(R.string.health_over_voltage);
        else if (healthInt == BatteryManager.BATTERY_HEALTH_UNKNOWN) health = getString(R.string.health_unknown);
        else if (healthInt == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) health = getString(R.string.health_unspecified_failure);

        return health;
    }

    private String getTechnology(){
        // getStringExtra returns null when the extra is absent.
        return batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }


    @Override
    public void onDestroyView() {
        // Polling stops before the views it writes to are torn down.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Only delegates, so BaseFragment's padding logic still runs.
        super.onResume();
    }

}
