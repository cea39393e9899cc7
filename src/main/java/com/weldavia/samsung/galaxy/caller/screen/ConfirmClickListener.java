/*
 * Dialog button handler that calls DialerActivity.playMySound with the activity as both arguments,
 * whichever button was pressed.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.DialogInterface;

class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final DialerActivity activity;

  ConfirmClickListener(DialerActivity dialerActivity)
  {
    activity = dialerActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    DialerActivity.playMySound(activity, activity);
  }
}
