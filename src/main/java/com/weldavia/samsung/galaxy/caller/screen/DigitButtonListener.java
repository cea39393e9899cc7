/*
 * Appends the clicked key's tag text to the end of the dialer's number field.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class DigitButtonListener implements View.OnClickListener {
    final DialerActivity owner;

    DigitButtonListener(DialerActivity dialerActivity) {
        owner = dialerActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Each key view must carry a tag. A missing tag makes toString throw, and the click is
            // then ignored.
            String digit = v.getTag().toString();
            owner.dialNumberText.setText(owner.dialNumberText.getText() + digit);
        } catch (Exception e) {
        }
    }
}
