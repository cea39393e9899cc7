package com.weldavia.samsung.galaxy.caller.screen;

import android.widget.TextView;

/**
 * A view holder, contains reference for all required view item
 */

public class ViewHolder {
    final ContactListAdapter adapter;
    /**
     * Set again in each getView call, whether the row is new or recycled.
     */
    public TextView nameView;

    public ViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }
}
