/*
 * Implements DialerCallback with an onCallback() that does nothing, so passing it to a dialer call
 * adds no follow-up work.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import com.view.dialers.DialerCallback;

/**
 * Callback that does nothing
 */
class EmptyCallback implements DialerCallback {
    final ContactDetailActivity activity;

    EmptyCallback(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
    }
}
