/*
 * Shows the device's build properties in one details card placed in the main_linear container of
 * the common_fragment layout. onActivityCreated finds the container, then addInfo calls
 * setUpActualNetwork. That method inflates the card if the activity does not have one yet and
 * writes each android.os.Build field into its value view. The values are read once, when the view
 * is created; onResume and onPause only call through to the superclass.
 */
package com.welmeto.sensormultitool.sensors.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welmeto.sensormultitool.R;

public class SistemInfoFragment extends Fragment{
    private static final Long BYTES_TO_MEGABYTES = 1048576L;
    protected LinearLayout mainLinear;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater layoutInflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Has to be set before addInfo, because setUpActualNetwork adds the card to this
        // container.
        mainLinear = getView().findViewById(R.id.main_linear);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 0);

        addInfo(layoutInflater, params);
        setUpButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every card added later goes into this layout's main_linear.
        return inflater.inflate(R.layout.common_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void addInfo(LayoutInflater layoutInflater, LinearLayout.LayoutParams params){
        //main info
        setUpActualNetwork();
    }

    private void setUpActualNetwork() {
        // Looked up across the whole activity, so an existing card with this id is refilled
        // instead of being added again.
        RelativeLayout sistemInfoDetails = getActivity().findViewById(R.id.sistem_info_details);

        //Add view to layout
        if(sistemInfoDetails == null){
            LayoutInflater layoutInflater =
                    (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 12, 0, 0);

            sistemInfoDetails = (RelativeLayout) layoutInflater.inflate(R.layout.sistem_info_details_fragment, null);
            sistemInfoDetails.setLayoutParams(params);

            // Appended after any children already in main_linear.
            mainLinear.addView(sistemInfoDetails);
        }

        TextView sInfoManufacturer = sistemInfoDetails.findViewById(R.id.info_manufacturer_value);
        TextView sInfoModel = sistemInfoDetails.findViewById(R.id.info_model_value);
        TextView sInfoDevice = sistemInfoDetails.findViewById(R.id.info_device_value);
        TextView sInfoBrand = sistemInfoDetails.findViewById(R.id.info_brand_value);
        TextView sInfoProduct = sistemInfoDetails.findViewById(R.id.info_product_value);
        TextView sInfoHardware = sistemInfoDetails.findViewById(R.id.info_hardware_value);
        TextView sInfoBoard = sistemInfoDetails.findViewById(R.id.info_board_value);
        TextView sInfoId = sistemInfoDetails.findViewById(R.id.info_id_value);
        TextView sInfoDisplay = sistemInfoDetails.findViewById(R.id.info_display_value);
        TextView sInfoBootloader = sistemInfoDetails.findViewById(R.id.info_bootloader_value);
        TextView sInfoSerial = sistemInfoDetails.findViewById(R.id.info_serial_value);

        // Build fields are fixed for the running system image, so setting them once is enough.
        sInfoManufacturer.setText(Build.MANUFACTURER);
        sInfoModel.setText(Build.MODEL);
        sInfoDevice.setText(Build.DEVICE);
        sInfoBrand.setText(Build.BRAND);
        sInfoProduct.setText(Build.PRODUCT);
        sInfoHardware.setText(Build.HARDWARE);
        sInfoBoard.setText(Build.BOARD);
        sInfoId.setText(Build.ID);
        sInfoDisplay.setText(Build.DISPLAY);
        sInfoBootloader.setText(Build.BOOTLOADER);
        sInfoSerial.setText(Build.SERIAL);
    }

    private void setUpButton(){

    }
}
