/*
 * Shows the three rotation vector components as text and as three graph lines. onActivityCreated
 * looks up the sensor and builds the info, details and graph sections. onResume refreshes the
 * details, registers this fragment as the listener and resumes the graph, and onPause unregisters
 * it. Each event writes the components to the text views and to three inherited graph value
 * fields. Shots are built and shown through the shared x, y, z helpers in ShotUtils.
 */
package com.welmeto.sensormultitool.sensors;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.sensors.utils.CommonSensorOperations;
import com.welmeto.sensormultitool.sensors.utils.UnitsUtils;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.view.utils.ShotUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  Rotation vector class. All common functionality is located at the parent abstract class
 *
 */
public class RotationVectorFragment extends BaseFragment implements SensorEventListener  {

    private SensorManager mSensorManager;
    private Sensor mRotationVector;
    private SharedPreferences mPrefs;

    /**
     * Bound in getConcreteInfoLayout; onSensorChanged writes the values into them on each event.
     */
    private ImageView image;
    private TextView XValue;
    private TextView YValue;
    private TextView ZValue;

    public RotationVectorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mRotationVector = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        LayoutInflater inflater = (LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLinear = getView().findViewById(R.id.main_linear);
        LinearLayout.LayoutParams parametersInfo = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        parametersInfo.setMargins(0,12,0,0);
        addInfo(parametersInfo, inflater);
        addDetails(parametersInfo, inflater);
        addGraph(parametersInfo, inflater);
        // Fills resolution and maximum range without a unit and fixes the graph's upper y bound at
        // 1.0.
        updateDetailsData(mRotationVector);
    }

    @Override
    protected View getConcreteInfoLayout(LayoutInflater inflater) {
         RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.xyz_fragment, null);
        image = info.findViewById(R.id.image);
        XValue = info.findViewById(R.id.x_value);
        YValue = info.findViewById(R.id.y_value);
        ZValue = info.findViewById(R.id.z_value);
        image.setImageResource(R.drawable.ico_rotation);
        return info;
    }

    @Override
    protected View getShotInfoLayout (Shot shot, LayoutInflater inflater) {
        return ShotUtils.getShotXYZLayout(shot, inflater);
    }

    @Override
    protected Shot getShot (View infoData, Date date) {
      return ShotUtils.getShotXYZ(infoData, Sensor.TYPE_ROTATION_VECTOR, date);
    }

    @Override
    protected View getConcreteDetailsLayout(LayoutInflater inflater) {
        RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.details_fragment, null);
        CommonSensorOperations.setDetails(mRotationVector, info);
        return info;
    }

    @Override
    protected void updateDetailsData(Sensor sensor) {
        RelativeLayout details = mainLinear.findViewById(R.id.details_fragment);
        TextView resolution = details.findViewById(R.id.resolution_value);
        TextView maxRange = details.findViewById(R.id.max_range_value);
        resolution.setText(UnitsUtils.doubleFormatted(sensor.getResolution()));
        maxRange.setText(UnitsUtils.doubleFormatted(sensor.getMaximumRange()));
        // Each rotation vector component is an axis coordinate times sin(θ/2), so it lies in [-1,
        // 1]; 1.0 is passed as the upper bound.
        updateGraphicsLimits(1.0);
    }

    @Override
    protected String getInfoData(View infoData) {
        return CommonSensorOperations.getInfoData(infoData);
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
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only the first three values are read; a 90° turn about z gives z of about 0.7071, shown
        // with three decimals as "0.707".
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        XValue.setText(String.format("%.3f", x));
        YValue.setText(String.format("%.3f", y));
        ZValue.setText(String.format("%.3f", z));

        // x, y and z feed graph slots 1, 2 and 3, in the same order as the series in
        // getConcreteGraphData.
        currentGraphicValue1 = x;
        currentGraphicValue2 = y;
        currentGraphicValue3 = z;
    }

    @Override
    protected List<GraphViewSeries> getConcreteGraphData() {
        List<GraphViewSeries> currentGraphData = new ArrayList<GraphViewSeries>();

        // The series are blue x, red y and green z, each starting with no points.
        currentGraphData.add(new GraphViewSeries("x", new GraphViewSeries.GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[]{}));
        currentGraphData.add(new GraphViewSeries("y", new GraphViewSeries.GraphViewSeriesStyle(Color.RED, 4), new GraphView.GraphViewData[]{}));
        currentGraphData.add(new GraphViewSeries("z", new GraphViewSeries.GraphViewSeriesStyle(Color.GREEN, 4), new GraphView.GraphViewData[]{}));
        return currentGraphData;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPrefs == null) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        // Runs again on every resume, so the details and the graph bound are set afresh each time
        // the fragment returns.
        updateDetailsData(mRotationVector);
        mSensorManager.registerListener(this,mRotationVector, SensorManager.SENSOR_DELAY_UI);
        resumegraph();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rotation events while the fragment is paused.
        mSensorManager.unregisterListener(this);
    }
}
