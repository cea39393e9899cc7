/*
 * Removes the last character of the dialer's number field on each click.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class DeleteDigitListener implements View.OnClickListener {
    final DialerActivity owner;

    DeleteDigitListener(DialerActivity dialerActivity) {
        owner = dialerActivity;
    }

    @Override
    public void onClick(View v) {
        String number = owner.dialNumberText.getText().toString();
        // The length check makes a click on an empty field do nothing; for "123", the field
        // becomes "12".
        if (number.length() >= 1) {
            owner.dialNumberText.setText(number.substring(0, number.length() - 1));
        }
    }
}
