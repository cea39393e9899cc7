/*
 * Any broadcast it receives unregisters the view's phone-state receiver through the view's context
 * and clears the view's field so no other handler unregisters it again. It then hides the call
 * screen.
 */
package com.dalvodex.screen.full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallEndReceiver extends BroadcastReceiver
{
    final IncomingCallView callView;

    CallEndReceiver(IncomingCallView callView) {
        this.callView = callView;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	 if (callView.receiver != null)
    	{
            callView.context.unregisterReceiver(callView.receiver);
            callView.receiver = null;
        }
        App.hideCallScreen();
    }
}
