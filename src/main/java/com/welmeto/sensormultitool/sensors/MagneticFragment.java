/*
 * Shows the magnetic field on three axes in microtesla, with a details panel and a three-line
 * graph. onActivityCreated looks up TYPE_MAGNETIC_FIELD, builds the sections through inherited
 * helpers and fills the details once. onResume only registers the listener and onPause removes it.
 * Each event updates the x, y and z texts and passes the values to the graph in series order. The
 * graph limit is a fixed 200 rather than the sensor's maximum range.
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

public class MagneticFragment extends BaseFragment implements SensorEventListener{
	
	private ImageView image;
	private TextView  XValue,YValue,ZValue;
	private SensorManager mSensorManager;
	private Sensor mMagnetic;
	
	/**
	 * Microtesla sign written as a Unicode escape. It is appended to every value and used as the
	 * graph title.
	 */
	private final String measure="\u00B5T";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_fragment, container, false);
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	   
	  mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
	  // TYPE_MAGNETIC_FIELD reports the field strength per axis in microtesla.
	  mMagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	  LayoutInflater inflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  
	  // Assigned before the sections are built, because updateDetailsData below searches inside
	  // it.
	  mainLinear = getView().findViewById(R.id.main_linear);
	  
	  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	  params.setMargins(0, 12, 0, 0);
	  addInfo(params,inflater);
	  addDetails(params,inflater);
	  addGraph(params,inflater);
	  
	  // Details are filled once here, after the sections exist. onResume does not refresh them.
	  updateDetailsData(mMagnetic);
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
		this.image.setImageResource(R.drawable.ico_magnet);
		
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
		// Tagged with TYPE_MAGNETIC_FIELD so the snapshot records which sensor produced the XYZ
		// texts.
		return ShotUtils.getShotXYZ(infoLayout,Sensor.TYPE_MAGNETIC_FIELD,sensorDate);
	}
	
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteDetailsLayout()
	 */
	@Override
	protected View getConcreteDetailsLayout(LayoutInflater inflater) {
		RelativeLayout relativeLayout =  (RelativeLayout)inflater.inflate(R.layout.details_fragment,null);
		// Fills the sensor description. updateDetailsData then writes resolution and range with
		// the µT suffix.
		CommonSensorOperations.setDetails(mMagnetic,relativeLayout);
		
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
		
		resolutionValue.setText(UnitsUtils.doubleFormatted(sensor.getResolution())+" "+measure);
		maxRangeValue.setText(UnitsUtils.doubleFormatted(sensor.getMaximumRange())+" "+measure);
		
		TextView graphTitle= mainLinear.findViewById(R.id.graph_right_title);
		graphTitle.setText(measure);
		// A fixed limit of 200 goes to the inherited updateGraphicsLimits. getMaximumRange is only
		// shown as text here.
		updateGraphicsLimits(200d);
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
		// values[0..2] are the field components along x, y and z.
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		// Two decimals in the default locale: 45.678 is shown as "45.68 µT".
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
		GraphViewSeries	fieldX=new GraphViewSeries("x", new GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[0]);
		GraphViewSeries	fieldY=new GraphViewSeries("y", new GraphViewSeriesStyle(Color.RED, 4), new GraphView.GraphViewData[0]);
		GraphViewSeries	fieldZ=new GraphViewSeries("z", new GraphViewSeriesStyle(Color.GREEN, 4), new GraphView.GraphViewData[0]);  
		List<GraphViewSeries> data = new ArrayList<GraphViewSeries>(); 
		data.add(fieldX);
		data.add(fieldY);
		data.add(fieldZ);
		return data;
	}
	
	@Override
	public void onResume() {
		// Registration at SENSOR_DELAY_UI pairs with unregistration in onPause.
		super.onResume();
		// register this class as a listener for the magnetic field sensor
	    mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_UI);
		resumegraph();
	}

	@Override
	public void onPause() {
		super.onPause();
	    // Removes the registration made in onResume, so no events arrive while paused.
	    mSensorManager.unregisterListener(this);
	}
		
}
