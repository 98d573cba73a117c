/*
 * Opens each sensor screen with only the sensors it needs, sends readings through Device.send, and
 * checks the formatted values and the shared text of cards. For the accelerometer it also checks
 * how the live graph grows. Every test goes through open, which sets up the device, starts
 * MainActivity, picks the drawer entry by title and asserts the activity title. Screens that
 * combine two sensors, orientation and humidity, are fed one sensor at a time, and their derived
 * values are checked blank until both inputs have arrived.
 */
package com.welmeto.sensormultitool.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.view.View;
import android.widget.TextView;

import com.jjoe64.graphview.GraphViewDataInterface;
import com.welmeto.sensormultitool.Device;
import com.welmeto.sensormultitool.MainActivity;
import com.welmeto.sensormultitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each sensor screen, opened from the drawer of MainActivity with its sensor present.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {

    private MainActivity activity;

    /**
     * The title assertion catches a drawer entry that opened a different screen.
     */
    private void open(String title, int... sensorTypes) {
        Device.setUp(sensorTypes);
        activity = Robolectric.setupActivity(MainActivity.class);
        Device.open(activity, title);
        assertEquals(title, activity.getTitle().toString());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String xyz() {
        return text(R.id.x_value) + "|" + text(R.id.y_value) + "|" + text(R.id.z_value);
    }

    /**
     * Casts the fragment in the container to BaseFragment, so tests can reach its mainLinear cards
     * and graphData series.
     */
    private BaseFragment screen() {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void share(View card) {
        card.findViewById(R.id.share_button).performClick();
    }

    @Test
    public void accelerometerShowsValuesDetailsGraphAndSharesCards() {
        open("Accelerometer", Sensor.TYPE_ACCELEROMETER);
        Device.send(Sensor.TYPE_ACCELEROMETER, 0.1f, 0.2f, 9.81f);
        assertEquals("0.10 m/s²|0.20 m/s²|9.81 m/s²", xyz());
        assertEquals("Sensor 1", text(R.id.name_value));
        // The range uses the ten-decimal form that UnitsTest pins for doubleFormatted.
        assertEquals("100.0000000000 m/s²", text(R.id.max_range_value));

        BaseFragment screen = screen();
        // Child 0 of mainLinear is the readings card, and its share text has one "axis: value"
        // line per axis.
        share(screen.mainLinear.getChildAt(0));
        assertEquals("X: 0.10 m/s²\nY: 0.20 m/s²\nZ: 9.81 m/s²", Device.shared(activity));
        share(activity.findViewById(R.id.details_fragment));
        assertTrue(Device.shared(activity).startsWith("Name: Sensor 1\nVendor: "));

        // One point per 90 ms tick in each of the three series, holding the last reading.
        int before = screen.graphData.get(2).getValues().length;
        // Two 90 ms ticks should add exactly two points to series 2, each repeating the last Z
        // reading of 9.81.
        Device.idle(2 * 90);
        GraphViewDataInterface[] z = screen.graphData.get(2).getValues();
        assertEquals(before + 2, z.length);
        assertEquals(9.81, z[z.length - 1].getY(), 0.001);
        // X grows by one per point, so the graph's x axis counts ticks rather than milliseconds.
        assertEquals(z[z.length - 2].getX() + 1, z[z.length - 1].getX(), 0);
    }

    @Test
    public void ambientTemperature() {
        open("Ambient temperature", Sensor.TYPE_AMBIENT_TEMPERATURE);
        Device.send(Sensor.TYPE_AMBIENT_TEMPERATURE, 21.5f);
        assertEquals("21.5 °C", text(R.id.ambient_temperature_value));
        share(screen().mainLinear.getChildAt(0));
        assertEquals("Temperature: 21.5 °C", Device.shared(activity));
    }

    @Test
    public void gravity() {
        open("Gravity", Sensor.TYPE_GRAVITY);
        Device.send(Sensor.TYPE_GRAVITY, 1f, 2f, 9.5f);
        assertEquals("1.00 m/s²|2.00 m/s²|9.50 m/s²", xyz());
    }

    @Test
    public void gyroscope() {
        open("Gyroscope", Sensor.TYPE_GYROSCOPE);
        Device.send(Sensor.TYPE_GYROSCOPE, 0.5f, -0.25f, 0f);
        assertEquals("0.50 rad/s|-0.25 rad/s|0.00 rad/s", xyz());
        share(activity.findViewById(R.id.details_fragment));
        assertTrue(Device.shared(activity).startsWith("Name: Sensor 4\nVendor: "));
    }

    @Test
    public void light() {
        open("Light", Sensor.TYPE_LIGHT);
        // The reading is shown with one decimal, so 312.46 rounds to 312.5.
        Device.send(Sensor.TYPE_LIGHT, 312.46f);
        assertEquals("312.5 lx", text(R.id.illuminance_value));
        share(screen().mainLinear.getChildAt(0));
        assertEquals("Illuminance: 312.5 lx", Device.shared(activity));
    }

    @Test
    public void linearAcceleration() {
        open("Linear acceleration", Sensor.TYPE_LINEAR_ACCELERATION);
        Device.send(Sensor.TYPE_LINEAR_ACCELERATION, 0f, 1.5f, -1.5f);
        assertEquals("0.00 m/s²|1.50 m/s²|-1.50 m/s²", xyz());
    }

    @Test
    public void magneticField() {
        open("Magnetic field", Sensor.TYPE_MAGNETIC_FIELD);
        Device.send(Sensor.TYPE_MAGNETIC_FIELD, 20f, -10f, 40f);
        assertEquals("20.00 µT|-10.00 µT|40.00 µT", xyz());
    }

    @Test
    public void orientationShowsAnglesAndTurnsTheCompass() {
        open("Orientation", Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        // Top edge raised by 30 degrees; the field, fixed to the phone, turns 45 degrees from it.
        Device.send(Sensor.TYPE_ACCELEROMETER, 0f, 4.905f, 8.496f);
        // With only the accelerometer reading the angles stay blank, because orientation needs a
        // magnetic reading too.
        assertEquals("", text(R.id.x_value));
        // The gravity vector (0, 4.905, 8.496) splits 9.81 by sin 30° and cos 30°. With the field
        // (20, 0, -40) this yields the -30.0 pitch and -45.0 azimuth asserted below.
        Device.send(Sensor.TYPE_MAGNETIC_FIELD, 20f, 0f, -40f);
        assertEquals("Pitch : Roll : Azimuth :",
                text(R.id.x_name) + " " + text(R.id.y_name) + " " + text(R.id.z_name));
        assertEquals("-30.0 °", text(R.id.x_value));
        assertEquals("-45.0 °", text(R.id.z_value));
        // The compass image must have an animation set once both readings have arrived.
        assertNotNull(activity.findViewById(R.id.compass_image).getAnimation());
    }

    @Test
    public void pressureWithAltitude() {
        open("Pressure", Sensor.TYPE_PRESSURE);
        Device.send(Sensor.TYPE_PRESSURE, 900f);
        assertEquals("900.00 hPa", text(R.id.pressure_value));
        // 900 hPa giving 989 m agrees with the standard-atmosphere formula 44330 × (1 −
        // (900/1013.25)^(1/5.255)) ≈ 988.6, rounded.
        assertEquals("989 m", text(R.id.altitude_value));
    }

    @Test
    public void proximity() {
        open("Proximity", Sensor.TYPE_PROXIMITY);
        Device.send(Sensor.TYPE_PROXIMITY, 5f);
        assertEquals("5.0 cm", text(R.id.proximity_value));
    }

    @Test
    public void relativeHumidityWithDewPointAndAbsoluteHumidity() {
        open("Relative humidity", Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_AMBIENT_TEMPERATURE);
        Device.send(Sensor.TYPE_RELATIVE_HUMIDITY, 50f);
        assertEquals("50.0 %", text(R.id.relative_humidity_value));
        // Dew point stays blank until a temperature reading arrives.
        assertEquals("", text(R.id.dew_point_value));
        Device.send(Sensor.TYPE_AMBIENT_TEMPERATURE, 20f);
        // At 50 % humidity and 20 °C the dew point is 9.3 °C with one decimal, and absolute
        // humidity is 8.62 g/m³ with two.
        assertEquals("9.3 °C", text(R.id.dew_point_value));
        assertEquals("8.62 grams/m³", text(R.id.absolute_humidity_value));
    }

    @Test
    public void rotationVector() {
        open("Rotation vector", Sensor.TYPE_ROTATION_VECTOR);
        Device.send(Sensor.TYPE_ROTATION_VECTOR, 0.1f, 0.2f, 0.3f);
        // Rotation vector values carry no unit and show three decimals.
        assertEquals("0.100|0.200|0.300", xyz());
    }

    @Test
    public void stepCounter() {
        open("Step counter", Sensor.TYPE_STEP_COUNTER);
        Device.send(Sensor.TYPE_STEP_COUNTER, 42f);
        // Steps show as a whole number with no decimals or unit.
        assertEquals("42", text(R.id.step_value));
    }
}
