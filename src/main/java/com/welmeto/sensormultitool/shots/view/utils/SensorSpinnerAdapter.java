package com.welmeto.sensormultitool.shots.view.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.utils.SensorData;

/**
 * Spinner of the shots toolbar: the closed spinner shows the chosen sensor's name in the given
 * layout, the open list each sensor's icon and name in tool_bar_spinner_list.
 */
public class SensorSpinnerAdapter extends ArrayAdapter<SensorData> {

    private final int resource;

    public SensorSpinnerAdapter(Context context, int resource, SensorData[] sensors) {
        super(context, resource, sensors);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, resource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, R.layout.tool_bar_spinner_list);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        SensorData sensor = getItem(position);
        ((TextView) view.findViewById(R.id.sensorTitle)).setText(sensor.getName());
        ImageView image = view.findViewById(R.id.sensorImage);
        if (image != null) {
            image.setImageResource(sensor.getImage());
        }
        return view;
    }
}
