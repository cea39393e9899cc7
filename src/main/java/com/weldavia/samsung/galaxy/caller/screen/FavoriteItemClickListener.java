/*
 * Handles the action icon on a favourites row: in edit mode it removes that entry from
 * FavoriteScreen's parallel lists and unstars the contact; otherwise it opens the contact detail
 * screen.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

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
      // The Integer position tag's hashCode is the position; the number and name at that position
      // are stored in CardDialerApp.
      CardDialerApp.selectedPosition = view.getTag().hashCode();
      CardDialerApp.selectedNumber = FavoriteScreen.numbers.get(CardDialerApp.selectedPosition);
      CardDialerApp.selectedName = FavoriteScreen.names.get(CardDialerApp.selectedPosition);
      // Saves the first visible row in scrollPosition before the list changes.
      adapter.activity.scrollPosition = adapter.activity.listView.getFirstVisiblePosition();
      if (adapter.activity.editMode)
      {
        // All four lists drop the same index so the adapter's positions stay lined up; the contact
        // is unstarred by its name.
        FavoriteScreen.numbers.remove(CardDialerApp.selectedPosition);
    	FavoriteScreen.types.remove(CardDialerApp.selectedPosition);
    	FavoriteScreen.names.remove(CardDialerApp.selectedPosition);
        FavoriteScreen.photos.remove(CardDialerApp.selectedPosition);
        ContactUtils.clearStarred(adapter.activity.getApplicationContext(), CardDialerApp.selectedName);
        adapter.activity.refreshList();
      }
      else
      {
    	CardDialerApp.openedFromFavorites = true;
        Intent intent= new Intent(adapter.activity, ContactDetailActivity2.class);
        adapter.activity.startActivity(intent);
      }
    }
    catch (Exception e)
    {
    }
    // Sits outside the try, so the interstitial is requested after every tap, including ones whose
    // handling failed.
    adapter.activity.showInterstitial();
  }
}
