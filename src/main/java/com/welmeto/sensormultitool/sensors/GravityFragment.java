/*
 * Reads the device gravity sensor and shows its x, y and z components in the acceleration unit
 * chosen in shared preferences. It also feeds the same three values into the inherited graph and
 * shows sensor resolution and range in that unit. Views are built once in onActivityCreated.
 * onResume rereads the unit, refreshes the details and graph limits, registers the listener and
 * resumes the graph, and onPause unregisters it.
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

import com.jjoe64.graphview.GraphView.GraphViewData;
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

public class GravityFragment extends BaseFragment implements SensorEventListener {
	
	private SensorManager mSensorManager;
	private Sensor mGravity;
	private TextView XValue;
	private TextView YValue;
	private TextView ZValue;
	private ImageView image;
	/**
	 * Preference value for the acceleration unit; "acceleration_ms" is the default when none is
	 * set.
	 */
	private String accelerationUnit;
	/**
	 * Unit label appended to every displayed number, derived from accelerationUnit.
	 */
	private String measure;
	private SharedPreferences mPrefs;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_fragment, container, false );
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
		measure = UnitsUtils.getAccelerationMeasure(accelerationUnit);
		
		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The default gravity sensor is reused for live readings and for the details section.
        mGravity = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainLinear = getView().findViewById(R.id.main_linear);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 12, 0, 0);
		
		// Sections stack in call order: info, sensor details, then graph.
		addInfo(lp, inflater);
		addDetails(lp, inflater);
		addGraph(lp, inflater);
		
	}

	
	@Override
	protected View getConcreteInfoLayout(LayoutInflater inflater) {
		RelativeLayout layoutInfo = (RelativeLayout) inflater.inflate(R.layout.xyz_fragment, null);
		image = layoutInfo.findViewById(R.id.image);
		XValue = layoutInfo.findViewById(R.id.x_value);
		YValue = layoutInfo.findViewById(R.id.y_value);
		ZValue = layoutInfo.findViewById(R.id.z_value);
		image.setImageResource(R.drawable.ico_gravity);
		
		return layoutInfo;
	}
	
	@Override
	protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
		return ShotUtils.getShotXYZLayout(shot, inflater);
	}
	
	@Override
	protected Shot getShot(View view, Date date) {
		return ShotUtils.getShotXYZ(view, Sensor.TYPE_GRAVITY, date);
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// The unit preference is reread on every event, so new readings use a changed setting. The
		// label in measure is refreshed only in onActivityCreated and onResume.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
		
		float valueX = (float) UnitsUtils.getAccelerationValue(accelerationUnit, event.values[0]);
		float valueY = (float) UnitsUtils.getAccelerationValue(accelerationUnit, event.values[1]);
		float valueZ = (float) UnitsUtils.getAccelerationValue(accelerationUnit, event.values[2]);
		
		// "%.02f" prints two decimals, so 9.806 becomes "9.81".
		XValue.setText(String.format("%.02f", valueX) + " " + measure);
		YValue.setText(String.format("%.02f", valueY) + " " + measure);
		ZValue.setText(String.format("%.02f", valueZ) + " " + measure);
		
		// Hands the converted components to the inherited graph fields, one per series returned by
		// getConcreteGraphData.
		currentGraphicValue1 = valueX;
		currentGraphicValue2 = valueY;
		currentGraphicValue3 = valueZ;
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
	protected View getConcreteDetailsLayout(LayoutInflater inflater) {
		RelativeLayout layoutDetails = (RelativeLayout) inflater.inflate(R.layout.details_fragment, null);
		// Fills the details layout from mGravity, so the sensor must be fetched before this layout
		// is built.
		CommonSensorOperations.setDetails(mGravity, layoutDetails);
		return layoutDetails;
	}
	
	
	@Override
	protected void updateDetailsData(Sensor sensor) {
		RelativeLayout layoutDetails = mainLinear.findViewById(R.id.details_fragment);
		TextView resolution = layoutDetails.findViewById(R.id.resolution_value);
		TextView maxRange = layoutDetails.findViewById(R.id.max_range_value);
		resolution.setText(UnitsUtils.doubleFormatted(UnitsUtils.getAccelerationValue(accelerationUnit, sensor.getResolution())) + " " + measure);
		maxRange.setText(UnitsUtils.doubleFormatted(UnitsUtils.getAccelerationValue(accelerationUnit, sensor.getMaximumRange())) + " " + measure);
		
		// Sets the graph limit to roughly one standard gravity in the active unit: 9.8 m/s², or
		// 32.15223102 ft/s², which is 9.8 / 0.3048.
		double value = 9.8;
		if("acceleration_fts".equals(accelerationUnit)) {
			value = 32.15223102;
		}
		TextView rightTitle  = mainLinear.findViewById(R.id.graph_right_title);
		rightTitle.setText(measure);
		updateGraphicsLimits(value);
	}
	
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	
	@Override
	protected List<GraphViewSeries> getConcreteGraphData() {
		// Three empty series in order x (blue), y (red), z (green), each 4 px wide.
		List<GraphViewSeries> auxSeries = new ArrayList<GraphViewSeries>();
		auxSeries.add(new GraphViewSeries("x", new GraphViewSeriesStyle(Color.BLUE, 4), new GraphViewData[] {}));
		auxSeries.add(new GraphViewSeries("y", new GraphViewSeriesStyle(Color.RED, 4), new GraphViewData[] {}));
		auxSeries.add(new GraphViewSeries("z", new GraphViewSeriesStyle(Color.GREEN, 4), new GraphViewData[] {}));
		
		return auxSeries;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if (mPrefs == null) {
			mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		}
		accelerationUnit = mPrefs.getString("acceleration_unit", "acceleration_ms");
		measure = UnitsUtils.getAccelerationMeasure(accelerationUnit);
		// Details and graph limits are refreshed before registering, so they already match the
		// current unit when the first reading arrives.
		updateDetailsData(mGravity);
		// SENSOR_DELAY_UI requests a rate suited to on-screen updates rather than the fastest one.
		mSensorManager.registerListener(this, mGravity, SensorManager.SENSOR_DELAY_UI);
		resumegraph();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Unregisters this listener from every sensor, which stops readings while the fragment is
		// not visible.
		mSensorManager.unregisterListener(this);
	}
	
}
