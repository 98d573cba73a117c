/*
 * Feeds a RecyclerView with one header row followed by one row per SensorData entry. getItemCount
 * and getItemViewType reserve adapter position 0 for the header, and onCreateViewHolder inflates
 * the layout that matches the row type. onBindViewHolder shifts the position down by one to read
 * the list. Only item holders look up their child views and register for clicks, which reach the
 * ClickListener as adapter positions, so the receiver must undo the header offset itself.
 */
package com.welmeto.sensormultitool.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.sensormultitool.R;

import java.util.List;

public class SensorAdapter extends SelectableAdapter<SensorAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;

    /**
     * Held by reference: setItems empties and refills this same list, so the list the caller
     * passed to the constructor changes too.
     */
    private List<SensorData> items; // items list

    private ViewHolder.ClickListener clickListener;


    // コンストラクタ
    public SensorAdapter(List<SensorData> items, ViewHolder.ClickListener clickListener) {
        this.clickListener = clickListener;
        this.items = items;
    }

    /**
     * Replaces the contents in place and redraws every row, header included, because
     * notifyDataSetChanged reports no finer change.
     */
    public void setItems(List<SensorData> newItemList) {
        items.clear();
        items.addAll(newItemList);
        notifyDataSetChanged();
    }

    // 新しいViewを生成する ( lay out inflation )
    @Override
    public SensorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sensor, parent, false);
            return new ViewHolder(view, viewType, clickListener);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_sensor, parent, false);
            return new ViewHolder(view, viewType, clickListener);
        }

        return null;
    }

    // View に要素をバインドする
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Checking of the View is of type Item and not a Header
        if (holder.holderId == TYPE_ITEM) {
            // Position 0 is always the header, so adapter position 3 reads list index 2. The
            // selection check below uses the adapter position, not the list index, so the header
            // offset is not removed there.
            SensorData item = items.get(position - 1);    // as header is of position 0
            holder.sensorTitle.setText(item.getName());
            holder.sensorImage.setImageResource(item.getImage());
            // Highlight the status view if selected
            holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Three sensors give four rows, and an empty list still gives the header alone.
        return items.size() + 1; // items' size 1 more for the header
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * ViewHolder capable of presenting two states: "normal" and "selected".
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sensorTitle;
        private ImageView sensorImage;
        private View selectedOverlay;
        int holderId;

        private ClickListener listener;

        /**
         * Header holders keep null child views and no listener, so onBindViewHolder must skip them
         * and clicks on the header do nothing.
         */
        public ViewHolder(View itemView, int ViewType, ClickListener listener) {
            super(itemView);
            if (ViewType == TYPE_ITEM) {
                sensorTitle = itemView.findViewById(R.id.sensorTitle);
                sensorImage = itemView.findViewById(R.id.sensorImage);
                selectedOverlay = itemView.findViewById(R.id.selected_overlay);
                this.listener = listener;
                itemView.setOnClickListener(this);
            }
            holderId = ViewType;
        }

        public interface ClickListener {
            void onItemClicked(int position);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The layout position counts the header, so the first sensor reports 1.
                listener.onItemClicked(getLayoutPosition());
            }
        }
    }
}
