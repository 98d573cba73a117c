/*
 * Builds the shared scrolling layout of a sensor screen. A subclass sets mainLinear, then calls
 * addInfo, addDetails and addGraph to append cards, and their share, shot and delete buttons work
 * through MainActivity. A shot click reads the info card at getShotInfoPosition() - 1 and asks the
 * subclass to turn it into a Shot. It then inserts a shot card at getShotInfoPosition(), saves the
 * shot, and wires that card's delete button to the returned id. For live graphs, subclasses write
 * currentGraphicValue1-3, and the runnable from resumegraph appends them to up to three series
 * every MILISECONDS_DELAY ms.
 */
package com.welmeto.sensormultitool.sensors;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphView.LegendAlign;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;
import com.welmeto.sensormultitool.MainActivity;
import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.view.utils.ShotUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Maximum points kept in each series; customizeGraphView also uses it as the viewport width.
     */
    protected static int N_GRAPIC_VALUES = 100;
    protected static int MILISECONDS_DELAY = 90;
    /**
     * Computed once when the class loads (100 / 5 = 20), so a later change to N_GRAPIC_VALUES does
     * not change it.
     */
    protected static int N_LABEL_VALUES = N_GRAPIC_VALUES / 5;

    /**
     * Every card is added to this container, so a subclass must assign it before calling any add
     * method.
     */
    protected LinearLayout mainLinear;

    /**
     * addSeriesToGraph replaces this list. While it is still empty, the graph timer appends
     * nothing and does not reschedule itself.
     */
    protected List<GraphViewSeries> graphData = new ArrayList<>();

    protected GraphView graphView;
    /**
     * X coordinate of the next point. It grows by 1 per tick that appended data, so X counts
     * ticks, not milliseconds.
     */
    protected double graphLastXValue = 0d;

    /**
     * Latest readings for series 0, 1 and 2, written by subclasses. Until a subclass writes them,
     * the graph plots -1.
     */
    protected float currentGraphicValue1 = -1;
    protected float currentGraphicValue2 = -1;
    protected float currentGraphicValue3 = -1;

    protected Runnable mTimer1;

    /**
     * Bound to the looper of the thread that constructs the fragment; every graph tick is posted
     * through it.
     */
    protected final Handler mHandler = new Handler();

    protected void addInfo(LinearLayout.LayoutParams layoutParams, LayoutInflater layoutInflater){
        // Inflated without a parent, so the passed layout params are set on it explicitly.
        RelativeLayout infoLayout = (RelativeLayout) layoutInflater.inflate(R.layout.info_fragment, null);
        infoLayout.setLayoutParams(layoutParams);
        FrameLayout frameLayout = infoLayout.findViewById(R.id.info_frame);
        // The subclass supplies the sensor-specific content, which goes into the generic card's
        // info_frame.
        View concreteSensorInfoLayout = getConcreteInfoLayout(layoutInflater);
        frameLayout.addView(concreteSensorInfoLayout);
        mainLinear.addView(infoLayout);
        setInfoShareButton(getActivity(), infoLayout);
        setShotButton(getActivity(), infoLayout);
    }

    private void setInfoShareButton(final Activity activity, final View infoLayout) {
        ImageButton imageButton = infoLayout.findViewById(R.id.share_button);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share text is built from the card when the button is clicked, so it holds
                // the values shown at that moment.
                String shareText = getInfoData(infoLayout);

                ((MainActivity)activity).shareData(shareText);
            }
        });
    }

    private void setShotButton(final Activity activity, final View infoLayout) {

        // One formatter serves all clicks. It keeps only hours, minutes and seconds, so two shots
        // from the same second get the same name.
        final SimpleDateFormat format =  new SimpleDateFormat("HH:mm:ss");

        ImageButton imageButton = infoLayout.findViewById(R.id.shot_button);

        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The info card must sit one index before the shot insert point. With the default
                // position 1 it is child 0, the card addInfo added first.
                RelativeLayout currentInfoLayout = (RelativeLayout) mainLinear.getChildAt(getShotInfoPosition() - 1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 12, 0, 0);

                //Creating a shot layout to show the shot information in the UI
                RelativeLayout shotLayout = (RelativeLayout) layoutInflater.inflate(R.layout.shot_fragment, null);
                shotLayout.setLayoutParams(layoutParams);
                // Inserting at the same index each time puts the newest shot directly under the
                // info card, above older shots.
                mainLinear.addView(shotLayout, getShotInfoPosition());

                //Build the shot from the current info layout
                Shot shot = getShot(currentInfoLayout, new Date());
                FrameLayout frameLayout = shotLayout.findViewById(R.id.info_frame);
                View shotInfoLayout = getShotInfoLayout(shot, layoutInflater);
                frameLayout.addView(shotInfoLayout);

                TextView textView = shotLayout.findViewById(R.id.shot_name);
                textView.setText(format.format(shot.getSensorDate()));
                // saveShot runs here, after the card is built. The id it returns is what the
                // delete button later removes.
                setDeleteButton(mainLinear, shotLayout, saveShot(shot));
                setShotShareButton(activity, shotLayout, shot);
            }
        });
    }

    /*
    * Saving the current shot and returning its Id
    *
    */
    private long saveShot(Shot shot) {
        // The toast is shown before MainActivity stores the shot and returns its id.
        Toast.makeText(getContext(), getString(R.string.toast_shot), Toast.LENGTH_SHORT).show();
        return ((MainActivity)getActivity()).saveShot(shot);
    }

    private void setShotShareButton(final Activity activity, final View itemView, final Shot shot) {
        ImageButton imageButton = itemView.findViewById(R.id.share_button);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String shareText = ShotUtils.getShotShareInfo(activity, shot);

                ((MainActivity)activity).shareData(shareText);
            }
        });
    }


    private void setDeleteButton(final LinearLayout mainLinear, final View itemView, final long shotId) {
        ImageButton imageButton = itemView.findViewById(R.id.delete_button);
        // A one-element list, because deleteShots takes a list of ids.
        final List<Long> shotIds = new ArrayList<>();
        shotIds.add(shotId);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).deleteShots(shotIds);
                // The card leaves the screen only after the stored shot is deleted, so the UI and
                // the stored shots stay in step.
                mainLinear.removeView(itemView);
            }
        });
    }

    protected void addDetails(LinearLayout.LayoutParams layoutParams, LayoutInflater layoutInflater) {
        View detailsLayout = getConcreteDetailsLayout(layoutInflater);
        // The default getConcreteDetailsLayout returns null, so only a subclass that overrides it
        // can call addDetails.
        detailsLayout.setLayoutParams(layoutParams);
        mainLinear.addView(detailsLayout);
        setDetailsShareButton(getActivity(), detailsLayout);
    }

    private void setDetailsShareButton(final Activity activity, final View detailsLayout) {
        ImageButton imageButton = detailsLayout.findViewById(R.id.share_button);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String shareText = getDetailsData(detailsLayout);

                ((MainActivity)activity).shareData(shareText);
            }
        });
    }

    protected void resumegraph() {
        // The runnable reposts itself only while at least one series exists, which makes the
        // graphing loop self-sustaining until onPause.
        mTimer1 = new Runnable() {


            @Override
            public void run() {
                boolean needsExecution = false;
                int graphSeriesSize = graphData.size();


                if (graphSeriesSize > 0) {
                    // The last argument caps the series at N_GRAPIC_VALUES points, so older points
                    // drop off as new ones arrive.
                    graphData.get(0).appendData(
                            new GraphViewData(graphLastXValue, currentGraphicValue1), true,
                            N_GRAPIC_VALUES);
                    needsExecution = true;
                }
                if (graphSeriesSize > 1) {
                    graphData.get(1).appendData(
                            new GraphViewData(graphLastXValue, currentGraphicValue2), true,
                            N_GRAPIC_VALUES);
                    needsExecution = true;
                }
                if (graphSeriesSize > 2) {
                    graphData.get(2).appendData(
                            new GraphViewData(graphLastXValue, currentGraphicValue3), true, N_GRAPIC_VALUES);
                    needsExecution = true;
                }
                if (needsExecution) {
                    // Clearing every pending callback and message before reposting leaves exactly
                    // one scheduled tick, even if resumegraph was called again in the meantime.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(this, MILISECONDS_DELAY);
                    // X advances only after a tick that appended data.
                    graphLastXValue += 1d;
                }
            }
        };

        // Clearing first stops two loops from running when resumegraph is called twice.
        // graphLastXValue is not reset, so a resumed graph continues from its last X.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mTimer1, MILISECONDS_DELAY);
    }

    @Override
    public void onResume() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When pref_disable_ads is true, the scroll view's padding is removed. The fragment layout
        // must therefore contain R.id.scrollView.
        boolean isPro = sp.getBoolean("pref_disable_ads",false);
        if(isPro){
            ScrollView scrollView = getView().findViewById(R.id.scrollView);
            scrollView.setPadding(0, 0, 0, 0);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the tick is cancelled; a subclass must call resumegraph again to restart drawing.
        if (mTimer1 != null)
            mHandler.removeCallbacks(mTimer1);
    }

    private GraphView customizeGraphView(GraphView graphView) {
        // 100 points at 90 ms per tick span about 9 s, which the fixed 0s/5s/10s labels
        // approximate.
        graphView.setViewPort(0d, N_GRAPIC_VALUES);
        graphView.setScrollable(true);

        graphView.setDisableTouch(true);

        graphView.getGraphViewStyle().setGridStyle(GraphViewStyle.GridStyle.HORIZONTAL);

        graphView.setHorizontalLabels(new String[] {"0s", "5s", "10s"});


        graphView.setCustomLabelFormatter(new CustomLabelFormatter() {

            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (!isValueX) {
                    // Y labels are rounded to two decimals: 3.14159 becomes 314.159, rounds to
                    // 314, and shows as 3.14.
                    return Double.toString(Math.round(value * 100d) / 100d);
                }
                return Double.toString(value);
            }
        });

        graphView.setShowLegend(true);
        graphView.setLegendAlign(LegendAlign.TOP);
        return graphView;
    }

    protected void updateGraphicsLimits(Double sensorMaxRange) {
        // A NaN range leaves the current bounds alone. Otherwise the axis is symmetric, so 19.6
        // gives a range of -19.6 to 19.6. graphView must already exist from addGraph.
        if (sensorMaxRange.isNaN()) {
            return;
        }
        graphView.setManualYAxisBounds(sensorMaxRange, -sensorMaxRange);
    }

    protected void updateDetailsData(Sensor sensor) {
    }

    protected View getConcreteDetailsLayout(LayoutInflater layoutInflater) {
        return null;
    }

    /**
     * The default is a single blue series "x" with line width 4; sensors with more axes return
     * more series.
     */
    protected List<GraphViewSeries> getConcreteGraphData() {
        List<GraphViewSeries> graphViewSeries = new ArrayList<GraphViewSeries>();

        GraphViewSeries series = new GraphViewSeries("x", new GraphViewSeriesStyle(Color.BLUE, 4), new GraphView.GraphViewData[]{});

        graphViewSeries.add(series);

        return graphViewSeries;
    }

    protected void addSeriesToGraph(GraphView graphView) {

        // At most the first three series reach the view, matching the three currentGraphicValue
        // fields.
        graphData = getConcreteGraphData();
        int graphSeriesSize = graphData.size();

        if (graphSeriesSize > 0) {
            graphView.addSeries(graphData.get(0));
        }
        if (graphSeriesSize > 1) {
            graphView.addSeries(graphData.get(1));
        }
        if (graphSeriesSize > 2) {
            graphView.addSeries(graphData.get(2));
        }
    }

    protected void addGraph(LinearLayout.LayoutParams layoutParams, LayoutInflater layoutInflater) {
        RelativeLayout graphLayout = (RelativeLayout) layoutInflater.inflate(R.layout.graph_fragment,
                null);
        // graph_container is later found from the fragment root, which now includes this
        // just-added card.
        mainLinear.addView(graphLayout);
        graphLayout.setLayoutParams(layoutParams);
        graphView = new LineGraphView(getActivity(), "");

        graphView = customizeGraphView(graphView);

        addSeriesToGraph(graphView);

        LinearLayout linearLayout = getView().findViewById(R.id.graph_container);
        linearLayout.addView(graphView);
    }


    /*
    * This is used from the shot, in order to be compatible with different fragments
    *
     */
    protected int getShotInfoPosition(){
        // Index at which shot cards are inserted; the card one index earlier must be the info
        // card.
        return 1;
    }

    protected abstract View getConcreteInfoLayout(LayoutInflater layoutInflater);

    protected abstract String getInfoData(View shareView);

    protected abstract Shot getShot(View shareView, Date date);

    protected abstract View getShotInfoLayout(Shot shot, LayoutInflater layoutInflater);

    /**
     * Subclasses with a details card override this. The default null is what would be passed on to
     * shareData.
     */
    protected String getDetailsData(View detailsView) {
        return null;
    }
}
