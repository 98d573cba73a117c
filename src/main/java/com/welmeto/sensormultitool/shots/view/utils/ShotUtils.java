/*
 * Static helpers that convert between a Shot and views or text. getShotXYZLayout fills the
 * xyz_fragment layout from a shot's first three values, and getShotXYZ goes the other way, reading
 * three axis names and values from a view into a new Shot. getShotShareInfo formats a shot as
 * plain text for sharing, as the adapter's share button does. The two XYZ helpers assume exactly
 * three entries in x, y, z order.
 */
package com.welmeto.sensormultitool.shots.view.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Utils that manages some methods that are used by the shot mode activity
 */

public class ShotUtils {

    public static View getShotXYZLayout(Shot shot, LayoutInflater inflater) {
        // With a null parent, no layout params are applied to the root, and the caller must attach
        // the view itself.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.xyz_fragment, null);
        ((ImageView) rootView.findViewById(R.id.image)).setImageResource(R.drawable.ico_picture);
        TextView xValue = rootView.findViewById(R.id.x_value);
        TextView yValue = rootView.findViewById(R.id.y_value);
        TextView zValue = rootView.findViewById(R.id.z_value);
        // Values 0, 1 and 2 fill x, y and z, so the shot needs at least three values or get throws
        // IndexOutOfBoundsException.
        xValue.setText(shot.getSensorDataValues().get(0));
        yValue.setText(shot.getSensorDataValues().get(1));
        zValue.setText(shot.getSensorDataValues().get(2));
        return rootView;
    }

    /**
     * The view must contain the x/y/z name and value TextViews. The values are saved as the
     * strings currently displayed, not as raw sensor numbers.
     */
    public static Shot getShotXYZ(View rootView, int sensorId, Date date){
        ArrayList<String> dataNames = new ArrayList<>();
        dataNames.add(((TextView) rootView.findViewById(R.id.x_name)).getText().toString());
        dataNames.add(((TextView) rootView.findViewById(R.id.y_name)).getText().toString());
        dataNames.add(((TextView) rootView.findViewById(R.id.z_name)).getText().toString());
        ArrayList<String> dataValues = new ArrayList<>();
        dataValues.add(((TextView) rootView.findViewById(R.id.x_value)).getText().toString());
        dataValues.add(((TextView) rootView.findViewById(R.id.y_value)).getText().toString());
        dataValues.add(((TextView) rootView.findViewById(R.id.z_value)).getText().toString());
        Shot shot = new Shot();
        shot.setSensorId(sensorId);
        shot.setSensorDate(date);
        shot.setSensorDataNames(dataNames);
        shot.setSensorDataValues(dataValues);
        return shot;
    }

    public static String getShotShareInfo(Context context, Shot shot) {
        StringBuilder shareInfo = new StringBuilder();
        // The date line is bracketed and followed by one "name value" line per pair. For example,
        // names [a, b] and values [1, 2] give "[date]\na 1\nb 2".
        shareInfo.append("[" + Utils.getShotStringDate(shot.getSensorDate())+ "]\n");
        for (int i = 0; i < shot.getSensorDataNames().size(); i++) {
            shareInfo.append(shot.getSensorDataNames().get(i))
                    .append(" ")
                    .append(shot.getSensorDataValues().get(i));
            // A newline is added only between pairs, so the text has no trailing newline.
            if (i < (shot.getSensorDataNames().size() - 1))
                shareInfo.append("\n");

        }
        return shareInfo.toString();
    }

}
