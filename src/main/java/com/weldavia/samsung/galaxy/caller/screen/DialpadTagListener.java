/*
 * Same append as the digit listener: the clicked view's tag text goes onto the end of the number
 * field, and a view with a null tag is ignored.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class DialpadTagListener
  implements View.OnClickListener
{
  final DialerActivity activity;

  DialpadTagListener(DialerActivity dialerActivity)
  {
    activity = dialerActivity;
  }

  public void onClick(View view)
  {
    try
    {
      String digit = view.getTag().toString();
      activity.dialNumberText.setText(activity.dialNumberText.getText() + digit);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
