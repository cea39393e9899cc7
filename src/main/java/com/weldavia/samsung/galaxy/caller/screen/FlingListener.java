/*
 * Gesture listener that calls show on the fast-scroll list's fastScroller for every fling, then
 * returns the default false so the fling is not consumed here.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener
{
  final FastScrollListView gestureHost;

  FlingListener(FastScrollListView fastScrollListView)
  {
    gestureHost = fastScrollListView;
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    gestureHost.fastScroller.show();
    return super.onFling(e1, e2, velocityX, velocityY);
  }
}
