/*
 * Hosts the shot list screen: it opens a ShotDataSource, builds the sensor array from the
 * launching intent, sets up the toolbar and puts a ShotFragment into main_shots. The fragment and
 * the list adapter call back into this activity through getShots, deleteShots, shareData and
 * getmSensorData, so every database access goes through the one data source held here. The source
 * is opened in onCreate and onResume and closed in onStop, so those callbacks expect the activity
 * to be between resume and stop. prepareSensorData runs before the fragment is committed, so the
 * array is ready when the fragment's spinner reads it.
 */
package com.welmeto.sensormultitool.shots.view;

import android.hardware.Sensor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.model.database.ShotDataSource;
import com.welmeto.sensormultitool.utils.SensorData;
import com.welmeto.sensormultitool.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that manages the shots recycler view
 */

public class ShotActivity extends AppCompatActivity {

    private ShotDataSource mDataSource;
    /**
     * Spinner entries in display order: index 0 is Sensor.TYPE_ALL, then one entry per intent id
     * in intent order. For example, ids [1, 4] give a length of 3.
     */
    private SensorData[] mSensorData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shots);

        mDataSource = new ShotDataSource(this);
        mDataSource.open();

        prepareSensorData();
        prepareToolBar();

        // replace swaps out any fragment already in main_shots, so a recreated activity ends up
        // with a single list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_shots, new ShotFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        if(id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }else{
            // When the home button is pressed, go back.
            onBackPressed();
            return true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closed here and reopened in onResume, so the data source stays closed while the screen
        // is not visible.
        mDataSource.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDataSource.open();
    }

    private void prepareToolBar(){
        Toolbar toolbar = findViewById(R.id.tool_bar_shots);
        setSupportActionBar(toolbar);
        findViewById(R.id.tool_bar_shadow).setVisibility(View.GONE);
        // Shows the up arrow, whose android.R.id.home click onOptionsItemSelected turns into a
        // back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void prepareSensorData(){
        // The intent must carry this extra, because getIntegerArrayListExtra gives null when it is
        // absent and size() is called on the result.
        ArrayList<Integer> mSensorIds = getIntent().getIntegerArrayListExtra("sensor_data_intent");
        mSensorData = new SensorData[mSensorIds.size() + 1];
        // Index 0 holds Sensor.TYPE_ALL, the id of the list the fragment loads first.
        mSensorData[0] = Utils.getSensorDataBySensorId(this, Sensor.TYPE_ALL);

        for(int i = 0; i < mSensorIds.size(); i++)
            mSensorData[i + 1] = Utils.getSensorDataBySensorId(this, mSensorIds.get(i));
    }

    public void shareData(String shareInfo){
        Utils.shareData(this, shareInfo);
    }

    /**
     * The fragment calls this with Sensor.TYPE_ALL for the first load, and with the id of the
     * chosen spinner entry after that.
     */
    public List<Shot> getShots(int sensorId){
        return mDataSource.getAllShots(sensorId);
    }

    public void deleteShots(ArrayList<Long> shots){
        mDataSource.deleteShots(shots);
    }

    public SensorData[] getmSensorData() {
        return mSensorData;
    }
}
