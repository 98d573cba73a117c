/*
 * Shows the proximity sensor's current distance reading, plus its resolution and maximum range,
 * converted to the distance unit chosen in settings. onActivityCreated finds the sensor, builds
 * the info and details sections and fills the details. onResume refreshes the unit label and
 * details and registers for updates, and onPause unregisters. A shot holds one name and one value,
 * taken from the displayed texts and shown back from index 0.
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

public class ProximityFragment extends BaseFragment implements SensorEventListener {

    private TextView proximityValue;

    private SensorManager mSensorManager;
    private Sensor mProximity;

    /**
     * Distance unit label for the reading and the details. It is read again on every resume, so a
     * changed setting shows up.
     */
    private String measure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        measure = UnitsUtils.getDistanceMeasure(getActivity(), true);

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLinear = getView().findViewById(R.id.main_linear);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 0);

        addInfo(params, inflater);
        // The details lookup searches mainLinear, so updateDetailsData runs only after addDetails
        // has added that section.
        addDetails(params, inflater);
        updateDetailsData(mProximity);
    }

    @Override
    protected View getConcreteInfoLayout(LayoutInflater inflater) {
        RelativeLayout infoLayout = (RelativeLayout) inflater.inflate(R.layout.proximity_fragment, null);
        proximityValue = infoLayout.findViewById(R.id.proximity_value);
        return infoLayout;
    }

    @Override
    protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
        RelativeLayout shotInfoLayout = (RelativeLayout) inflater.inflate(R.layout.proximity_fragment, null);

        ImageView oImage = shotInfoLayout.findViewById(R.id.proximity_image);
        TextView oProximityValue = shotInfoLayout.findViewById(R.id.proximity_value);

        oImage.setImageResource(R.drawable.ico_picture);
        // Only index 0 is read, matching the single value that getShot stores.
        oProximityValue.setText(shot.getSensorDataValues().get(0));

        return shotInfoLayout;
    }

    @Override
    protected Shot getShot(View view, Date date) {
        List<String> names = new ArrayList<>();
        // Texts are copied as shown, so the saved value includes the unit in use when the shot was
        // taken.
        names.add(((TextView) view.findViewById(R.id.proximity_name)).getText().toString());

        List<String> values = new ArrayList<>();
        values.add(((TextView) view.findViewById(R.id.proximity_value)).getText().toString());

        Shot shot = new Shot();
        shot.setSensorId(Sensor.TYPE_PROXIMITY);
        shot.setSensorDate(date);
        shot.setSensorDataNames(names);
        shot.setSensorDataValues(values);

        return shot;
    }

    @Override
    protected View getConcreteDetailsLayout(LayoutInflater inflater) {
        RelativeLayout detailsLayout = (RelativeLayout) inflater.inflate(R.layout.details_fragment, null);
        CommonSensorOperations.setDetails(mProximity, detailsLayout);
        return detailsLayout;
    }

    /**
     * Both details are converted with the same true flag as the live reading, so they match the
     * unit in measure. The sensor is dereferenced, so it must exist.
     */
    @Override
    protected void updateDetailsData(Sensor sensor) {
        RelativeLayout detailsFragment = mainLinear.findViewById(R.id.details_fragment);
        TextView res = detailsFragment.findViewById(R.id.resolution_value);
        TextView max = detailsFragment.findViewById(R.id.max_range_value);

        res.setText(UnitsUtils.doubleFormatted(UnitsUtils.getDistanceValue(getActivity(), sensor.getResolution(), true)) + " " + measure);
        max.setText(UnitsUtils.doubleFormatted(UnitsUtils.getDistanceValue(getActivity(), sensor.getMaximumRange(), true)) + " " + measure);
    }

    @Override
    protected String getInfoData(View view) {
        String pName = ((TextView) view.findViewById(R.id.proximity_name)).getText().toString();

        // Produces one line: the label, then the value text with its unit.
        return pName + " " + proximityValue.getText();
    }

    @Override
    protected String getDetailsData(View view) {
        return CommonSensorOperations.getDetailsData(view);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the distance reading. It is converted with the same flag used for the
        // label, so the number and the unit agree.
        float value = (float) UnitsUtils.getDistanceValue(getActivity(), sensorEvent.values[0], true);
        // "%.01f" keeps one decimal place; for example, 3.0 shows as 3.0 and 4.96 as 5.0.
        proximityValue.setText(String.format("%.01f",value) + " " + measure);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onResume() {
        super.onResume();

        measure = UnitsUtils.getDistanceMeasure(getActivity(), true);
        updateDetailsData(mProximity);

        // Registration comes after the label and details update, so the first readings use the
        // current unit.
        mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

}
