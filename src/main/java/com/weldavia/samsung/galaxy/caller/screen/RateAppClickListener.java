/*
 * On tap, opens CardDialerApp.detailsUrlPrefix joined to this app's package name, but only while a
 * network is reported; otherwise a toast asks for internet. The URL is plain string concatenation,
 * so the prefix must end right where the package name belongs.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RateAppClickListener implements View.OnClickListener {
  final MainSettingsActivity activity;

  RateAppClickListener(MainSettingsActivity mainSettingsActivity)
  {
	  this.activity=mainSettingsActivity;
  }

  @Override
  public void onClick(View v) {
 	 try {
		 if (CardDialerApp.isNetworkAvailable(activity)) {
			 // A failed start, such as no app for the URL, shows a generic toast.
			 try {
				 Intent intent = new Intent(Intent.ACTION_VIEW,
						 Uri.parse(CardDialerApp.detailsUrlPrefix + activity. getPackageName()));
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
