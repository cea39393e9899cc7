package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

/**
 * Appends the clicked button's tag text to the end of the dial field.
 */
class DigitButtonListener implements View.OnClickListener {
    final DialerActivity owner;

    DigitButtonListener(DialerActivity dialerActivity) {
        owner = dialerActivity;
    }

    @Override
    public void onClick(View v) {
        // A button with no tag throws on getTag().toString(), and the tap is ignored.
        try {
            String value = v.getTag().toString();
            String num = owner.dialNumberText.getText() + value;
            owner.dialNumberText.setText(num);
        } catch (Exception e) {
        }
    }
}
