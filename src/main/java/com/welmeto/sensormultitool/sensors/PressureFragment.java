/*
 * Shows barometric pressure and an altitude derived from it, plus the pressure sensor's resolution
 * and maximum range, all in the units chosen in the app settings. onActivityCreated looks up the
 * pressure sensor, builds the info and details sections and fills the details. onResume reads the
 * unit label again, refreshes the details and registers for updates, and onPause unregisters. Each
 * event converts the raw reading for display and computes altitude against standard sea-level
 * pressure. Shots capture the two name and value texts in pressure-then-altitude order and show
 * them back in that order.
 */
package com.welmeto.sensormultitool.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.sensors.utils.CommonSensorOperations;
import com.welmeto.sensormultitool.sensors.utils.UnitsUtils;
import com.welmeto.sensormultitool.shots.model.Shot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PressureFragment extends BaseFragment implements SensorEventListener{

    private TextView pressureValue;
    private TextView altitudeValue;

    private SensorManager mSensorManager;
    private Sensor mPressure;

    /**
     * Pressure unit label appended to the pressure, resolution and maximum range texts. It is
     * refreshed on every resume.
     */
    private String measure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        measure = UnitsUtils.getPressureMeasure(getActivity());

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mPressure = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLinear = getView().findViewById(R.id.main_linear);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 0);

        addInfo(params, inflater);
        // updateDetailsData looks up the details views inside mainLinear, so it must run after
        // addDetails.
        addDetails(params, inflater);

        updateDetailsData(mPressure);
    }

    @Override
    protected View getConcreteInfoLayout(LayoutInflater inflater) {
        RelativeLayout infoLayout = (RelativeLayout) inflater.inflate(R.layout.pressure_fragment, null);
        pressureValue = infoLayout.findViewById(R.id.pressure_value);
        altitudeValue = infoLayout.findViewById(R.id.altitude_value);

        return infoLayout;
    }

    @Override
    protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
        RelativeLayout shotInfoLayout = (RelativeLayout) inflater.inflate(R.layout.pressure_fragment, null);

        ImageView oImage = shotInfoLayout.findViewById(R.id.pressure_image);
        TextView oPressureValue = shotInfoLayout.findViewById(R.id.pressure_value);
        TextView oAltitudeValue = shotInfoLayout.findViewById(R.id.altitude_value);

        oImage.setImageResource(R.drawable.ico_picture);
        // Index 0 holds pressure and index 1 altitude, the order getShot stores them in. A shot
        // with fewer than two values makes get throw.
        oPressureValue.setText(shot.getSensorDataValues().get(0));
        oAltitudeValue.setText(shot.getSensorDataValues().get(1));

        return shotInfoLayout;
    }

    @Override
    protected Shot getShot(View view, Date date) {
        List<String> names = new ArrayList<>();
        // Names and values are copied from the displayed texts, so a shot keeps the units that
        // were shown when it was taken.
        names.add(((TextView) view.findViewById(R.id.pressure_name)).getText().toString());
        names.add(((TextView) view.findViewById(R.id.altitude_name)).getText().toString());

        List<String> values = new ArrayList<>();
        values.add(((TextView) view.findViewById(R.id.pressure_value)).getText().toString());
        values.add(((TextView) view.findViewById(R.id.altitude_value)).getText().toString());

        Shot shot = new Shot();
        shot.setSensorId(Sensor.TYPE_PRESSURE);
        shot.setSensorDate(date);
        shot.setSensorDataNames(names);
        shot.setSensorDataValues(values);

        return shot;
    }

    @Override
    protected View getConcreteDetailsLayout(LayoutInflater inflater) {
        RelativeLayout detailsLayout = (RelativeLayout) inflater.inflate(R.layout.details_fragment, null);
        CommonSensorOperations.setDetails(mPressure, detailsLayout);
        return detailsLayout;
    }

    /**
     * Converts the sensor's resolution and maximum range into the chosen pressure unit. Both
     * getters are called on the sensor, so it must be non-null.
     */
    @Override
    protected void updateDetailsData(Sensor sensor) {
        RelativeLayout detailsFragment = mainLinear.findViewById(R.id.details_fragment);
        TextView res = detailsFragment.findViewById(R.id.resolution_value);
        TextView max = detailsFragment.findViewById(R.id.max_range_value);

        res.setText(UnitsUtils.doubleFormatted(UnitsUtils.getPressureValue(getActivity(), sensor.getResolution())) + " " + measure);
        max.setText(UnitsUtils.doubleFormatted(UnitsUtils.getPressureValue(getActivity(), sensor.getMaximumRange())) + " " + measure);
    }

    @Override
    protected String getInfoData(View view) {
        TextView pName = view.findViewById(R.id.pressure_name);
        TextView aName = view.findViewById(R.id.altitude_name);

        // Builds two lines: the pressure label, value and unit, then a newline, then the same for
        // altitude.
        return pName.getText() + " " + pressureValue.getText() + "\n" + aName.getText() + " " + altitudeValue.getText();
    }

    @Override
    protected String getDetailsData(View view) {
        return CommonSensorOperations.getDetailsData(view);
    }



    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the pressure reading in hPa. The raw value is kept for the altitude
        // formula, which expects hPa.
        float pressure = sensorEvent.values[0];
        float resultPressure = (float) UnitsUtils.getPressureValue(getActivity(), pressure);
        // getAltitude uses the standard sea-level pressure of 1013.25 hPa, so a reading of 1013.25
        // gives 0 m and lower readings give positive heights. The result is then converted to the
        // chosen distance unit.
        float altitude = (float) UnitsUtils.getDistanceValue(getActivity(), SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure), false);

        pressureValue.setText(UnitsUtils.getPressureString(getActivity(), resultPressure) + " " + measure);
        // "%.0f" rounds to a whole number in the default locale; for example, 123.6 shows as 124.
        altitudeValue.setText(String.format("%.0f",altitude) + " " + UnitsUtils.getDistanceMeasure(getActivity(),false));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onResume() {
        super.onResume();

        measure = UnitsUtils.getPressureMeasure(getActivity());
        updateDetailsData(mPressure);

        // Registration comes after the unit label is refreshed, so the first readings are shown
        // with the current unit.
        mSensorManager.registerListener(this, mPressure, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

}
