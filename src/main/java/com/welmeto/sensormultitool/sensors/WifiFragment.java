/*
 * Shows live Wi-Fi state on a screen built from the common_fragment layout. onActivityCreated adds
 * a status block and a settings button to main_linear, then starts runnable, which every second
 * reads WifiManager and refreshes the icon, the status text and its colour, and a details card for
 * the current connection. The card is inflated on the first tick that has connection info and is
 * placed between the two blocks. Its value TextViews are kept in fields that getDetailsData reads
 * when the user shares through MainActivity. A switch turns Wi-Fi on and off; its listener exists
 * only between onResume and onPause, and polling stops in onDestroyView.
 */
package com.welmeto.sensormultitool.sensors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.welmeto.sensormultitool.MainActivity;
import com.welmeto.sensormultitool.R;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WifiFragment extends Fragment {
    protected LinearLayout mainLinear;
    /**
     * Value views of the details card; they stay null until setUpActualNetwork has run once with
     * connection info, and each tick reassigns them.
     */
    private TextView MACValue;
    private TextView BSSIDValue;
    private TextView SSIDValue;
    private TextView RssiValue;
    private TextView speedValue;
    private TextView ipValue;
    /**
     * Set by addInfo, so it is non-null only after onActivityCreated; the runnable depends on
     * this.
     */
    private TextView statusValue;
    private ImageView wifiImage;

    private SwitchCompat enableButton;

    Handler handler;
    /**
     * Runs on the main thread through handler, so it can touch the views directly. Each run reads
     * the Wi-Fi state afresh rather than caching it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);


            setWifiIcon(wifiManager);

            //Status
            statusValue.setText(getStatus(wifiManager.getWifiState()));

            statusValue.setTextColor(getStatusColor(wifiManager.getWifiState()));

            //Actual network
            setUpActualNetwork(wifiManager);

            // Reposting itself keeps the refresh going about once a second until onDestroyView
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater layoutInflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mainLinear = getView().findViewById(R.id.main_linear);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of 12 is passed as a raw pixel value.
        params.setMargins(0, 12, 0, 0);

        addInfo(layoutInflater, params);
        addUsage(params, layoutInflater);

        handler = new Handler();
        // A delay of 0 runs the first refresh right away, after addInfo has created the views it
        // writes to.
        handler.postDelayed(runnable, 0);

    }

    @Override
    public void onResume() {
        super.onResume();

        final WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // The switch is set to the real state before the listener is attached, so this setChecked
        // cannot call setWifiEnabled. onPause removes the listener so the same holds on every
        // later resume.
        changeSwitch(wifiManager);

        enableButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                wifiManager.setWifiEnabled(checked);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, programmatic changes while paused would turn Wi-Fi on or off.
        enableButton.setOnCheckedChangeListener(null);
    }

    private void addInfo(LayoutInflater layoutInflater, LinearLayout.LayoutParams params){
        //main info
        RelativeLayout infoFragment
                = (RelativeLayout) layoutInflater.inflate(R.layout.info_wifi_fragment, null);
        infoFragment.setLayoutParams(params);
        mainLinear.addView(infoFragment);

        statusValue = infoFragment.findViewById(R.id.wifi_value);
        wifiImage = infoFragment.findViewById(R.id.wifi_image);
        enableButton = infoFragment.findViewById(R.id.wifi_switch);
    }

    private void addUsage(LinearLayout.LayoutParams params, LayoutInflater layoutInflater){
        RelativeLayout usageFragment
                = (RelativeLayout) layoutInflater.inflate(R.layout.common_usage, null);
        usageFragment.setLayoutParams(params);

        Button usage = usageFragment.findViewById(R.id.usage_button);
        usage.setText(R.string.wifi_usage);

        mainLinear.addView(usageFragment);
        usage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings screen.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
    }

    private void setUpActualNetwork(WifiManager wifiManager){
        WifiInfo info = wifiManager.getConnectionInfo();

        if( info != null){
            // Looked up across the whole activity by id, so the card is inflated only once and
            // later ticks reuse it.
            RelativeLayout sensorDetails = getActivity().findViewById(R.id.wifi_details);

            //Add view to layout
            if(sensorDetails == null){
                LayoutInflater layoutInflater =
                        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 12, 0, 0);

                sensorDetails = (RelativeLayout) layoutInflater.inflate(R.layout.details_wifi_fragment, null);
                sensorDetails.setLayoutParams(params);

                // Index 1 puts the card after the status block at index 0 and before the usage
                // block.
                mainLinear.addView(sensorDetails, 1);
            }

            // Runs on every tick and replaces the click listener with an equivalent one.
            setInfoShareButton(getActivity(), sensorDetails);

            BSSIDValue = sensorDetails.findViewById(R.id.BSSID_value);
            SSIDValue = sensorDetails.findViewById(R.id.SSID_value);
            RssiValue = sensorDetails.findViewById(R.id.RSSI_value);
            speedValue = sensorDetails.findViewById(R.id.speed_value);
            ipValue = sensorDetails.findViewById(R.id.ip_value);
            MACValue = sensorDetails.findViewById(R.id.MAC_value);

            // The fields are refreshed here each tick, so getDetailsData always shares the last
            // values shown.
            BSSIDValue.setText(info.getBSSID());
            SSIDValue.setText(info.getSSID());
            // Signal strength in dBm and link speed in Mbps, e.g. "-65 dBm" and "72 Mbps".
            RssiValue.setText(info.getRssi() + " dBm");
            speedValue.setText(info.getLinkSpeed() + " Mbps");
            ipValue.setText(formatIp(info.getIpAddress()));
            MACValue.setText(info.getMacAddress());
        }
    }

    /**
     * Assumes the host activity is a MainActivity. The text is built at click time, so it matches
     * the latest tick.
     */
    private void setInfoShareButton(final Activity activity, final View view){
        ImageButton button = view.findViewById(R.id.share_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity main = ((MainActivity) activity);
                main.shareData(getDetailsData(view));
            }
        });
    }

    protected String getDetailsData(View view){
        TextView textBSSIDName = view.findViewById(R.id.BSSID_name);
        TextView textSSIDName = view.findViewById(R.id.SSID_name);
        TextView textRSSIName = view.findViewById(R.id.RSSI_name);
        TextView textSpeedName = view.findViewById(R.id.speed_name);
        TextView textIPName = view.findViewById(R.id.ip_name);
        TextView textMACName = view.findViewById(R.id.MAC_name);

        // Each line is "label value", SSID first, with no trailing newline. The value fields are
        // set by the time the share button can be clicked, because the button exists only inside
        // the card that setUpActualNetwork fills.
        String data = textSSIDName.getText() + " " + SSIDValue.getText() + "\n" +
                textBSSIDName.getText() + " " + BSSIDValue.getText() + "\n" +
                textRSSIName.getText() + " " + RssiValue.getText() + "\n" +
                textSpeedName.getText() + " " + speedValue.getText() + "\n" +
                textIPName.getText() + " " + ipValue.getText() + "\n" +
                textMACName.getText() + " " + MACValue.getText();
        return data;
    }

    private String formatIp(int ip){
        String formatedIp = "--";

        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(ip);

        try {
            // A null host name just attaches no name. If the call throws, the placeholder "--" is
            // returned.
            InetAddress address = InetAddress.getByAddress(null, b.array());
            formatedIp = address.getHostAddress();
        }catch (UnknownHostException e1){
        }
        return formatedIp;
    }

    /**
     * Any state outside the five WifiManager constants gives an empty string.
     */
    private String getStatus(int status){
        if(status == WifiManager.WIFI_STATE_UNKNOWN){
            return getString(R.string.wifi_status_unknown);
        }else if (status == WifiManager.WIFI_STATE_ENABLED){
            return getString(R.string.wifi_status_enabled);
        }else if (status == WifiManager.WIFI_STATE_ENABLING){
            return getString(R.string.wifi_status_enabling);
        }else if (status == WifiManager.WIFI_STATE_DISABLED){
            return getString(R.string.wifi_status_disabled);
        }else if (status == WifiManager.WIFI_STATE_DISABLING){
            return getString(R.string.wifi_status_disabling);
        }else return "";
    }

    private int getStatusColor(int status){
        // Light grey is the default for unknown, enabling and disabling; only disabled and enabled
        // get their own colours.
        int color = getResources().getColor(R.color.lightgray);
        if(status == WifiManager.WIFI_STATE_DISABLED )
            color = getResources().getColor(R.color.sensor_off);
        else if(status == WifiManager.WIFI_STATE_ENABLED )
            color = getResources().getColor(R.color.sensor_on);
        return color;
    }

    private void setWifiIcon(WifiManager wifiManager){
        int status = wifiManager.getWifiState();

        if(status == WifiManager.WIFI_STATE_UNKNOWN){
            wifiImage.setImageResource(R.drawable.ico_wifi_disabled);
        }else if (status == WifiManager.WIFI_STATE_ENABLED){
            // Boxed so that missing connection info can be told apart; in that case the
            // weakest-signal icon is used.
            Integer intensity = null;
            if (wifiManager.getConnectionInfo() != null)
                intensity = wifiManager.getConnectionInfo().getRssi();

            if (intensity != null) {
                // Bars by RSSI with inclusive upper bounds. For example, -80 gives 1 bar, -65
                // gives 3, -40 gives 4 and -39 gives 5.
                if (intensity <= -80) {
                    wifiImage.setImageResource(R.drawable.ico_wifi_1);
                } else if (intensity <= -70) {
                    wifiImage.setImageResource(R.drawable.ico_wifi_2);
                } else if (intensity <= -60) {
                    wifiImage.setImageResource(R.drawable.ico_wifi_3);
                } else if (intensity <= -40) {
                    wifiImage.setImageResource(R.drawable.ico_wifi_4);
                } else {
                    wifiImage.setImageResource(R.drawable.ico_wifi_5);
                }
            }else
                wifiImage.setImageResource(R.drawable.ico_wifi_1);

        }else if (status == WifiManager.WIFI_STATE_ENABLING){
            // Enabling and disabling share the transitional icon, and unknown shares the disabled
            // one. Any other state keeps the previous image.
            wifiImage.setImageResource(R.drawable.ico_wifi_connected);
        }else if (status == WifiManager.WIFI_STATE_DISABLED){
            wifiImage.setImageResource(R.drawable.ico_wifi_disabled);
        }else if (status == WifiManager.WIFI_STATE_DISABLING){
            wifiImage.setImageResource(R.drawable.ico_wifi_connected);
        }
    }

    @Override
    public void onDestroyView(){
        // Stops polling before the views are torn down; otherwise the runnable would keep writing
        // to destroyed views.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private void changeSwitch(WifiManager wifiManager) {
        if (wifiManager.isWifiEnabled()){
            enableButton.setChecked(true);
        }else {
            enableButton.setChecked(false);
        }
    }

}
