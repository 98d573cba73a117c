/*
 * Shows the saved shots in a list, with a spinner in the activity's toolbar that chooses which
 * sensor's shots appear. onActivityCreated sets up the spinner and then the list; both read from
 * the host, so the fragment must be attached to a ShotActivity. The list first loads the
 * Sensor.TYPE_ALL shots. Picking a spinner entry replaces the adapter contents with that sensor's
 * shots from the same data source. Swipe gestures are routed through an ItemTouchHelper to the
 * adapter, which deletes the dismissed shot.
 */
package com.welmeto.sensormultitool.shots.view;

import android.hardware.Sensor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.view.utils.EmptyRecyclerView;
import com.welmeto.sensormultitool.shots.view.utils.SensorSpinnerAdapter;
import com.welmeto.sensormultitool.shots.view.utils.ShotListAdapter;
import com.welmeto.sensormultitool.shots.view.utils.SimpleItemTouchHelperCallback;

import java.util.List;

/*
* Fragment that manages the recycler view with the shots that have been made
*/

public class ShotFragment extends Fragment {

    // RecyclerView instance that displays the shot list
    private EmptyRecyclerView mRecyclerView;
    // LayoutManager of the recyclerview
    private LinearLayoutManager mLayoutManager;
    // The adapter that binds the shot data to the Recyclerview
    private ShotListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.shotview_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The spinner belongs to the activity's toolbar rather than to this fragment's layout, so
        // prepareSpinner looks it up through getActivity().
        prepareSpinner();
        prepareRecyclerView();
    }


    private void prepareRecyclerView() {
        mRecyclerView = getView().findViewById(R.id.shot_list);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Sensor.TYPE_ALL matches index 0 of the spinner array, so the first list agrees with the
        // spinner's default entry.
        List<Shot> shots = ((ShotActivity) getActivity()).getShots(Sensor.TYPE_ALL);
        mAdapter = new ShotListAdapter(getActivity(), shots);
        mRecyclerView.setAdapter(mAdapter);

        View emptyShotLayout = getView().findViewById(R.id.empty_shot_layout);
        // emptyShotLayout is registered as the list's empty view, to go with lists that have no
        // shots.
        mRecyclerView.setEmptyView(emptyShotLayout);

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // The callback is given mAdapter, the ItemTouchHelperAdapter whose onItemDismiss removes a
        // swiped shot from both the database and the list.
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void prepareSpinner(){
        Spinner spin = getActivity().findViewById(R.id.tool_bar_spin);
        // The action bar's themed context lets the spinner rows follow the toolbar theme instead
        // of the activity theme.
        SensorSpinnerAdapter spinnerAdapter = new SensorSpinnerAdapter(((ShotActivity) getActivity()).
                getSupportActionBar().getThemedContext(), R.layout.tool_bar_spinner_title,
                ((ShotActivity) getActivity()).getmSensorData());
        spin.setAdapter(spinnerAdapter);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array that the spinner adapter was given. Position 0
                // gives Sensor.TYPE_ALL, and position 2 gives the second intent id.
                int selectedSensor = ((ShotActivity)getActivity()).getmSensorData()[position].getId();
                // swap copies the new shots into the adapter's existing list and rebinds every
                // row.
                mAdapter.swap(((ShotActivity)getActivity()).getShots(selectedSensor));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
