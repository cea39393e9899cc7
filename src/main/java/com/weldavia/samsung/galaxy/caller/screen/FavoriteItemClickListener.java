package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

/**
 * Handles the row icon: deletes in edit mode, otherwise opens the contact detail screen.
 */
class FavoriteItemClickListener
  implements View.OnClickListener
{
  final CallLogAdapter adapter;

  FavoriteItemClickListener(CallLogAdapter callLogAdapter)
  {
    adapter = callLogAdapter;
  }

  public void onClick(View view)
  {
    try
    {
      // An Integer's hashCode is its own value, so a tag of 3 gives index 3.
      CardDialerApp.loadCount = view.getTag().hashCode();
      CardDialerApp.lastSearchTerm = ((String)FavoriteScreen.numbers.get(CardDialerApp.loadCount));
      CardDialerApp.lastPackage = ((String)FavoriteScreen.names.get(CardDialerApp.loadCount));
      // Saves the scroll position so the refreshed list can return to it.
      adapter.activity.scrollPosition = adapter.activity.listView.getFirstVisiblePosition();
      if (adapter.activity.editMode)
      {
        // The same index is removed from all four lists to keep them aligned.
        FavoriteScreen.numbers.remove(CardDialerApp.loadCount);
    	FavoriteScreen.types.remove(CardDialerApp.loadCount);
    	FavoriteScreen.names.remove(CardDialerApp.loadCount);
        FavoriteScreen.photos.remove(CardDialerApp.loadCount);
        ContactUtils.clearStarred(adapter.activity.getApplicationContext(), CardDialerApp.lastPackage);
        adapter.activity.refreshList();
      }
      else
      {
    	CardDialerApp.isDialogShown = true;
        Intent intent= new Intent(adapter.activity, ContactDetailActivity2.class);
        adapter.activity.startActivity(intent);
      }
    }
    catch (Exception e)
    {
    }
    // Runs even when an exception was swallowed above.
    adapter.activity.finishUpdates();
  }
}
