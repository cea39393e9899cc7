package com.weldavia.samsung.galaxy.caller.screen;

import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

/**
 * Updates the numbers of the contact in activity.contactId. The "Update" toast appears only when
 * no exception was thrown; a failure is printed and told to the user.
 */
class UpdateClickListener implements View.OnClickListener {
  final AddContactActivity activity;

  UpdateClickListener(AddContactActivity activity)
  {
	  this.activity=activity;
  }

  @Override
  public void onClick(View v) {

		try
		{
			activity. updateContactNumbers(activity. contactId, "7777777788",activity);
   		      Toast.makeText(activity.getApplicationContext(), "Update", Toast.LENGTH_SHORT).show();
		}
		
		catch (RemoteException e) {

			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "Not Updated !!", Toast.LENGTH_SHORT).show();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "Not Updated !!", Toast.LENGTH_SHORT).show();
		}
	}
}
