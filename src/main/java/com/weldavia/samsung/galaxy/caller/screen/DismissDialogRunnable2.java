/*
 * Runnable that dismisses the Dialog passed to its constructor when run, so the dismissal can be
 * posted or delayed through a Handler.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;

class DismissDialogRunnable2
  implements Runnable
{
  final DismissPopupClickListener owner;
  private final Dialog dialog;

  DismissDialogRunnable2(DismissPopupClickListener dismissPopupClickListener, Dialog dialog)
  {
    owner = dismissPopupClickListener;
    this.dialog = dialog;
  }

  public void run()
  {
    dialog.dismiss();
  }
}
