/*
 * Shows the device's satellite positioning state: whether the GPS provider is on, the latest
 * latitude, longitude and altitude, a used/visible satellite count, and a 12-bar chart of signal
 * strength for satellites used in the fix. onActivityCreated builds the views once, and onResume
 * and onPause attach and detach the location listener and the satellite-status listener each time
 * the fragment becomes visible. On API 24 and later satellite data comes from a
 * GnssStatus.Callback, and on older APIs it comes from the GpsStatus.Listener this class
 * implements. Both paths end in setGpsSatelites and createGraph. Each location fix updates the
 * text fields and the latitude/longitude kept for the maps button.
 */
package com.welmeto.sensormultitool.sensors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.ValueDependentColor;
import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.sensors.utils.UnitsUtils;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GpsFragment extends BaseFragment implements GpsStatus.Listener {

	/**
	 * Created once by initLocationListener and kept across pause/resume, so onPause can remove the
	 * same instance that onResume registered.
	 */
	LocationListener locationListener;
	/**
	 * Latest fix coordinates, set in setGpsLocation and read when the maps button builds its
	 * query.
	 */
	private double latitude;
	private double longitude;
	LocationManager locationManager;
	private TextView latitudeValue;
	private TextView longitudeValue;
	private TextView altitudeValue;
	private TextView statusValue;
	private ImageView gpsImage;
	/**
	 * Lazily created in onResume on API 24+ and reused afterwards; onPause unregisters it only if
	 * it exists.
	 */
	private GnssStatus.Callback gnssStatusCallback;
	
	/**
	 * Fixed bar count for createGraph; extra satellite values are dropped and missing ones become
	 * zero bars.
	 */
	private static final int NUMBER_OF_BARS = 12;
	private GraphViewSeries graphViewSerie;
	RelativeLayout graphLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_fragment, container, false );
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		// The sections added below are stacked in call order: status, info, maps button, then
		// graph.
		mainLinear = getView().findViewById(R.id.main_linear);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 12, 0, 0);
		
		addStatusGps(lp, inflater);
		addInfo(lp, inflater);
		setUpButtonLocation();
		addUsage(lp, inflater);
		// addGraph must run here, before any satellite callback, because setGpsSatelites looks up
		// its title inside graphLayout.
		addGraph(lp, inflater);
		
		TextView textInfo = mainLinear.findViewById(R.id.info_name);
		textInfo.setText(getString(R.string.gps_data));
		
	}

	
	private void setUpButtonLocation(){
		// Looked up in the activity, not in this fragment's view, so the button belongs to the
		// hosting layout.
		ImageButton buttonLocation = getActivity().findViewById(R.id.location_preferences_button);

		buttonLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGpsSettings();
			}
		});
	}
	
	@Override
	public void onGpsStatusChanged(int event) {
		// The event code is ignored, and every status event triggers a full recount from the
		// current snapshot.
		GpsStatus status = locationManager.getGpsStatus(null);
		if(status != null){
			List<Float> SNRS = new ArrayList<Float>();
			int activeCount = 0;
			int usedCount = 0;
			for (final GpsSatellite sat : status.getSatellites()) {
					// Only satellites used in the fix add an SNR bar and count as used. Any
					// satellite with a positive PRN counts as active, so for example 9 visible
					// with 5 in the fix shows "5/9".
					if(sat.usedInFix()){
						SNRS.add(sat.getSnr());
						usedCount++;
					}
					if(sat.getPrn()>0){
						activeCount++;
					}
			}
			
			setGpsSatelites(activeCount, usedCount);
			createGraph(SNRS);
		}
	}

	
	private void createGraph(List<Float> values){
		
		// An empty list leaves the previous bars on screen instead of clearing them.
		if(graphView != null && values.size()>0){
			GraphViewSeriesStyle newStyle = new GraphViewSeriesStyle();
			
			newStyle.setValueDependentColor(new ValueDependentColor() {
			     @Override
			     public int get(GraphViewDataInterface data) {
			          float value = (float) data.getY();
			          return colorFromSnr(value);
			     }
			});
	        
			GraphViewData[] dataList = new GraphViewData[NUMBER_OF_BARS];
			
			int currentValueIndex = 0;
			int counter = values.size();
			// Values fill bars from index 0 in list order. With 3 SNRs, bars 0–2 hold them and
			// bars 3–11 are 0. With 15 SNRs, only the first 12 appear.
			for (int i = 0; i < NUMBER_OF_BARS; i++) {
				if(currentValueIndex<counter){
					dataList[i] = new GraphViewData(i, values.get(currentValueIndex));
					currentValueIndex++;
				}else{
					dataList[i] = new GraphViewData(i, 0);
				}
				
			}
			
			
			GraphViewSeries newSeries = new GraphViewSeries("aaa", newStyle, dataList);
			// Reapplies the fixed 0–100 axis before swapping in the new series, so bar heights
			// stay comparable between updates.
			customizeGraphView(graphView);
			graphView.removeAllSeries();
			graphView.addSeries(newSeries);
		}
		
	}
	
	
	/**
	 * Picks a bar colour by threshold, and each bound is exclusive. For example, 35 fails >50 but
	 * passes >30, giving yellow_green, and exactly 10 passes no test and stays red.
	 */
	public int colorFromSnr(float signal) {
			int id = R.color.red;
			Log.d("POTENCIA", "snr: " + signal);
	        if(signal > 50){
	            id = R.color.green;
	        }else if(signal > 30){
	            id = R.color.yellow_green;
	        }else if(signal > 20){
	            id = R.color.yellow;
	        }else if(signal > 10){
	            id = R.color.orange;
	        }
	        return ContextCompat.getColor(getContext(), id);
	    }
	
	
	@Override
	protected View getConcreteInfoLayout(LayoutInflater inflater) {
		// Keeps the three value views in fields so onResume and setGpsLocation can write to them.
		// They must be assigned before onResume runs.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gps_fragment, null);
		latitudeValue = layout.findViewById(R.id.latitude_value);
		longitudeValue = layout.findViewById(R.id.longitude_value);
		altitudeValue = layout.findViewById(R.id.altitude_gps_value);
		return layout;
	}
	
	
	@Override
	protected View getShotInfoLayout(Shot shot, LayoutInflater inflater) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gps_fragment, null);
		
		TextView latitude = layout.findViewById(R.id.latitude_value);
		TextView longitude = layout.findViewById(R.id.longitude_value);
		TextView altitude = layout.findViewById(R.id.altitude_gps_value);
		
		// Indices 0, 1, 2 rely on getShot storing values in latitude, longitude, altitude order.
		latitude.setText(shot.getSensorDataValues().get(0));
		longitude.setText(shot.getSensorDataValues().get(1));
		altitude.setText(shot.getSensorDataValues().get(2));
		
		
		return layout;
	}

	
	@Override
	protected Shot getShot(View view, Date date) {
		// Names and values are read from the same three rows in the same order, so index i of each
		// list describes one field.
		ArrayList<String> names = new ArrayList<String>(); 
		names.add(((TextView) view.findViewById(R.id.latitude_name)).getText().toString());
		names.add(((TextView) view.findViewById(R.id.longitude_name)).getText().toString());
		names.add(((TextView) view.findViewById(R.id.altitude_gps_name)).getText().toString());
		
		ArrayList<String> values = new ArrayList<String>(); 
		values.add(((TextView) view.findViewById(R.id.latitude_value)).getText().toString());
		values.add(((TextView) view.findViewById(R.id.longitude_value)).getText().toString());
		values.add(((TextView) view.findViewById(R.id.altitude_gps_value)).getText().toString());
		
		Shot shot = new Shot();
		shot.setSensorId(Utils.SENSOR_GPS_ID);
		shot.setSensorDate(date);
		shot.setSensorDataNames(names);
		shot.setSensorDataValues(values);
		
		return shot;
	}
	

	@Override
	protected int getShotInfoPosition(){
		return 2;
	}
	
	@Override
	protected String getInfoData(View view) {
		TextView latitudeName = getActivity().findViewById(R.id.latitude_name);
		TextView longitudeName = getActivity().findViewById(R.id.longitude_name);
		TextView altitudeName = getActivity().findViewById(R.id.altitude_gps_name);
		// Builds three lines, each of the form "label value", joined by newlines.
		String body = latitudeName.getText()+" "+ latitudeValue.getText()+"\n"+longitudeName.getText()+" "+longitudeValue.getText()+"\n"+altitudeName.getText()+" "+altitudeValue.getText();
		return body;
    }

	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reacquired on every resume. The listener is created before the provider check, so
		// onPause always has a non-null instance to remove.
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		initLocationListener();
		// With GPS off, no listeners are registered and the fields show "--" until a later resume
		// finds the provider enabled.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			this.setGpsStatus(false);
			latitudeValue.setText("--");
			longitudeValue.setText("--");
			altitudeValue.setText("--");
		}else{
			this.setGpsStatus(true);
			
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (gnssStatusCallback == null) {
					gnssStatusCallback = new GnssStatus.Callback() {
				        public void onSatelliteStatusChanged(GnssStatus status) {
				        	
				        	List<Float> SNRS = new ArrayList<Float>();
							int usedCount = 0;
							// Here the active count is getSatelliteCount, meaning every satellite
							// the callback reports. Bar heights use C/N0 in dB-Hz for used
							// satellites only.
							for (int i=0;i<status.getSatelliteCount(); i++) {
								if(status.usedInFix(i)){
									SNRS.add(status.getCn0DbHz(i));
									usedCount++;
								}
							}
				        	setGpsSatelites(status.getSatelliteCount(), usedCount);
							createGraph(SNRS);
				        }
				    };
				}
				locationManager.registerGnssStatusCallback(gnssStatusCallback);
			} else {
			    locationManager.addGpsStatusListener(this);
			}
			// A 0 ms minimum interval and a 0 m minimum distance ask for every fix the provider
			// produces.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		}
		resumegraph();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Detaches whichever satellite listener matches the API level chosen in onResume.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			 locationManager.removeGpsStatusListener(this);
		} else if (gnssStatusCallback != null) {
			 locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
		}
		locationManager.removeUpdates(locationListener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void addGraph(LinearLayout.LayoutParams lp, LayoutInflater inflater) {
		// The container is added before its layout params are set, and the bar chart is then
		// placed into its graph_container.
		graphLayout = (RelativeLayout) inflater.inflate(R.layout.graph_fragment, null);
		mainLinear.addView(graphLayout);
		graphLayout.setLayoutParams(lp);
		
		graphView = new BarGraphView(getActivity(), "");
		GraphViewSeriesStyle newStyle = new GraphViewSeriesStyle();
		
		newStyle.setValueDependentColor(new ValueDependentColor() {
	     @Override
	     public int get(GraphViewDataInterface data) {
	          // Colour grows redder with Y. At 0 it is rgb(150,150,150), and at 3 it is
	          // rgb(250,0,0).
	          return Color.rgb((int) ((data.getY()/3)*100+150), (int)(150-((data.getY()/3)*150)), (int) (150-((data.getY()/3)*150)));
	     }
	});
        
		
		// Twelve zero bars at x = 1..12 act as a placeholder until the first satellite update
		// replaces the series.
		graphViewSerie = new GraphViewSeries("", newStyle,
				new GraphViewData[] { new GraphViewData(1, 0), 
    								  new GraphViewData(2, 0), 
    								  new GraphViewData(3, 0), 
    								  new GraphViewData(4, 0),
    								  new GraphViewData(5, 0),
    								  new GraphViewData(6, 0), 
    								  new GraphViewData(7, 0), 
    								  new GraphViewData(8, 0),
    								  new GraphViewData(9, 0),
    								  new GraphViewData(10, 0), 
    								  new GraphViewData(11, 0), 
    								  new GraphViewData(12, 0)});
    	customizeGraphView(graphView);
		graphView.addSeries(graphViewSerie);
		
		LinearLayout graphContainer = getView().findViewById(R.id.graph_container);
		graphContainer.addView(graphView);

    }
	
	
	@Override
	protected List<GraphViewSeries> getConcreteGraphData() {
		List<GraphViewSeries> auxSeries = new ArrayList<GraphViewSeries>();
		auxSeries.add(new GraphViewSeries("x", new GraphViewSeriesStyle(Color.BLUE, 4), new GraphViewData[] {}));
		
		return auxSeries;
	}
	
	
	protected GraphView customizeGraphView(GraphView graph){
		// The Y axis is pinned to 0–100 with three fixed labels, and X labels are hidden since
		// bars carry no satellite id.
		graph.setVerticalLabels(new String[]{"99","50","0"});
		graph.setManualYMinBound(0);
		graph.setManualYMaxBound(100);
		
		graph.setShowHorizontalLabels(false);
		
		return graph;
	}
	
	
	private void initLocationListener(){
		if(locationListener == null){
			locationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// Every fix is shown through setGpsLocation, whether or not isBetterLocation
					// accepted it as the best one.
					makeUseOfNewLocation(location);
					if (currentBestLocation == null) {
						currentBestLocation = location;
					}
					setGpsLocation(location);
				}
	
				public void onProviderDisabled(String provider) {
				}
	
				public void onProviderEnabled(String provider) {
				}
	
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}
			};
			
		}
	}
	
	
	
	protected void addStatusGps(LinearLayout.LayoutParams lp, LayoutInflater inflater) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.info_gps_fragment, null);
		layout.setLayoutParams(lp);
		mainLinear.addView(layout);
		statusValue = layout.findViewById(R.id.gps_value);
		gpsImage = layout.findViewById(R.id.gps_image);
    }

	

	private void addUsage(LinearLayout.LayoutParams lp, LayoutInflater inflater) {
		// The maps button is added only when the app with that package name is installed.
		// Otherwise this section is skipped entirely.
		if(Utils.isAppInstalled(getActivity().getApplicationContext(), "com.google.android.apps.maps")){
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.common_usage, null);
			layout.setLayoutParams(lp);
			Button usageButton = layout.findViewById(R.id.usage_button);
			usageButton.setText(R.string.gps_google_maps);
	
			mainLinear.addView(layout);
			
			usageButton.setOnClickListener(new View.OnClickListener() { 
	            @Override
	            public void onClick(View v) {
	                // Uses the latitude and longitude fields as of the click, so before any fix
	                // they are both 0.0.
	                String uri = "http://maps.google.com/maps?q=loc:" + latitude+ "," + longitude + " ("+getString(R.string.google_maps_position)+")";
	                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	                // Pins the intent to a specific activity in that package, so the view request
	                // does not go through an app chooser.
	                intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
				
				
	                startActivity(intent);
	            }
	       });
		
		}
	}




	private Location currentBestLocation = null;

	
	public void openGpsSettings() {
		Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(myIntent);
	}

	
	public void setGpsStatus(boolean gpsStatus){
		// Finds the status text through the activity, which works because addStatusGps already
		// added it to this fragment's layout.
		TextView textGps = getActivity().findViewById(R.id.gps_value);
		if(gpsStatus){
			textGps.setText(getString(R.string.status_enabled));
			textGps.setTextColor(getResources().getColor(R.color.sensor_on));
		}else{
			textGps.setText(getString(R.string.status_disabled));
			textGps.setTextColor(getResources().getColor(R.color.sensor_off));
		}
	}

    
    void makeUseOfNewLocation(Location location) {
    	if(isBetterLocation(location, currentBestLocation)){
    		currentBestLocation = location;
    	}
    }
    
    
    /**
     * Accepts a fix when it is more than TWO_MINUTES newer, rejects it when more than TWO_MINUTES
     * older, and otherwise weighs accuracy (lower getAccuracy is better) and provider. For
     * example, a fix 30 s newer from the same provider that is 150 m less accurate is accepted,
     * but one that is 250 m less accurate is rejected.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
    	if(currentBestLocation == null) {
    		// A new location is always better than no location
    		return true;
    	}
    	
    	// Check whether the new location fix is newer or older
    	long timeDelta = location.getTime() - currentBestLocation.getTime();
    	boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
    	boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
    	boolean isNewer = timeDelta > 0;
    	
    	// If it's been more than two minutes since the last location fix, use the new location
    	if(isSignificantlyNewer){
    		return true;
    	// If the new location is more than two minutes older, it must be worse
    	}else if(isSignificantlyOlder){
    		return false;
    	}
    	
    	// Check whether the new location fix is more or less accurate
    	int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
    	boolean isLessAccurate = accuracyDelta > 0;
    	boolean isMoreAccurate = accuracyDelta < 0;
    	boolean isSignificantlyLessAccurate = accuracyDelta > 200;
    	
    	// Check if the old and new location are from the same provider
    	boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
    	
    	// Determine location quality using a combination of timeliness and accuracy
    	if(isMoreAccurate){
    		return true;	
    	}else if(isNewer && !isLessAccurate){
    		return true;
    	}else if(isNewer && !isSignificantlyLessAccurate && isFromSameProvider){
    		return true;
    	}
    	return false;
      
    }
    
    
    private boolean isSameProvider(String provider1, String provider2) {
    	if(provider1 == null) {
    		// Two null providers count as the same provider.
    		return provider2 == null;
    	}
    	return provider1.equals(provider2);
    }
    
    /**
     * 120000 milliseconds, compared against differences of Location.getTime values.
     */
    static final int TWO_MINUTES = 1000 * 60 * 2;
    
    
    public void setGpsLocation(Location location) {
        double dAltitud = location.getAltitude();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        
        // Converts altitude with the unit helper, then rounds to whole units. For example, 123.6
        // becomes "124" followed by the unit label.
        dAltitud = UnitsUtils.getDistanceValue(getActivity(), dAltitud, false);
        altitudeValue.setText(String.format("%.0f", dAltitud) + " " + UnitsUtils.getDistanceMeasure(getActivity(), false));
        latitudeValue.setText(UnitsUtils.getDegreeValueMeasure(getActivity(), latitude));
		longitudeValue.setText(UnitsUtils.getDegreeValueMeasure(getActivity(), longitude));
	}
    
    public void setGpsSatelites(int activeCount, int usedCount) {
        // Formatted as used/active, for example "5/9".
        String gpsSatelitesString = String.valueOf(usedCount)+"/"+String.valueOf(activeCount);
        TextView rightTitle  = graphLayout.findViewById(R.id.graph_right_title);
        rightTitle.setText(gpsSatelitesString);
	}


}
