/*
 * Shows the device's pitch, roll and azimuth as text, as a rotating compass image and as three
 * graph series, all computed from the accelerometer and magnetometer. onActivityCreated looks up
 * both sensors and builds the info, compass and graph sections. onResume reads the angle unit,
 * registers both sensors and sets the graph limits, and onPause unregisters them. Each sensor
 * event updates one cached reading. Once both readings exist, the rotation matrix is remapped to
 * the screen orientation and turned into angles. The converted angles go to the text rows, to the
 * compass animation and to the inherited graph value fields, and shots store and show the three
 * values.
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
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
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
import com.welmeto.sensormultitool.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrientationFragment extends BaseFragment implements SensorEventListener {

    private TextView XValue, XName;
    private TextView YValue, YName;
    private TextView ZValue, ZName;
    private ImageView compassImage;

    private SensorManager mSensorManager;
    private Sensor mAccelerometer, mMagnetic;

    private ImageView image;

    /**
     * Latest accelerometer and magnetometer readings. Both stay null until their sensor first
     * reports, and no angles are computed before both are set.
     */
    private float[] mGravity = null;
    private float[] mGeomagnetic = null;

    private SharedPreferences mPrefs;

    /**
     * Rotation in degrees last applied to the compass image. Each new animation starts from it, so
     * the image turns on from where it stopped.
     */
    private float currentDegree = 0f;

    /**
     * Unit label appended to every displayed angle and used as the graph's right-hand title.
     */
    private String measure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The angle unit preference defaults to degrees when unset. The same key is read again in
        // onResume and on every sensor event.
        measure = UnitsUtils.getAngleMeasure(mPrefs.getString("angle_unit", "angle_degree"));

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mMagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // addCompass appends to mainLinear, so mainLinear must be assigned before the sections are
        // added.
        mainLinear = getView().findViewById(R.id.main_linear);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 0);

        addInfo(params, inflater);
        addCompass(params, inflater);
        addGraph(params, inflater);
    }

    @Override
    protected View getConcreteInfoLayout(LayoutInflater inflater) {
        RelativeLayout infoLayout = (RelativeLayout) inflater.inflate(R.layout.xyz_fragment, null);

        image = infoLayout.findViewById(R.id.image);
        XValue = infoLayout.findViewById(R.id.x_value);
        YValue = infoLayout.findViewById(R.id.y_value);
        ZValue = infoLayout.findViewById(R.id.z_value);
        XName = infoLayout.findViewById(R.id.x_name);
        YName = infoLayout.findViewById(R.id.y_name);
        ZName = infoLayout.findViewById(R.id.z_name);

        // The generic X, Y and Z rows are relabelled as pitch, roll and azimuth, matching the
        // order in which onSensorChanged fills them.
        XName.setText(getString(R.string.pitch) + " :");
        YName.setText(getString(R.string.roll) + " :");
        ZName.setText(getString(R.string.azimuth) + " :");

        image.setImageResource(R.drawable.ico_orientation);

        return infoLayout;
    }

    @Override
    protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
        RelativeLayout shotInfoLayout = (RelativeLayout) inflater.inflate(R.layout.xyz_fragment, null);

        ImageView oImage = shotInfoLayout.findViewById(R.id.image);
        TextView oXName = shotInfoLayout.findViewById(R.id.x_name);
        TextView oYName = shotInfoLayout.findViewById(R.id.y_name);
        TextView oZName = shotInfoLayout.findViewById(R.id.z_name);
        TextView oXValue = shotInfoLayout.findViewById(R.id.x_value);
        TextView oYValue = shotInfoLayout.findViewById(R.id.y_value);
        TextView oZValue = shotInfoLayout.findViewById(R.id.z_value);

        oImage.setImageResource(R.drawable.ico_picture);
        oXName.setText(getString(R.string.pitch_info));
        oYName.setText(getString(R.string.roll_info));
        oZName.setText(getString(R.string.azimuth_info));
        // Reads the first three stored values as pitch, roll and azimuth. A shot with fewer than
        // three values makes get throw IndexOutOfBoundsException.
        oXValue.setText(shot.getSensorDataValues().get(0));
        oYValue.setText(shot.getSensorDataValues().get(1));
        oZValue.setText(shot.getSensorDataValues().get(2));

        return shotInfoLayout;
    }

    @Override
    protected Shot getShot(View view, Date date) {
        return ShotUtils.getShotXYZ(view, Utils.SENSOR_ORIENTATION_ID, date);
    }

    @Override
    protected String getInfoData(View view) {
        return CommonSensorOperations.getInfoData(view);
    }

    private void addCompass(LinearLayout.LayoutParams params, LayoutInflater inflater) {
        RelativeLayout compassLayout = (RelativeLayout) inflater.inflate(R.layout.compass_fragment, null);
        compassLayout.setLayoutParams(params);
        mainLinear.addView(compassLayout);
        compassImage = compassLayout.findViewById(R.id.compass_image);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Values are cloned so the cached reading does not depend on the event object, which
            // the framework may reuse.
            mGravity = sensorEvent.values.clone();
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = sensorEvent.values.clone();
        }

        if (mGravity != null && mGeomagnetic != null) {
            float R[] = new float[9];
            float I[] = new float[9];

            // determine the rotation matrix
            if (SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic)) {
                String unit = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("angle_unit", "angle_degree");
                float orientation[] = new float[3];
                // The matrix is remapped to the current screen rotation before getOrientation.
                // getOrientation then fills azimuth, pitch and roll in radians at indexes 0, 1 and
                // 2.
                float outR[] = screenRemap(R);
                SensorManager.getOrientation(outR, orientation);

                double pitch = (float) UnitsUtils.getAngleValue(unit, orientation[1]);
                double roll = (float) UnitsUtils.getAngleValue(unit, orientation[2]);
                double azimuth = (float) UnitsUtils.getAngleValue(unit, orientation[0]);

                double azimuthDegree;

                // The compass always needs degrees. With the degree unit the converted azimuth is
                // reused; otherwise the radian value is converted to degrees separately. Both
                // paths round to two decimals: for example, 45.678 becomes round(4567.8) = 4568,
                // then 45.68.
                if ("angle_degree".equals(unit)) {
                    long num = Math.round(azimuth * 100);
                    azimuthDegree = num / 100.0;
                } else {
                    long num = Math.round((UnitsUtils.getAngleValue("angle_degree", orientation[0]))* 100);
                    azimuthDegree = num / 100.0;

                }

                XValue.setText(UnitsUtils.getAngleString(unit, pitch) + " " + measure);
                YValue.setText(UnitsUtils.getAngleString(unit, roll) + " " + measure);
                ZValue.setText(UnitsUtils.getAngleString(unit, azimuth) + " " + measure);

                // Negated so the image turns opposite to the heading: a heading of 90 rotates the
                // image to -90.
                float newDegree = (float) -azimuthDegree;

                // Rotates around the image centre, 0.5 of its own width and height, from the
                // previously applied angle to the new one.
                RotateAnimation ra = new RotateAnimation(
                        currentDegree,
                        newDegree,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);

                ra.setDuration(210);
                // Fill-after keeps the image at the end angle once the 210 ms animation finishes,
                // instead of snapping back to the layout rotation.
                ra.setFillAfter(true);

                compassImage.startAnimation(ra);
                currentDegree = newDegree;

                // Graph values follow the series order built in getConcreteGraphData: pitch, roll,
                // azimuth.
                currentGraphicValue1 = (float) pitch;
                currentGraphicValue2 = (float) roll;
                currentGraphicValue3 = (float) azimuth;
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Builds three empty series with stroke width 4: blue pitch, red roll and green azimuth. Their
     * order must match the graph values set in onSensorChanged.
     */
    @Override
    protected List<GraphViewSeries> getConcreteGraphData() {
        List<GraphViewSeries> seriesList = new ArrayList<>();

        seriesList.add(new GraphViewSeries(getString(R.string.pitch), new GraphViewSeries.GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[0]));
        seriesList.add(new GraphViewSeries(getString(R.string.roll), new GraphViewSeries.GraphViewSeriesStyle(Color.RED, 4), new GraphView.GraphViewData[0]));
        seriesList.add(new GraphViewSeries(getString(R.string.azimuth), new GraphViewSeries.GraphViewSeriesStyle(Color.GREEN, 4), new GraphView.GraphViewData[0]));

        graphView.getGraphViewStyle().setLegendWidth(180);

        return seriesList;
    }

    /**
     * Returns a new 9-element matrix with the axes swapped or negated to match the display
     * rotation. For example, at ROTATION_90 the device Y axis becomes the screen X and minus X
     * becomes the screen Y. An unmatched rotation keeps the X/Y mapping.
     */
    private float[] screenRemap(float[] values) {
        float[] outR = new float[9];
        int screenRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int axisX = SensorManager.AXIS_X;
        int axisY = SensorManager.AXIS_Y;

        switch (screenRotation) {
            case Surface.ROTATION_0:
                axisX = SensorManager.AXIS_X;
                axisY = SensorManager.AXIS_Y;
                break;
            case Surface.ROTATION_90:
                axisX = SensorManager.AXIS_Y;
                axisY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                axisX = SensorManager.AXIS_MINUS_X;
                axisY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                axisX = SensorManager.AXIS_MINUS_Y;
                axisY = SensorManager.AXIS_X;
                break;
        }

        SensorManager.remapCoordinateSystem(values,
                axisX,
                axisY,
                outR);

        return outR;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the preferences here as well if they are not set yet, so the unit below can always
        // be read.
        if (mPrefs == null) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        // Reading the unit on each resume lets a changed preference take effect for the label, the
        // graph limits and the graph title.
        String unit = mPrefs.getString("angle_unit", "angle_degree");
        measure = UnitsUtils.getAngleMeasure(unit);

        // Both sensors are needed before any angle can be computed, and onPause unregisters them
        // together.
        mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);

        // In degrees, azimuth and roll lie within ±180 and pitch within ±90, so 180 covers every
        // value; in radians π does.
        if ("angle_degree".equals(unit)) {
            updateGraphicsLimits(180d);
        } else {
            updateGraphicsLimits(Math.PI);
        }

        // The title needs no sensor, so null is passed.
        updateDetailsData(null);

        resumegraph();
    }

    /**
     * Here the details update only writes the current unit label into the graph's right-hand
     * title; the sensor argument is not used.
     */
    @Override
    protected void updateDetailsData(Sensor sensor) {
        ((TextView) mainLinear.findViewById(R.id.graph_right_title)).setText(measure);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

}
