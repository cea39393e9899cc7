package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallNumberClickListener implements View.OnClickListener {
  final ContactDetailActivity activity;

  CallNumberClickListener(ContactDetailActivity ContactDetailActivity)
  {
	this.activity=ContactDetailActivity;
  }

  @Override
  public void onClick(View v) {
   	
	 try {
		 String   mobiletNumber=CardDialerApp.lastSearchTerm;
			// A code such as *123# needs its trailing # sent as %23, because a bare # would start
			// a URI fragment. Example: "*123#" dials "tel:*123%23".
			if(mobiletNumber.startsWith("*") && mobiletNumber.endsWith("#")){

            // lastSearchTerm itself is rewritten. It then ends in %23, so a second tap takes the
            // plain-number path.
            CardDialerApp.lastSearchTerm=mobiletNumber.substring(0,mobiletNumber.length()-1);
            CardDialerApp.lastSearchTerm+=Uri.encode("#");
			    Intent call = new Intent("android.intent.action.CALL", Uri
		                .parse("tel:" + CardDialerApp.lastSearchTerm));
     		  activity. startActivity(call);

					}
			else
			{
				// An empty term shows a toast instead of dialing. A non-empty number is first
				// stored in CallerPrefs, then dialed.
				if(!CardDialerApp.lastSearchTerm.equals(""))
				{

						CallerPrefs.setCallerNumber(activity, CardDialerApp.lastSearchTerm);
						  CallerPrefs.callerScreenEnabled=true;
						  CallerPrefs.photoPath=CardDialerApp.lastSearchTerm;
						    Intent call = new Intent("android.intent.action.CALL", Uri
					                .parse("tel:" + CardDialerApp.lastSearchTerm));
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
