/*
 * Empties the search field and hides its clear button, returning the open search bar to its
 * no-text state without leaving search mode.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final ContactScreen activity;

    ClearSearchClickListener(ContactScreen activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            activity.searchEditText.setText("");
            activity.clearButton.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
