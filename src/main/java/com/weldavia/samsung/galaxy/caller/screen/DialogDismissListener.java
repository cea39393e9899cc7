/*
 * Click handler for any view that dismisses the Dialog passed to its constructor, for example a
 * close button laid out inside that dialog.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener
  implements View.OnClickListener
{
  final DialerActivity activity;
  private final Dialog dialog;

  DialogDismissListener(DialerActivity dialerActivity, Dialog dialog)
  {
	activity = dialerActivity;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    dialog.dismiss();
  }
}
