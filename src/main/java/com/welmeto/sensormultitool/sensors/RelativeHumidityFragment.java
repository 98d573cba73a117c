/*
 * Shows live relative humidity and, once an ambient temperature reading has also arrived, derives
 * the dew point and absolute humidity from the two. onActivityCreated looks up both sensors and
 * builds the info, details and graph sections. onResume registers this fragment as the listener
 * for the sensors, and onPause removes it. Sensor callbacks keep the latest humidity and
 * temperature in two nullable fields, and the derived values wait until both are set. getShot
 * stores the three shown strings as parallel name and value lists, and getShotInfoLayout rebuilds
 * a view from them by position.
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

/**
 * Relative Humidity class. All common functionality is located at the parent abstract class
 *
 */
public class RelativeHumidityFragment extends BaseFragment implements SensorEventListener {
    /**
     * Unit suffix added to humidity readings, also used as the graph series name and the
     * right-hand axis title.
     */
    private final String measure = "%";
//    TODO: Consider adding handlers to avoit errors when no sensors are present
    private SensorManager mSensorManager;
    /**
     * Both sensors come from getDefaultSensor, which returns null when the device has no sensor of
     * that type.
     */
    private Sensor mHumidity;
    private Sensor mAmbientTemperature;

    private TextView humidityValue;
    private TextView absoluteHumidityValue;
    private TextView dewPointValue;

    /**
     * Latest readings, null until the first event of each type arrives; dew point and absolute
     * humidity are computed only once both are non-null.
     */
    Float mRelativeHumidity = null;
    Float mTemperature = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_fragment, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mHumidity = mSensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        mAmbientTemperature = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLinear = getView().findViewById(R.id.main_linear);
        LinearLayout.LayoutParams parametersInfo = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Every section gets the same 12 px top margin.
        parametersInfo.setMargins(0, 12, 0, 0);
        addInfo(parametersInfo, inflater);
        addDetails(parametersInfo, inflater);
        addGraph(parametersInfo, inflater);
        // Runs after the sections are added, because it searches mainLinear for the details and
        // graph title views and sets the graph's y bounds.
        updateDetailsData(mHumidity);
    }

    @Override
    protected void updateGraphicsLimits(Double maxDetailsValue) {
      // The y axis runs from 0 up to the sensor's maximum range, so a range of 100 gives an axis
      // from 0 to 100.
      graphView.setManualYAxisBounds(
              maxDetailsValue,
              0
      );
    }

    @Override
    protected List<GraphViewSeries> getConcreteGraphData() {
        List<GraphViewSeries> currentGraphData = new ArrayList<GraphViewSeries>();

        // One blue series of width 4 that starts empty; the legend is hidden because there is only
        // one line.
        currentGraphData.add(new GraphViewSeries(measure, new GraphViewSeries.GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[]{}));
        graphView.setShowLegend(false);
        return currentGraphData;
    }

    @Override
    protected View getConcreteInfoLayout(LayoutInflater inflater){
        RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.relative_humidity_fragment, null);
        humidityValue = info.findViewById(R.id.relative_humidity_value);
        dewPointValue = info.findViewById(R.id.dew_point_value);
        absoluteHumidityValue = info.findViewById(R.id.absolute_humidity_value);
        return info;
    }

    @Override
    protected void updateDetailsData(Sensor sensor) {
        RelativeLayout details = mainLinear.findViewById(R.id.details_fragment);
        TextView resolution = details.findViewById(R.id.resolution_value);
        TextView maxRange = details.findViewById(R.id.max_range_value);
        // Resolution and maximum range are each followed by a space and the % suffix.
        resolution.setText(UnitsUtils.doubleFormatted(sensor.getResolution())+ " " +measure);
        maxRange.setText(UnitsUtils.doubleFormatted(sensor.getMaximumRange()) + " " + measure);
        TextView gRightTitle = mainLinear.findViewById(R.id.graph_right_title);
        gRightTitle.setText(measure);
        // The float maximum range is widened to double and becomes the graph's upper bound.
        updateGraphicsLimits((double) sensor.getMaximumRange());
    }

    @Override
    protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
        // Builds a separate view from the same layout with local TextViews, so the fragment's
        // fields stay bound to the live info section.
        RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.relative_humidity_fragment, null);
        ImageView image = info.findViewById(R.id.drop_image);
        image.setImageResource(R.drawable.ico_picture);
        TextView humidityValue = info.findViewById(R.id.relative_humidity_value);
        TextView dewPointValue = info.findViewById(R.id.dew_point_value);
        TextView absoluteHumidityValue = info.findViewById(R.id.absolute_humidity_value);

        // Indexes 0, 1 and 2 match the order in which getShot adds relative humidity, dew point
        // and absolute humidity; a list with fewer than three entries throws
        // IndexOutOfBoundsException.
        humidityValue.setText(shot.getSensorDataValues().get(0));
        dewPointValue.setText(shot.getSensorDataValues().get(1));
        absoluteHumidityValue.setText(shot.getSensorDataValues().get(2));
        return info;
    }

    @Override
    protected Shot getShot (View infoData, Date date) {
        // Names and values are parallel lists filled in the same order, which getShotInfoLayout
        // relies on when it reads them back by index.
        ArrayList<String> names = new ArrayList<String>();
        names.add(((TextView) infoData.findViewById(R.id.relative_humidity_name)).getText().toString());
        names.add(((TextView) infoData.findViewById(R.id.dew_point_name)).getText().toString());
        names.add(((TextView) infoData.findViewById(R.id.absolute_humidity_name)).getText().toString());
        ArrayList<String> values = new ArrayList<String>();
        values.add(((TextView) infoData.findViewById(R.id.relative_humidity_value)).getText().toString());
        values.add(((TextView) infoData.findViewById(R.id.dew_point_value)).getText().toString());
        values.add(((TextView) infoData.findViewById(R.id.absolute_humidity_value)).getText().toString());

        Shot shot = new Shot();
        // The shot is tagged with the humidity sensor type, even though two of its values are
        // derived.
        shot.setSensorId(Sensor.TYPE_RELATIVE_HUMIDITY);
        shot.setSensorDate(date);
        shot.setSensorDataNames(names);
        shot.setSensorDataValues(values);
        return shot;
    }

    @Override
    protected View getConcreteDetailsLayout(LayoutInflater inflater){
        RelativeLayout info = (RelativeLayout) inflater.inflate(R.layout.details_fragment, null);
        CommonSensorOperations.setDetails(mHumidity, info);
        return info;
    }

    @Override
    protected String getInfoData(View infoData) {

        TextView relativeHumidityT = infoData.findViewById(R.id.relative_humidity_name);
        TextView dewPointT = infoData.findViewById(R.id.dew_point_name);
        TextView absoluteHumidity = infoData.findViewById(R.id.absolute_humidity_name);

        // Labels come from infoData but values from the fragment's live TextViews, giving three
        // "name value" lines joined by newlines.
        return relativeHumidityT.getText() + " " + humidityValue.getText() +
                "\n" + dewPointT.getText() + " " + dewPointValue.getText() +
                "\n" + absoluteHumidity.getText() + " " + absoluteHumidityValue.getText();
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
        // Both sensors share this listener, so the event's sensor type decides which field is
        // updated.
        if(event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            mTemperature = event.values[0];

        } else if(event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
            mRelativeHumidity = event.values[0];
            // One decimal place, so a reading of 45.27 shows as "45.3 %".
            humidityValue.setText(String.format("%.01f", mRelativeHumidity) + " " + measure);
            // Only the first graph slot is set, because this graph has a single series.
            currentGraphicValue1 = mRelativeHumidity;
        }
        // Recomputed on every event of either type once both readings exist, using the latest of
        // each; with no temperature sensor this block never runs and the two derived fields keep
        // their layout text.
        if(mTemperature != null && mRelativeHumidity != null){
            // The dew point is computed in degrees Celsius, then converted and labelled through
            // UnitsUtils for the chosen temperature unit.
            dewPointValue.setText(String.format("%.01f",
                            (UnitsUtils.getTemperatureValue(getActivity(),
                                    (float) calculateDewPoint(mTemperature, mRelativeHumidity)))
            ) + " "
            + UnitsUtils.getTemperatureMeasure(getActivity()));
            // Two decimal places, in grams per cubic metre.
            absoluteHumidityValue.setText(String.format("%.02f",
                            calculateAbsoluteHumidity(mTemperature, mRelativeHumidity))
                            + " grams/m\u00B3");
        }
    }

    /**
     * Takes temperature in Celsius and humidity in percent: gamma = ln(RH/100) + k*T/(c+T), and
     * the result is c*gamma/(k-gamma). For 20 °C at 50 %: ln 0.5 = -0.693, 17.62*20/263.12 =
     * 1.339, gamma = 0.646, and 243.12*0.646/16.974 gives about 9.3 °C. At 0 % the logarithm is
     * -Infinity and the result is NaN.
     */
    private double calculateDewPoint(double temp, double relHumid){
        double temp1;
        double temp2;
        double k = 17.62;
        double c = 243.12;
        relHumid/=100;
        temp1 = Math.log(relHumid) + ((k * temp) / (c + temp));
        // temp2 is k minus the same gamma computed on the line above.
        temp2 = k - (Math.log(relHumid) + ((k * temp) / (c + temp)));
        temp1 /= temp2;
        temp1*= c;
        return temp1;
    }

    /**
     * Vapour pressure in hPa is 6.112*exp(17.62T/(243.12+T)) scaled by RH/100; dividing it by the
     * Kelvin temperature and multiplying by 216.7 gives grams per cubic metre. For 20 °C at 50 %:
     * e = 0.5*6.112*3.816, about 11.66, and 11.66/293.15*216.7 is about 8.62 g/m³.
     */
    private double calculateAbsoluteHumidity(double temp, double relHumid){
        relHumid/=100;
        double e = relHumid * 6.112 * Math.exp((17.62 * temp)/ (243.12 + temp));
        double absHumid = e / (temp+273.15);
        absHumid*=216.7;
        return absHumid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The temperature sensor is optional, while the humidity sensor is registered in every
        // case, both at UI rate.
        if (mAmbientTemperature != null) {
            mSensorManager.registerListener(this,mAmbientTemperature,SensorManager.SENSOR_DELAY_UI);
        }
        mSensorManager.registerListener(this,mHumidity,SensorManager.SENSOR_DELAY_UI);
        resumegraph();
    }

    @Override
    public void onPause() {
        super.onPause();
        // One call removes this listener from both sensors.
        mSensorManager.unregisterListener(this);
    }
}
