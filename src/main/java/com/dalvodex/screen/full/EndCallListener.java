/*
 * Click handler for the decline button. It hides the call screen, unregisters and clears the
 * view's phone-state receiver if one is still set, then asks the view to end the call and ignores
 * any failure.
 */
package com.dalvodex.screen.full;

import android.view.View;

class EndCallListener implements View.OnClickListener
{
	final IncomingCallView callView;

	EndCallListener(IncomingCallView callView)
	{
		this.callView = callView;  
	}

	@Override
	public void onClick(View v)
	{
		App.hideCallScreen();
		if (callView.receiver != null)
		{
			callView.context.unregisterReceiver(callView.receiver);
			callView.receiver = null;
		}
		try
		{

			callView.endCall();

		} catch (Exception e)
		{

		}

	}

	
}
