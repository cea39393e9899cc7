/*
 * Steps the side bar's fade on each frame message: fading in moves fadeProgress a fifth of the way
 * to 1 and switches to visible above 0.9, state 3 takes off a fifth and snaps to 0 below 0.1; both
 * redraw the list and queue another frame 10 ms later.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler
{
  final AlphabetSideBar owner;

  AnimationHandler(AlphabetSideBar owner)
  {
    this.owner = owner;
  }

  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (owner.state)
    {
    case 1:
      // From 0 the fade-in runs 0.2, 0.36, 0.49, and so on.
      owner.fadeProgress = (float)(owner.fadeProgress + 0.2D * (1.0F - owner.fadeProgress));
      if (owner.fadeProgress > 0.9D)
      {
        owner.fadeProgress = 1.0F;
        owner.setState(AlphabetSideBar.STATE_VISIBLE);
      }
      owner.listView.invalidate();
      owner.scheduleNextFrame(10L);
      return;
    case 3:
        owner.fadeProgress =  (float)(owner.fadeProgress - 0.2D * owner.fadeProgress);
        if (owner.fadeProgress < 0.1D) owner.fadeProgress = 0.0F;
        owner.listView.invalidate();
        owner.scheduleNextFrame(10L);
        return;
    }
  }
       
}
