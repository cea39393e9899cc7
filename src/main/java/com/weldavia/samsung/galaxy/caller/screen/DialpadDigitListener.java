/*
 * Appends the clicked key's tag, as text, to the dialer's number field; a key without a tag
 * throws, which is caught, so the click does nothing.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class DialpadDigitListener
  implements View.OnClickListener
{
  final DialerActivity activity;

  DialpadDigitListener(DialerActivity dialerActivity)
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
