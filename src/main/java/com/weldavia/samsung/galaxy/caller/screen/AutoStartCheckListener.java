/*
 * Saves a checkbox's state under the AutoStart preference key through the dialer activity's shared
 * editor, committing each change right away.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.widget.CompoundButton;

class AutoStartCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final DialerActivity activity;

  AutoStartCheckListener(DialerActivity dialerActivity)
  {
    activity = dialerActivity;
  }

  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
      activity.prefsEditor.putBoolean("AutoStart", true);
      activity.prefsEditor.commit();
      return;
    }
    activity.prefsEditor.putBoolean("AutoStart", false);
    activity.prefsEditor.commit();
  }
}
