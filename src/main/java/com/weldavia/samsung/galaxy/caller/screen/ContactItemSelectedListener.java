/*
 * Forwards a list item click to the adapter's onItemClicked() with the clicked position; any
 * exception thrown there is caught and ignored.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;
import android.widget.AdapterView;

class ContactItemSelectedListener implements android.widget.AdapterView.OnItemClickListener {
    final ContactScreen activity;

    ContactItemSelectedListener(ContactScreen activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        try {
            activity.adapter.onItemClicked(position);
        } catch (Exception e) {
        }
    }
}
