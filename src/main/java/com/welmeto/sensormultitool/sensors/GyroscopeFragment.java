/*
 * Shows live gyroscope readings as three axis values in rad/s, along with a sensor details panel
 * and a three-line graph, on the shared common_fragment screen. onActivityCreated looks up the
 * sensor and builds the info, details and graph sections through inherited helpers, which use the
 * layout and series hooks overridden below. onResume fills the details panel and graph limits,
 * then registers for sensor events, and onPause unregisters. Each event rewrites the axis texts
 * and leaves x, y and z in inherited fields in the same order as the series built by
 * getConcreteGraphData.
 */
package com.welmeto.sensormultitool.sensors;

import android.content.Context;
import android.graphics.Color;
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

public class GyroscopeFragment extends BaseFragment implements SensorEventListener{
	
	private ImageView image;
	/**
	 * Cached by getConcreteInfoLayout and written by onSensorChanged, so the info section must
	 * exist before the listener is registered in onResume.
	 */
	private TextView  XValue,YValue,ZValue;
	private SensorManager mSensorManager;
	private Sensor mGyroscope;
	
	/**
	 * Unit suffix appended to every displayed value and also used as the graph's right-hand title.
	 */
	private final String measure="rad/s";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		// Inflated without attaching. The sections are added later in onActivityCreated, once
		// getActivity() and getView() are available.
		return inflater.inflate(R.layout.common_fragment, container, false);
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	   
	  mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
	  mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
	  LayoutInflater inflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  
	  // updateDetailsData searches this inherited container later, so it must be assigned before
	  // the sections are added and before onResume runs.
	  mainLinear = getView().findViewById(R.id.main_linear);
	  
	  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	  // setMargins takes pixels, so sections get a 12 px top gap regardless of screen density.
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
        // Keeps the views of this freshly inflated section so sensor events can update them
        // directly, without searching the view tree on each event.
        this.image=relativeLayout.findViewById(R.id.image);
		this.XValue=relativeLayout.findViewById(R.id.x_value);
		this.YValue=relativeLayout.findViewById(R.id.y_value);
		this.ZValue=relativeLayout.findViewById(R.id.z_value);
		this.image.setImageResource(R.drawable.ico_gyroscope);
		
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
		// Builds the saved snapshot from the texts currently shown in the info section. It is
		// tagged with the gyroscope type so it differs from the other XYZ fragments that share
		// ShotUtils.
		return ShotUtils.getShotXYZ(infoLayout,Sensor.TYPE_GYROSCOPE,sensorDate);
	}
	
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteDetailsLayout()
	 */
	@Override
	protected View getConcreteDetailsLayout(LayoutInflater inflater) {
		RelativeLayout relativeLayout =  (RelativeLayout)inflater.inflate(R.layout.details_fragment,null);
		// Fills the sensor description. The resolution and maximum range texts are then written
		// again with the rad/s suffix by updateDetailsData.
		CommonSensorOperations.setDetails(mGyroscope,relativeLayout);
		return relativeLayout;
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#updateDetailsData(Sensor sensor)
	 */
	@Override
	protected void updateDetailsData(Sensor sensor) {
		// Looks up the already attached details section inside mainLinear, so addDetails must have
		// run first. onResume calls this only after onActivityCreated.
		RelativeLayout relativeLayout = mainLinear.findViewById(R.id.details_fragment);
		TextView resolutionValue=relativeLayout.findViewById(R.id.resolution_value);
		TextView maxRangeValue=relativeLayout.findViewById(R.id.max_range_value);
		
		resolutionValue.setText(UnitsUtils.doubleFormatted(sensor.getResolution())+" "+measure);
		double maxRange = sensor.getMaximumRange();
		maxRangeValue.setText(UnitsUtils.doubleFormatted(maxRange)+" "+measure);
		
		TextView graphTitle= mainLinear.findViewById(R.id.graph_right_title);
		graphTitle.setText(measure);
		// The graph limits follow the sensor's own maximum range, so the Y scale matches what the
		// hardware can report.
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
		// For TYPE_GYROSCOPE, values[0..2] are the rotation rates around the x, y and z axes in
		// rad/s.
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		// "%.02f" gives two decimals in the default locale, so 0.1234 is shown as "0.12 rad/s".
		XValue.setText(String.format("%.02f",x)+" "+measure);
		YValue.setText(String.format("%.02f",y)+" "+measure);
		ZValue.setText(String.format("%.02f",z)+" "+measure);
		// Only the newest event's readings are kept for the graph. Each event overwrites the
		// previous one.
		currentGraphicValue1 = x;
		currentGraphicValue2 = y;
		currentGraphicValue3 = z;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on every resume before registering at SENSOR_DELAY_UI, so labels and limits
		// are in place when events start. Registration here pairs with unregistration in onPause.
		updateDetailsData(mGyroscope);
		// register this class as a listener for the gyroscope sensor
	    mSensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_UI);
		resumegraph();
	}

	@Override
	public void onPause() {
		super.onPause();
	    // Removes the registration made in onResume, so no events arrive while the fragment is
	    // paused.
	    mSensorManager.unregisterListener(this);
	}

	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteGraphData()
	 */
	@Override
	protected List<GraphViewSeries> getConcreteGraphData() {
		// Each series starts empty. x, y and z are drawn blue, red and green with a line thickness
		// of 4.
		GraphViewSeries	rotationX=new GraphViewSeries("x", new GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[0]);
		GraphViewSeries	rotationY=new GraphViewSeries("y", new GraphViewSeriesStyle(Color.RED, 4), new GraphView.GraphViewData[0]);
		GraphViewSeries	rotationZ=new GraphViewSeries("z", new GraphViewSeriesStyle(Color.GREEN, 4), new GraphView.GraphViewData[0]);  
		
		List<GraphViewSeries> data = new ArrayList<GraphViewSeries>(); 
		// The list order x, y, z matches currentGraphicValue1 to 3 as set in onSensorChanged.
		data.add(rotationX);
		data.add(rotationY);
		data.add(rotationZ);
		
		return data;
	}

		
}
