package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Dials the tapped favorite's number.
 */
class CallItemClickListener implements View.OnClickListener
{
	final CallLogAdapter adapter;

	CallItemClickListener(CallLogAdapter callLogAdapter)
	{
		adapter = callLogAdapter;
	}

	public void onClick(View v)
	{
		try
		{
			CardDialerApp.loadCount = v.getTag().hashCode();
			CardDialerApp.lastSearchTerm = (String) FavoriteScreen.numbers.get(CardDialerApp.loadCount);
			
			String lastSearchTerm = CardDialerApp.lastSearchTerm;
			// A '#' in a tel: URI must be encoded, so "*123#" is dialed as "*123%23".
			if (lastSearchTerm.startsWith("*") && lastSearchTerm.endsWith("#"))
			{
				CardDialerApp.lastSearchTerm = lastSearchTerm.substring(0, lastSearchTerm.length() - 1);
				CardDialerApp.lastSearchTerm += Uri.encode("#");
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CardDialerApp.lastSearchTerm));
				adapter.activity.startActivity(callIntent);
			}
			else if (!(CardDialerApp.lastSearchTerm.equals("")))
			{
				// The caller-screen settings are stored before the call starts.
				CallerPrefs.setCallerNumber(adapter.activity, CardDialerApp.lastSearchTerm);
				CallerPrefs.callerScreenEnabled = true;
				CallerPrefs.photoPath = CardDialerApp.lastSearchTerm;

				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CardDialerApp.lastSearchTerm));
				adapter.activity.startActivity(callIntent);
			}
			else
			{
				// An empty number only shows a message.
				Toast.makeText(adapter.activity, "Number is not available !", Toast.LENGTH_SHORT).show();
			}

		}
		catch (Exception e)
		{
		}
	}
}
