/*
 * Places a phone call to the number in CardDialerApp.selectedNumber when the bound view is tapped.
 * A number wrapped in * and # is dialed with its trailing # percent-encoded. Any other non-empty
 * number is first recorded through CallerPrefs as an outgoing call. An empty number shows a toast,
 * and any exception, such as a null number, ends the tap silently.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallNumberClickListener implements View.OnClickListener {
  final ContactDetailActivity activity;

  CallNumberClickListener(ContactDetailActivity activity)
  {
	this.activity=activity;
  }

  @Override
  public void onClick(View v) {
   	
	 try {
		 String   number=CardDialerApp.selectedNumber;
			// Example: "*123#" becomes "*123" plus Uri.encode("#"), so the call goes to
			// "tel:*123%23". Left raw, the # would be read as the start of a URI fragment.
			if(number.startsWith("*") && number.endsWith("#")){

            // selectedNumber itself is rewritten. It then ends in %23, so a second tap takes the
            // plain-number path.
            CardDialerApp.selectedNumber=number.substring(0,number.length()-1);
            CardDialerApp.selectedNumber+=Uri.encode("#");
			    Intent call = new Intent(Intent.ACTION_CALL, Uri
		                .parse("tel:" + CardDialerApp.selectedNumber));
     		  activity. startActivity(call);

					}
			else
			{
				if(!CardDialerApp.selectedNumber.equals(""))
				{

						CallerPrefs.setCallerNumber(activity, CardDialerApp.selectedNumber);
						  CallerPrefs.outgoingCallStarted=true;
						  CallerPrefs.outgoingNumber=CardDialerApp.selectedNumber;
						    Intent call = new Intent(Intent.ACTION_CALL, Uri
					                .parse("tel:" + CardDialerApp.selectedNumber));
			     		  activity. startActivity(call);


				}
				else
				{
				    Toast.makeText(activity,"Number is not available !",Toast.LENGTH_SHORT).show();
				}

			}
   }
	catch(Exception e)
	{
	}

	}
}
