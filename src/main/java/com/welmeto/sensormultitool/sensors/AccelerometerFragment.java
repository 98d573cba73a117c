/*
 * Shows live accelerometer readings for the x, y and z axes in the acceleration unit chosen in
 * settings. onActivityCreated stacks info, details and graph sections from BaseFragment into
 * mainLinear, and this class supplies the layouts for those sections through overridden hooks.
 * Each sensor event converts the three axes, writes them to the TextViews captured in
 * getConcreteInfoLayout, and stores them in the inherited currentGraphicValue fields. onResume
 * refreshes the unit label and the details, registers for sensor events and resumes the graph;
 * onPause unregisters. Shots are built and shown through ShotUtils.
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

public class AccelerometerFragment extends BaseFragment implements SensorEventListener {

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private SharedPreferences mPrefs;
	/**
	 * This is the stored preference value, such as "acceleration_ms", and not a display label.
	 */
	private String accelerationUnit;
	/**
	 * This is the unit label appended to every number shown on screen and used as the graph's
	 * right-hand title.
	 */
	private String measure;
	private ImageView image;
	private TextView XValue;
	private TextView YValue;
	private TextView ZValue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.common_fragment, container, false);
	    return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// "acceleration_ms" is used only when the user has never chosen an acceleration unit.
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
		measure = UnitsUtils.getAccelerationMeasure(accelerationUnit);

		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// updateDetailsData searches mainLinear for the details and graph title views, so it has
		// to be assigned before onResume runs.
		mainLinear = getView().findViewById(R.id.main_linear);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so each section gets a 12 px gap above it.
		params.setMargins(0, 12, 0 , 0);

		// The sections are added in this order: info, then details, then graph.
		addInfo(params, inflater);
		addDetails(params, inflater);
		addGraph(params, inflater);

	}

	@Override
	protected View getConcreteInfoLayout(LayoutInflater inflater) {

		RelativeLayout fragmentLayout = (RelativeLayout) inflater.inflate(R.layout.xyz_fragment,null);

		// onSensorChanged writes to these views, so this layout has to be created before the first
		// event arrives.
		image = fragmentLayout.findViewById(R.id.image);
		XValue = fragmentLayout.findViewById(R.id.x_value);
		YValue = fragmentLayout.findViewById(R.id.y_value);
		ZValue = fragmentLayout.findViewById(R.id.z_value);

		image.setImageResource(R.drawable.ico_accelerometer);

		return fragmentLayout;

	}

	@Override
	protected View getConcreteDetailsLayout(LayoutInflater inflater) {

		RelativeLayout fragmentLayout = (RelativeLayout) inflater.inflate(R.layout.details_fragment,null);
		// CommonSensorOperations fills in this sensor's static details; resolution and range are
		// overwritten later in the chosen unit.
		CommonSensorOperations.setDetails(mAccelerometer, fragmentLayout);

		return fragmentLayout;

	}

	@Override
	protected void updateDetailsData(Sensor sensor) {

		RelativeLayout fragmentLayout = mainLinear.findViewById(R.id.details_fragment);
		TextView resolution = fragmentLayout.findViewById(R.id.resolution_value);
		TextView maxRange = fragmentLayout.findViewById(R.id.max_range_value);

		// The resolution is converted from m/s² into the selected unit before it is formatted.
		resolution.setText(UnitsUtils.doubleFormatted(UnitsUtils.getAccelerationValue(accelerationUnit,sensor.getResolution())) + " " + measure);

        // The converted maximum range is both displayed and passed on as the graph's Y limit.
        double value = UnitsUtils.getAccelerationValue(accelerationUnit,sensor.getMaximumRange());
		String maxRangeText = UnitsUtils.doubleFormatted(value) + " " + measure;
		maxRange.setText(maxRangeText);

		TextView scale = mainLinear.findViewById(R.id.graph_right_title);
		scale.setText(measure);

		updateGraphicsLimits(value);
		
	}

	@Override
	protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
		return ShotUtils.getShotXYZLayout(shot, inflater);
	}

	@Override
	protected Shot getShot(View view, Date date) {
		return ShotUtils.getShotXYZ(view,Sensor.TYPE_ACCELEROMETER,date);
	}

	@Override
	protected String getInfoData(View view) {
		return CommonSensorOperations.getInfoData(view);
	}

	@Override
	protected String getDetailsData(View view) {
		return CommonSensorOperations.getDetailsData(view);
	}

	@Override
	protected List<GraphViewSeries> getConcreteGraphData() {

		List<GraphViewSeries> graphViewSeriesList = new ArrayList<GraphViewSeries>();

		// This creates three empty series, one per axis: x in blue, y in red and z in green, each
		// 4 wide.
		graphViewSeriesList.add(new GraphViewSeries("x",new GraphViewSeries.GraphViewSeriesStyle(Color.BLUE,4),new GraphView.GraphViewData[] {}));
		graphViewSeriesList.add(new GraphViewSeries("y",new GraphViewSeries.GraphViewSeriesStyle(Color.RED,4),new GraphView.GraphViewData[] {}));
		graphViewSeriesList.add(new GraphViewSeries("z",new GraphViewSeries.GraphViewSeriesStyle(Color.GREEN,4),new GraphView.GraphViewData[] {}));

		return graphViewSeriesList;

	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Accuracy changes are ignored.
		return;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// The unit is re-read on every event, while the measure label is refreshed only in
		// onActivityCreated and onResume.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");

		// values[0], values[1] and values[2] are the x, y and z accelerations in m/s², converted
		// here into the chosen unit.
		float x = (float) UnitsUtils.getAccelerationValue(accelerationUnit, event.values[0]);
		float y = (float) UnitsUtils.getAccelerationValue(accelerationUnit, event.values[1]);
		float z = (float) UnitsUtils.getAccelerationValue(accelerationUnit, event.values[2]);

		// "%.02f" rounds to two decimals using the default locale; for example, 9.8066 becomes
		// "9.81".
		XValue.setText(String.format("%.02f", x) + " " + measure);
		YValue.setText(String.format("%.02f", y) + " " + measure);
		ZValue.setText(String.format("%.02f", z) + " " + measure);

		// These inherited fields hold the latest converted values for the graph to read.
		currentGraphicValue1 = x;
		currentGraphicValue2 = y;
		currentGraphicValue3 = z;

	}

	@Override
	public void onResume() {
		
		super.onResume();
		
		// This guard means mPrefs is set before it is read, even if it has not been assigned yet.
		if (mPrefs == null)
			mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
		measure = UnitsUtils.getAccelerationMeasure(accelerationUnit);
		
		// The details are redrawn on every resume so that a unit changed in settings shows up when
		// returning here.
		updateDetailsData(mAccelerometer);
		
		// SENSOR_DELAY_UI asks for an event rate suitable for on-screen display.
		mSensorManager.registerListener(this, mAccelerometer,SensorManager.SENSOR_DELAY_UI);
        resumegraph();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering stops event delivery while the fragment is paused; onResume registers
		// again.
		mSensorManager.unregisterListener(this);
	}
	
}
