/*
 * Dial button handler: when the phone, contacts and SMS permission checks all pass, it stores the
 * typed number as the selected number and opens CallScreenActivity. The && chain stops at the
 * first failing check.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

class DialButtonListener
  implements View.OnClickListener
{
  final DialerActivity activity;

  DialButtonListener(DialerActivity dialerActivity)
  {
    activity = dialerActivity;
  }

  public void onClick(View view)
  {
    if ((activity.checkPhonePermission()) && (activity.checkContactsPermission()) && (activity.checkSmsPermission()))
    {
      try
      {
        CardDialerApp.selectedNumber = activity.dialNumberText.getText().toString();
        Intent intent = new Intent(activity, CallScreenActivity.class);
        activity.startActivity(intent);
        return;
      }
      catch (Exception e)
      {
      }
    }
  }
}
