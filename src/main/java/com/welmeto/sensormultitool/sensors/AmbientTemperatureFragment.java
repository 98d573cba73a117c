/*
 * Shows the device temperature in the unit chosen in settings. It prefers the ambient temperature
 * sensor and falls back to the older temperature sensor type. The flow follows the other sensor
 * fragments: onActivityCreated builds the info, details and graph sections into mainLinear, sensor
 * events convert values[0] and update the label and currentGraphicValue1, and onResume and onPause
 * register and unregister the listener. Unlike the accelerometer screen, it builds its own
 * single-value Shot and shot layout, and its graph limits start at zero when the unit label is
 * "K".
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
import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.sensors.utils.CommonSensorOperations;
import com.welmeto.sensormultitool.sensors.utils.UnitsUtils;
import com.welmeto.sensormultitool.shots.model.Shot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AmbientTemperatureFragment extends BaseFragment implements SensorEventListener {
	
	private SensorManager mSensorManager;
	private Sensor mAmbientTemperature;
	private TextView temperatureValue;
	/**
	 * This is the temperature unit label; it is refreshed on every resume.
	 */
	private String measure;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.common_fragment, container, false);
	    return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// The unit comes from UnitsUtils using the activity context rather than from a preference
		// key read here.
		measure = UnitsUtils.getTemperatureMeasure(getActivity());

		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

		if(mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null) {
            mAmbientTemperature = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        } else {
            // try to get temperature sensor when ambient sensor not found
            mAmbientTemperature = mSensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
        }

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mainLinear = getView().findViewById(R.id.main_linear);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 12, 0 , 0);

		addInfo(params, inflater);
		addDetails(params, inflater);
		addGraph(params, inflater);

	}

	@Override
	protected View getConcreteInfoLayout(LayoutInflater inflater) {

		// The value TextView is kept in a field so that onSensorChanged and getInfoData can reach
		// it.
		RelativeLayout fragmentLayout = (RelativeLayout) inflater.inflate(R.layout.ambient_temperature_fragment,null);
		temperatureValue = fragmentLayout.findViewById(R.id.ambient_temperature_value);
		return fragmentLayout;

	}

	@Override
	protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
		
		// The shot view reuses the info layout with a picture icon and the saved text in place of
		// live data.
		RelativeLayout fragmentLayout = (RelativeLayout) inflater.inflate(R.layout.ambient_temperature_fragment,null);
		
		ImageView image = fragmentLayout.findViewById(R.id.ambient_image);
		image.setImageResource(R.drawable.ico_picture);
		
		TextView ambientTemperatureValue = fragmentLayout.findViewById(R.id.ambient_temperature_value);
		// Index 0 is the only value getShot stores, so any shot shown here needs at least one
		// value.
		ambientTemperatureValue.setText(shot.getSensorDataValues().get(0));

		return fragmentLayout;
		
	}

	@Override
	protected Shot getShot(View view,Date date) {

		// Names and values are parallel one-element lists copied from the displayed text, so the
		// saved value includes its unit label.
		ArrayList<String> names = new ArrayList<String>();
		names.add(((TextView) view.findViewById(R.id.ambient_temperature_name)).getText().toString());

		ArrayList<String> values = new ArrayList<String>();
		values.add(((TextView) view.findViewById(R.id.ambient_temperature_value)).getText().toString());

		Shot shot = new Shot();
		// The id is recorded as TYPE_AMBIENT_TEMPERATURE regardless of which sensor type was
		// picked in onActivityCreated.
		shot.setSensorId(Sensor.TYPE_AMBIENT_TEMPERATURE);
		shot.setSensorDate(date);
		shot.setSensorDataNames(names);
		shot.setSensorDataValues(values);
		
		return shot;

	}

	@Override
	protected View getConcreteDetailsLayout(LayoutInflater inflater) {

		RelativeLayout fragmentLayout = (RelativeLayout) inflater.inflate(R.layout.details_fragment,null);
		CommonSensorOperations.setDetails(mAmbientTemperature, fragmentLayout);

		return fragmentLayout;

	}

	@Override
	protected void updateDetailsData(Sensor sensor) {

		RelativeLayout fragmentLayout = mainLinear.findViewById(R.id.details_fragment);
		TextView resolution = fragmentLayout.findViewById(R.id.resolution_value);
		TextView maxRange = fragmentLayout.findViewById(R.id.max_range_value);

		// Resolution and range are shown with one decimal in the selected unit.
		resolution.setText(String.format("%.01f", UnitsUtils.getTemperatureValue(getActivity(), sensor.getResolution())) + " " + measure);

        // The converted maximum range also becomes the graph's upper Y bound.
        double value = UnitsUtils.getTemperatureValue(getActivity(), sensor.getMaximumRange());
		String maxRangeText = String.format("%.01f", value) + " " + measure;
		maxRange.setText(maxRangeText);

		TextView scale = mainLinear.findViewById(R.id.graph_right_title);
		scale.setText(measure);

		updateGraphicsLimits(value);

	}

	@Override
	protected void updateGraphicsLimits(Double value) {

		Double minimumY;

		// Kelvin has no negative values
		if("K".equals(measure)) {
			minimumY = 0.0;
		} else {
			minimumY = -value;
		}

		if(!value.isNaN()) {
			graphView.setManualYAxisBounds(value, minimumY);
		}

	}

	@Override
	protected List<GraphViewSeries> getConcreteGraphData() {
		
		List<GraphViewSeries> graphViewSeriesList = new ArrayList<GraphViewSeries>();
		
		// A single series is titled with the unit label; its legend is hidden because there is
		// nothing to tell apart.
		graphViewSeriesList.add(new GraphViewSeries(measure,new GraphViewSeries.GraphViewSeriesStyle(Color.BLUE,4),new GraphView.GraphViewData[] {}));

		graphView.setShowLegend(false);
		
		return graphViewSeriesList;
		
	}
	
	@Override
	protected String getInfoData(View view) {
		
		// Returns the name label and the current reading as one string, such as the name followed
		// by the displayed value.
		return ((TextView) view.findViewById(R.id.ambient_temperature_name)).getText() + " " + temperatureValue.getText();
		
	}
	
	@Override
	protected String getDetailsData(View view) {
		
		return CommonSensorOperations.getDetailsData(view);
		
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		return;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// values[0] holds the temperature reading, which is converted into the selected unit.
		double ambientTemp = UnitsUtils.getTemperatureValue(getActivity(), event.values[0]);
		currentGraphicValue1 = (float) ambientTemp;

		// The unit label is recomputed on each event instead of using the measure field.
		temperatureValue.setText(String.format("%.01f", ambientTemp) + " "
						+ UnitsUtils.getTemperatureMeasure(getActivity()));

	}

	@Override
	public void onResume() {
		
		super.onResume();

		// The measure label must be refreshed before updateDetailsData, because that method writes
		// measure into the details and the graph title.
		measure = UnitsUtils.getTemperatureMeasure(getActivity());
		updateDetailsData(mAmbientTemperature);
		mSensorManager.registerListener(this, mAmbientTemperature,SensorManager.SENSOR_DELAY_UI);
        resumegraph();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering stops temperature events while the fragment is paused.
		mSensorManager.unregisterListener(this);
	}
	
}
