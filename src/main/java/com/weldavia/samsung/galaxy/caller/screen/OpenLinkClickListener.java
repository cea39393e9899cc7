/*
 * On tap, opens CardDialerApp.searchUrl in a viewing app, but only while
 * CardDialerApp.isNetworkAvailable reports a connection; otherwise a toast asks for internet.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class OpenLinkClickListener implements View.OnClickListener {
  final MainSettingsActivity activity;

  OpenLinkClickListener(MainSettingsActivity mainSettingsActivity)
  {
	  this.activity=mainSettingsActivity;
  }

  @Override
  public void onClick(View v) {
 	 try {
		 if (CardDialerApp.isNetworkAvailable(activity)) {
			 // A failed start, such as no installed app able to view the URL, shows a generic
			 // toast instead of reaching the outer catch.
			 try {
				 Intent intent = new Intent(Intent.ACTION_VIEW,
						 Uri.parse(CardDialerApp.searchUrl));
				 activity. startActivity(intent);
			 } catch (Exception e) {

				 Toast.makeText(activity.getApplicationContext(), "Opps.. Something Wrong..!!!", Toast.LENGTH_LONG).show();
			 }
		 } else {


			 Toast.makeText(activity.getApplicationContext(),"Opps !! Require internet connection", Toast.LENGTH_SHORT).show();
		 }

     }catch(Exception e) {
 	     }
  }
}
