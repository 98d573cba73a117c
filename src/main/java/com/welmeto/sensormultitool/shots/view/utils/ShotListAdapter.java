/*
 * Binds Shot objects to cards in the shot list. Each card shows the date, the sensor icon, up to
 * three name/value pairs, and share and delete buttons. A delete button click or a swipe first
 * asks the host ShotActivity to delete the id from storage, then removes the row through removeAt,
 * so mContext must be a ShotActivity. mDataSet is the caller's list, kept by reference and changed
 * in place by removeAt and swap.
 */
package com.welmeto.sensormultitool.shots.view.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.sensormultitool.R;
import com.welmeto.sensormultitool.shots.model.Shot;
import com.welmeto.sensormultitool.shots.view.ShotActivity;
import com.welmeto.sensormultitool.utils.SelectableAdapter;
import com.welmeto.sensormultitool.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * this class manages the items of the recyclerview inside the shot list
 */

public class ShotListAdapter extends SelectableAdapter<ShotListAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {

    // context of the activity
    private Context mContext;
    // shots shown in the list
    private List<Shot> mDataSet;

    /**
     * The list is stored without copying, so removals and swaps here also change the caller's list
     * object.
     */
    public ShotListAdapter(Context mContext, List<Shot> myDataSet) {
        this.mContext = mContext;
        mDataSet = myDataSet;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ShotListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {
        // The vertical padding is 8 raw pixels, while the horizontal padding comes from a
        // dimension resource that getDimension already converts to pixels.
        int verticalMargin = 8;
        int horizontalMargin = (int) parent.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin);

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shot_fragment, parent, false);
        FrameLayout frame = rootView.findViewById(R.id.info_frame);
        // row_shot is inflated against parent but not attached, then placed inside info_frame, so
        // its views end up inside the card.
        frame.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shot, parent, false));
        rootView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        // The holder is built after row_shot has been added, so its findViewById calls reach views
        // from both layouts.
        return new ViewHolder(rootView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Shot shot = mDataSet.get(position);

        // Holders are recycled, so the slots are blanked first. Without this, a shot with one pair
        // bound to a holder that last showed three pairs would still show the old second and third
        // lines.
        cleanViewHolder(holder);

        setShotInfo(holder, shot);
        setShotShareButton(holder, shot);
        // The delete listener keeps the id and the position that held at bind time.
        setShotDeleteButton(holder, shot.getId(), position);

    }

    private void setShotInfo(final ViewHolder holder, final Shot shot) {
        holder.shotDate.setText(Utils.getShotStringDate(shot.getSensorDate()));
        holder.sensorImage.setImageResource(Utils.getSensorImage(shot.getSensorId()));
        // At most three pairs are shown; any fourth name is skipped. Each name index is also read
        // from getSensorDataValues, so that list must be at least as long as the names that are
        // shown.
        for (int i = 0; i < 3; i++) {
            if (i < shot.getSensorDataNames().size()) {
                switch (i) {
                    case 0:
                        holder.text1.setText(shot.getSensorDataNames().get(i));
                        holder.value1.setText(shot.getSensorDataValues().get(i));
                        break;
                    case 1:
                        holder.text2.setText(shot.getSensorDataNames().get(i));
                        holder.value2.setText(shot.getSensorDataValues().get(i));
                        break;
                    case 2:
                        holder.text3.setText(shot.getSensorDataNames().get(i));
                        holder.value3.setText(shot.getSensorDataValues().get(i));
                        break;
                }
            }
        }
    }

    private void setShotShareButton(ViewHolder holder, final Shot shot) {
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShotActivity) mContext).shareData(ShotUtils.getShotShareInfo(mContext, shot));
            }
        });
    }

    private void setShotDeleteButton(ViewHolder holder, final long shotId, final int position) {
        // deleteShots takes a list, so the single id is wrapped once per bind.
        final ArrayList<Long> shotIds = new ArrayList<>();
        shotIds.add(shotId);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShotActivity) mContext).deleteShots(shotIds);
                removeAt(position);
            }
        });
    }

    private void removeAt(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
        // Rebinding from position onward lets the rows after the removed one pick up their new
        // positions for their delete listeners.
        notifyItemRangeChanged(position, mDataSet.size());
    }

    private void cleanViewHolder(ViewHolder holder) {
        holder.text1.setText("");
        holder.value1.setText("");
        holder.text2.setText("");
        holder.value2.setText("");
        holder.text3.setText("");
        holder.value3.setText("");
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onItemDismiss(int position) {
        ArrayList<Long> shotId = new ArrayList<>();
        // The id is read before removeAt, because after the removal that index refers to the next
        // shot.
        shotId.add(mDataSet.get(position).getId());
        ((ShotActivity) mContext).deleteShots(shotId);
        removeAt(position);
    }

    /**
     * The incoming shots go into the same list object; notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void swap(List<Shot> shots) {
        mDataSet.clear();
        mDataSet.addAll(shots);
        notifyDataSetChanged();
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView shotDate;
        private ImageView sensorImage;
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private TextView value1;
        private TextView value2;
        private TextView value3;
        private ImageButton shareButton;
        private ImageButton deleteButton;

        /**
         * The view IDs come from both shot_fragment (share and delete buttons) and row_shot (names
         * and values), which onCreateViewHolder has already combined.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            shotDate = rootView.findViewById(R.id.shot_name);
            sensorImage = rootView.findViewById(R.id.image_sensor);
            text1 = rootView.findViewById(R.id.first_name);
            text2 = rootView.findViewById(R.id.second_name);
            text3 = rootView.findViewById(R.id.third_name);
            value1 = rootView.findViewById(R.id.first_value);
            value2 = rootView.findViewById(R.id.second_value);
            value3 = rootView.findViewById(R.id.third_value);
            shareButton = rootView.findViewById(R.id.share_button);
            deleteButton = rootView.findViewById(R.id.delete_button);
        }

    }

}
