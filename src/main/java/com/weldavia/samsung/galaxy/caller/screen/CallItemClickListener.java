/*
 * Places a call for the favourite row that was tapped, using the row's position tag as the index
 * into FavoriteScreen.numbers.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallItemClickListener implements View.OnClickListener
{
	final CallLogAdapter adapter;

	CallItemClickListener(CallLogAdapter callLogAdapter)
	{
		adapter = callLogAdapter;
	}

	/**
	 * The tag is an Integer position, so its hashCode is the position itself; any failure, such as
	 * a missing tag or an index past the list, is caught and the tap does nothing.
	 */
	public void onClick(View v)
	{
		try
		{
			CardDialerApp.selectedPosition = v.getTag().hashCode();
			CardDialerApp.selectedNumber = FavoriteScreen.numbers.get(CardDialerApp.selectedPosition);
			
			String number = CardDialerApp.selectedNumber;
			// Service codes such as *123# get the trailing # percent-encoded as %23, since a raw #
			// would start the fragment of the tel: URI.
			if (number.startsWith("*") && number.endsWith("#"))
			{
				CardDialerApp.selectedNumber = number.substring(0, number.length() - 1);
				CardDialerApp.selectedNumber += Uri.encode("#");
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CardDialerApp.selectedNumber));
				adapter.activity.startActivity(callIntent);
			}
			else if (!(CardDialerApp.selectedNumber.equals("")))
			{
				// Ordinary numbers are also recorded in CallerPrefs as the outgoing call before
				// dialing; service codes skip that step.
				CallerPrefs.setCallerNumber(adapter.activity, CardDialerApp.selectedNumber);
				CallerPrefs.outgoingCallStarted = true;
				CallerPrefs.outgoingNumber = CardDialerApp.selectedNumber;

				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CardDialerApp.selectedNumber));
				adapter.activity.startActivity(callIntent);
			}
			else
			{
				Toast.makeText(adapter.activity, "Number is not available !", Toast.LENGTH_SHORT).show();
			}

		}
		catch (Exception e)
		{
		}
	}
}
