/*
 * Opens SendSmsActivity on top of the contact detail screen. The detail screen is not finished, so
 * it stays on the back stack below the new one.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final ContactDetailActivity2 owner;

    OpenSettingsListener(ContactDetailActivity2 contactDetailActivity2) {
        owner = contactDetailActivity2;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(owner, SendSmsActivity.class);
        owner.startActivity(intent);
    }
}
