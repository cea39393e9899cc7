/*
 * Dialog button handler that cancels its dialog, whichever button was pressed, so any cancel
 * listener set on the dialog runs.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final DialerActivity activity;

  DialogCancelListener(DialerActivity dialerActivity)
  {
    activity = dialerActivity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
