/*
 * Shows linear acceleration on three axes in a unit chosen in shared preferences, with a details
 * panel and a three-line graph. The "acceleration_unit" preference is read in onActivityCreated,
 * again in onResume before the details and graph limits are refreshed, and on every sensor event.
 * UnitsUtils converts the values, which Android reports in m/s², and supplies the label. Otherwise
 * it follows the other XYZ fragments: inherited helpers build the sections from the hooks here,
 * onResume registers the listener, onPause removes it, and each event feeds x, y and z to the
 * graph.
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
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.sensors.utils.CommonSensorOperations;
import com.welmeto.sensormultitool.sensors.utils.UnitsUtils;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.view.utils.ShotUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LinearAccelerationFragment extends BaseFragment implements SensorEventListener{
		
	private ImageView image;
	private TextView  XValue,YValue,ZValue;
	private SensorManager mSensorManager;
	private Sensor mLinearAcceleration;
	
	/**
	 * Default shared preferences, looked up again on each sensor event and in onResume when still
	 * null.
	 */
	private SharedPreferences mPrefs;
	/**
	 * Preference value naming the unit, or "acceleration_ms" when unset. Every conversion through
	 * UnitsUtils uses it.
	 */
	private String accelerationUnit;
	/**
	 * Display label for the chosen unit. Unlike in the other fragments it is not final, because it
	 * changes with the preference.
	 */
	private String measure;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_fragment, container, false);
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	  mPrefs =  PreferenceManager.getDefaultSharedPreferences(getActivity());
	  // Read before the sections are built, so the first labels already use the chosen unit.
	  accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
	  measure= UnitsUtils.getAccelerationMeasure(accelerationUnit);
	 
	  mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
	  // TYPE_LINEAR_ACCELERATION reports acceleration along each axis with gravity excluded.
	  mLinearAcceleration = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
	  LayoutInflater inflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  
	  // Assigned before the sections are built, because updateDetailsData searches inside it.
	  mainLinear = getView().findViewById(R.id.main_linear);
	  
	  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	  // Margins are in pixels, giving a 12 px gap above each section.
	  params.setMargins(0, 12, 0, 0);
	  addInfo(params,inflater);
	  addDetails(params,inflater);
	  addGraph(params,inflater);
	 }
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteInfoLayout()
	 */
	@Override
	protected View getConcreteInfoLayout(LayoutInflater inflater) {
		
		/* sensor info */
        RelativeLayout relativeLayout =  (RelativeLayout)inflater.inflate(R.layout.xyz_fragment,null);
        // Kept so each sensor event can write the axis texts directly.
        this.image=relativeLayout.findViewById(R.id.image);
		this.XValue=relativeLayout.findViewById(R.id.x_value);
		this.YValue=relativeLayout.findViewById(R.id.y_value);
		this.ZValue=relativeLayout.findViewById(R.id.z_value);
		this.image.setImageResource(R.drawable.ico_accelerometer);
		
		return relativeLayout;
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getShotInfoLayout()
	 */
	@Override
	protected View getShotInfoLayout(Shot sensorShot, LayoutInflater inflater) {
		return ShotUtils.getShotXYZLayout(sensorShot, inflater);
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getShot()
	 */
	@Override
	protected Shot getShot(View infoLayout, Date sensorDate) {
		// Tagged with TYPE_LINEAR_ACCELERATION. The values are stored as the displayed texts, so
		// they keep whatever unit was active at capture time.
		return ShotUtils.getShotXYZ(infoLayout,Sensor.TYPE_LINEAR_ACCELERATION,sensorDate);
	}
	
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteDetailsLayout()
	 */
	@Override
	protected View getConcreteDetailsLayout(LayoutInflater inflater) {
		RelativeLayout relativeLayout =  (RelativeLayout)inflater.inflate(R.layout.details_fragment,null);
		// Fills the sensor description. updateDetailsData then rewrites resolution and maximum
		// range in the chosen unit.
		CommonSensorOperations.setDetails(mLinearAcceleration,relativeLayout);
		
		return relativeLayout;
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#updateDetailsData(Sensor sensor)
	 */
	@Override
	protected void updateDetailsData(Sensor sensor) {
		// Requires the details section inside mainLinear, so addDetails must have run first.
		RelativeLayout relativeLayout = mainLinear.findViewById(R.id.details_fragment);
		TextView resolutionValue=relativeLayout.findViewById(R.id.resolution_value);
		TextView maxRangeValue=relativeLayout.findViewById(R.id.max_range_value);
		
		// Resolution and maximum range are converted before formatting, so they agree with the
		// live values and the label.
		double resolution=UnitsUtils.getAccelerationValue(accelerationUnit, sensor.getResolution());
		resolutionValue.setText(UnitsUtils.doubleFormatted(resolution)+" "+measure);
		
		double maxRange=UnitsUtils.getAccelerationValue(accelerationUnit,sensor.getMaximumRange());
		maxRangeValue.setText(UnitsUtils.doubleFormatted(maxRange)+" "+measure);
		
		TextView graphTitle= mainLinear.findViewById(R.id.graph_right_title);
		graphTitle.setText(measure);
		
		// The converted maximum range sets the graph limits, keeping the axis in the same unit as
		// the plotted values.
		updateGraphicsLimits(maxRange);
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getInfoData()
	 */
	@Override
	protected String getInfoData(View infoLayout) {
		return CommonSensorOperations.getInfoData(infoLayout);
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getDetailsData()
	 */
	@Override
	protected String getDetailsData(View detailsLayout) {
		return CommonSensorOperations.getDetailsData(detailsLayout);
	}
	
	/**
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	/**
	 * @see android.hardware.SensorEventListener#onSensorChanged(Sensor event)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Re-reads the preference on every event, so the conversion follows the current setting.
		// The label in measure is refreshed only in onActivityCreated and onResume.
		mPrefs =  PreferenceManager.getDefaultSharedPreferences(getActivity());
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
		// Each axis passes through getAccelerationValue and is narrowed to float for both display
		// and the graph.
		float x = (float) UnitsUtils.getAccelerationValue(accelerationUnit,event.values[0]);
		float y = (float) UnitsUtils.getAccelerationValue(accelerationUnit,event.values[1]);
		float z = (float) UnitsUtils.getAccelerationValue(accelerationUnit,event.values[2]);
		
		// Two decimals in the default locale: 1.2345 is shown as "1.23" followed by the unit
		// label.
		XValue.setText(String.format("%.02f",x)+" "+measure);
		YValue.setText(String.format("%.02f",y)+" "+measure);
		ZValue.setText(String.format("%.02f",z)+" "+measure);
		// Inherited graph inputs, set in the same x, y, z order as the series list.
		currentGraphicValue1 = x;
		currentGraphicValue2 = y;
		currentGraphicValue3 = z;
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteGraphData()
	 */
	@Override
	protected List<GraphViewSeries> getConcreteGraphData() {
		// Each series starts empty. x, y and z are drawn blue, red and green with a line thickness
		// of 4.
		GraphViewSeries	accelerationX=new GraphViewSeries("x", new GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[0]);
		GraphViewSeries	accelerationY=new GraphViewSeries("y", new GraphViewSeriesStyle(Color.RED, 4), new GraphView.GraphViewData[0]);
		GraphViewSeries	accelerationZ=new GraphViewSeries("z", new GraphViewSeriesStyle(Color.GREEN, 4), new GraphView.GraphViewData[0]);  
		List<GraphViewSeries> data = new ArrayList<GraphViewSeries>(); 
		data.add(accelerationX);
		data.add(accelerationY);
		data.add(accelerationZ);
		
		return data;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		/* preferences data */
		// mPrefs is normally set in onActivityCreated. This check covers the case where it is
		// still null.
		if (mPrefs == null) {
			mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		}
		// Reloaded on every resume, so a unit changed while paused appears in the labels, details
		// and graph limits before events restart.
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
		measure= UnitsUtils.getAccelerationMeasure(accelerationUnit);
		// Must follow the unit and label refresh, because it formats and converts with both.
		updateDetailsData(mLinearAcceleration);
		// SENSOR_DELAY_UI registration, paired with unregistration in onPause.
		mSensorManager.registerListener(this, mLinearAcceleration, SensorManager.SENSOR_DELAY_UI);
		resumegraph();
	}

	@Override
	public void onPause() {
		super.onPause();
	    // Removes the registration made in onResume.
	    mSensorManager.unregisterListener(this);
	}

		
}
