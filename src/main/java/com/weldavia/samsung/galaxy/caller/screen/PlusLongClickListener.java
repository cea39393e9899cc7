/*
 * Long-pressing the key appends a plus sign to the number field; returning true consumes the
 * press, so no ordinary click follows.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class PlusLongClickListener
  implements View.OnLongClickListener
{
  final DialerActivity activity;

  PlusLongClickListener(DialerActivity dialerActivity)
  {
    activity = dialerActivity;
  }

  public boolean onLongClick(View view)
  {
    activity.dialNumberText.setText(activity.dialNumberText.getText() + "+");
    return true;
  }
}
