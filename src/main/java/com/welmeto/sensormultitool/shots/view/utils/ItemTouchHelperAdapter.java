package com.welmeto.sensormultitool.shots.view.utils;

/**
 * Interface implemented by the adapter to use in this project with Touch Helper
 */

public interface ItemTouchHelperAdapter {
    /**
     * Called when an item of the recycler view is dismissed by a gesture
     * @param position position of the item that was involved in the gesture
     */
    void onItemDismiss(int position);
}
