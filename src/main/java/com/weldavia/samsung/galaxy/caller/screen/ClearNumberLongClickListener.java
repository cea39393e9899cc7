/*
 * Clears the dialer's number field on a long press.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class ClearNumberLongClickListener implements View.OnLongClickListener {
    final DialerActivity owner;

    ClearNumberLongClickListener(DialerActivity dialerActivity) {
        owner = dialerActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.dialNumberText.setText("");
        // Returning false reports the long press as not consumed by this listener.
        return false;
    }
}
