/*
 * Shows the step counter reading in an info section along with the sensor's details, without a
 * graph. onActivityCreated looks up the step counter and builds the two sections. onResume
 * registers this fragment as the listener, and onPause unregisters it. Each event writes the count
 * into stepValue, and getShot and getShotInfoLayout save and restore that single string.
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
import com.welmeto.sensormultitool.shots.model.Shot;

import java.util.ArrayList;
import java.util.Date;

/**
 *  Step Sensor class. All common functionality is located at the parent abstract class
 *
 */
public class StepFragment extends BaseFragment implements SensorEventListener {

    private SensorManager mSensorManager;
    /**
     * Taken from getDefaultSensor, which returns null when the device has no step counter.
     */
    private Sensor mStep;

    private TextView stepValue;

    public StepFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mStep = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLinear = getView().findViewById(R.id.main_linear);
        LinearLayout.LayoutParams parametersInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parametersInfo.setMargins(0,12,0,0);
        addInfo(parametersInfo, inflater);
        // There is no addGraph call, so this screen shows only the info and details sections.
        addDetails(parametersInfo, inflater);
    }

    @Override
    protected View getConcreteInfoLayout(LayoutInflater inflater) {
        RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.step_fragment, null);
        // Kept in a field so that onSensorChanged and getInfoData can reach the live value.
        stepValue = info.findViewById(R.id.step_value);
        return info;
    }

    @Override
    protected View getShotInfoLayout (Shot shot, LayoutInflater inflater) {
        // A separate view from the same layout, built with a local TextView so the live stepValue
        // field is not rebound.
        RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.step_fragment, null);
        ImageView image = info.findViewById(R.id.step_image);
        image.setImageResource(R.drawable.ico_picture);
        TextView stepValue = info.findViewById(R.id.step_value);
        // Index 0 is the only value getShot stores.
        stepValue.setText(shot.getSensorDataValues().get(0));
        return info;
    }

    @Override
    protected Shot getShot (View infoData, Date date) {
        ArrayList<String> names = new ArrayList<String>();
        // The name and value lists hold one entry each, read from the info view.
        names.add(((TextView) infoData.findViewById(R.id.step_name)).getText().toString());
        ArrayList<String> values = new ArrayList<String>();
        values.add(((TextView) infoData.findViewById(R.id.step_value)).getText().toString());
        Shot shot = new Shot();
        // Tagged with the step counter type so the shot can be matched back to this sensor.
        shot.setSensorId(Sensor.TYPE_STEP_COUNTER);
        shot.setSensorDate(date);
        shot.setSensorDataNames(names);
        shot.setSensorDataValues(values);
        return shot;
    }

    @Override
    protected View getConcreteDetailsLayout(LayoutInflater inflater){
        RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.details_fragment, null);
        CommonSensorOperations.setDetails(mStep, info);
        TextView resolution = info.findViewById(R.id.resolution_value);
        TextView maxRange = info.findViewById(R.id.max_range_value);
        // Overwrites what setDetails wrote with Float.toString, so a resolution of 1.0 shows as
        // "1.0".
        resolution.setText(Float.toString(mStep.getResolution()));
        maxRange.setText(Float.toString(mStep.getMaximumRange()));
        return info;
    }

    @Override
    protected String getInfoData(View infoData) {
        TextView stepName = infoData.findViewById(R.id.step_name);
        // The label comes from infoData, but the count comes from the live stepValue field.
        return stepName.getText() + " " + stepValue.getText();
    }

    @Override
    protected String getDetailsData(View detailsData) {
        return CommonSensorOperations.getDetailsData(detailsData);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step counter reports a float total of steps since the last reboot; the int cast
        // truncates it, so 1234.0 shows as "1234".
        float x = event.values[0];
        stepValue.setText(Integer.toString((int) x));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered at UI rate; events stop at onPause, when the listener is removed.
        mSensorManager.registerListener(this,mStep,SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }
}
