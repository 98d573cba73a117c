/*
 * Displays the ambient light level in lux as a single value, with a details panel and a
 * single-series graph. Unlike the XYZ fragments, it builds its own info layout and snapshot from
 * light_fragment, storing one name and one value. onActivityCreated builds the sections and fills
 * the details immediately. onResume registers for events and onPause unregisters. Each event
 * updates the text and the first graph value, while the graph's lower Y bound is pinned to zero
 * with scaling enabled.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LightFragment extends BaseFragment implements SensorEventListener{
	
	private TextView  illuminanceValue;
	private SensorManager mSensorManager;
	private Sensor mLight;
	
	/**
	 * The lx suffix serves as the value unit, the series name and the graph's right-hand title.
	 */
	private final String measure="lx";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_fragment, container, false);
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	   
	  // TYPE_LIGHT reports a single illuminance value in lux.
	  mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
	  mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
	  LayoutInflater inflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  
	  // Assigned before the sections are built, because updateDetailsData below searches inside
	  // it.
	  mainLinear = getView().findViewById(R.id.main_linear);
	  
	  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	  params.setMargins(0, 12, 0, 0);
	  addInfo(params,inflater);
	  addDetails(params,inflater);
	  addGraph(params,inflater);
	  
	  // Details are filled once here, right after the sections exist. onResume does not repeat
	  // this.
	  updateDetailsData(mLight);
	 }
	
	 @Override
	 protected void updateGraphicsLimits(Double sensorRangeValue){
		 // In this override the argument becomes the minimum Y bound rather than a range.
		 // updateDetailsData passes 0, so the axis starts at zero lux, and setScalable enables
		 // scaling.
		 graphView.setManualYMinBound(sensorRangeValue);
		 graphView.setScalable(true);
	 }
	 
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteInfoLayout()
	 */
	@Override
	protected View getConcreteInfoLayout(LayoutInflater inflater) {
				
		/* sensor info */
		RelativeLayout relativeLayout =  (RelativeLayout)inflater.inflate(R.layout.light_fragment,null);
        // Cached because onSensorChanged writes it and getInfoData reads it directly.
        this.illuminanceValue=relativeLayout.findViewById(R.id.illuminance_value);
        
		return relativeLayout;
	}

	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getConcreteGraphData()
	 */
	@Override
	protected List<GraphViewSeries> getConcreteGraphData() {
		GraphViewSeries	illuminance=new GraphViewSeries(measure, new GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[0]);  
		List<GraphViewSeries> data = new ArrayList<GraphViewSeries>(); 
		data.add(illuminance);
		// There is only one series, so the legend is hidden. graphView must already exist when
		// this hook runs.
		graphView.setShowLegend(false);
		return data;
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getShotInfoLayout()
	 */
	@Override
	protected View getShotInfoLayout(Shot sensorShot, LayoutInflater inflater) {
		// Reuses the live info layout to show a saved snapshot: it swaps in the picture icon and
		// the stored value text.
		RelativeLayout relativeLayout =  (RelativeLayout)inflater.inflate(R.layout.light_fragment,null);
		ImageView light_image=relativeLayout.findViewById(R.id.light_image);
		TextView shotIlluminanceValue=relativeLayout.findViewById(R.id.illuminance_value);
		
		light_image.setImageResource(R.drawable.ico_picture);
		// Index 0 holds the only value, matching the single entry written by getShot. The text
		// already carries its unit, such as "312.5 lx".
		shotIlluminanceValue.setText(sensorShot.getSensorDataValues().get(0));
		
		return relativeLayout;
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getShot()
	 */
	@Override
	protected Shot getShot(View infoLayout, Date sensorDate) {
		// Names and values are parallel one-element lists: the label text and the displayed value
		// text, read from the info section at capture time.
		ArrayList<String> names=new ArrayList<String>();
		names.add(((TextView)infoLayout.findViewById(R.id.illuminance_name)).getText().toString());
		ArrayList<String> values=new ArrayList<String>();
		values.add(((TextView)infoLayout.findViewById(R.id.illuminance_value)).getText().toString());
		
		Shot shot = new Shot();
		// TYPE_LIGHT identifies the sensor that the snapshot came from.
		shot.setSensorId(Sensor.TYPE_LIGHT);
		shot.setSensorDate(sensorDate);
		shot.setSensorDataNames(names);
		shot.setSensorDataValues(values);
		
		return shot;
	}

	@Override
	protected View getConcreteDetailsLayout(LayoutInflater inflater) {
		RelativeLayout relativeLayout =  (RelativeLayout)inflater.inflate(R.layout.details_fragment,null);
		CommonSensorOperations.setDetails(mLight,relativeLayout);
		
		return relativeLayout;
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#updateDetailsData(Sensor sensor)
	 */
	@Override
	protected void updateDetailsData(Sensor sensor) {
		RelativeLayout relativeLayout = mainLinear.findViewById(R.id.details_fragment);
		TextView resolutionValue=relativeLayout.findViewById(R.id.resolution_value);
		TextView maxRangeValue=relativeLayout.findViewById(R.id.max_range_value);
		
		resolutionValue.setText(UnitsUtils.doubleFormatted(sensor.getResolution())+" "+measure);
		maxRangeValue.setText(UnitsUtils.doubleFormatted(sensor.getMaximumRange())+" "+measure);
		
		TextView graphTitle= mainLinear.findViewById(R.id.graph_right_title);
		graphTitle.setText(measure);
		// Passes 0 as the lower Y bound through this class's updateGraphicsLimits override. The
		// maximum range is shown as text but is not used for the graph.
		updateGraphicsLimits(0d);
	}
	
	/**
	 * @see com.welmeto.sensormultitool.sensors.BaseFragment#getInfoData()
	 */
	@Override
	protected String getInfoData(View infoLayout) {
		TextView tvName = infoLayout.findViewById(R.id.illuminance_name);
		// The name comes from the passed layout and the value from the cached live view, joined by
		// a space.
		return tvName.getText()+" "+illuminanceValue.getText();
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
		// For TYPE_LIGHT, values[0] is the illuminance in lux.
		float sensorValue = event.values[0];
		// One decimal in the default locale, so 312.46 is shown as "312.5 lx".
		this.illuminanceValue.setText(String.format("%.01f",sensorValue)+" "+measure);
		// Only the first graph value is set, since getConcreteGraphData builds a single series.
		currentGraphicValue1 = sensorValue;
	}
	
	@Override
	public void onResume() {
		// Registration here at SENSOR_DELAY_UI and unregistration in onPause mean events arrive
		// only while the fragment is resumed.
		super.onResume();
		// register this class as a listener for the light sensor
	    mSensorManager.registerListener(this, mLight, SensorManager.SENSOR_DELAY_UI);
		resumegraph();
	}

	@Override
	public void onPause() {
		super.onPause();
	    // Removes the registration made in onResume.
	    mSensorManager.unregisterListener(this);
	}
		
}
