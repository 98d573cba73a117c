/*
 * Shows the device IMEI, SIM serial, subscriber ID and SIM operator code read from
 * TelephonyManager, refreshing them every second. onActivityCreated inflates the rows, then starts
 * a Handler loop whose runnable fills the rows and reposts itself. onDestroyView removes the
 * runnable so the loop ends with the view.
 */
package com.welmeto.sensormultitool.sensors;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welmeto.sensormultitool.R;

public class PhoneFragment extends Fragment {

    protected LinearLayout mainLinear;

    private TextView IMEIValue;
    private TextView SIMValue;
    private TextView IMSIValue;
    private TextView opcValue;

    Handler handler;
    /**
     * Each run fetches a TelephonyManager, writes all four values and schedules itself again 1000
     * ms later. It keeps running until its callbacks are removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            setUpData(telephonyManager);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainLinear = getView().findViewById(R.id.main_linear);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 0);

        // The rows must exist before the first run, because setUpData writes straight into these
        // text views.
        addData(inflater, params);

        handler = new Handler();
        // A zero delay makes the first refresh happen as soon as the main thread's message loop
        // reaches it.
        handler.postDelayed(runnable, 0);
    }

    private void addData(LayoutInflater inflater, LinearLayout.LayoutParams params) {
        RelativeLayout dataLayout = (RelativeLayout) inflater.inflate(R.layout.details_phone_fragment, null);
        dataLayout.setLayoutParams(params);
        mainLinear.addView(dataLayout);

        IMEIValue = dataLayout.findViewById(R.id.IMEI_value);
        SIMValue = dataLayout.findViewById(R.id.SIM_value);
        opcValue = dataLayout.findViewById(R.id.opc_value);
        IMSIValue = dataLayout.findViewById(R.id.IMSI_value);
    }

    private void setUpData(TelephonyManager telephonyManager) {
        IMEIValue.setText(telephonyManager.getDeviceId());
        SIMValue.setText(telephonyManager.getSimSerialNumber());
        IMSIValue.setText(telephonyManager.getSubscriberId());
        opcValue.setText(telephonyManager.getSimOperator());
    }

    @Override
    public void onDestroyView() {
        // Removing the callbacks before the view is destroyed stops the runnable from rescheduling
        // and writing into the discarded rows.
        handler.removeCallbacks(runnable);

        super.onDestroyView();
    }
}
