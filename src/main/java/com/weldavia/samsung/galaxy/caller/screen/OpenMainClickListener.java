/*
 * Starts the contact screen with CardDialerApp.addingFavorite set, replacing the current task,
 * then asks the favourites screen to show its interstitial.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class OpenMainClickListener
  implements View.OnClickListener
{
  final FavoriteScreen activity;

  OpenMainClickListener(FavoriteScreen favoriteScreen)
  {
    activity = favoriteScreen;
  }

  @SuppressLint({"InlinedApi"})
  public void onClick(View view)
  {
    try
    {
      CardDialerApp.addingFavorite = true;
      Intent intent = new Intent(activity, ContactScreen.class);
      // With FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_NEW_TASK, Back cannot return to the cleared task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(intent);
      // Both steps share the try block, so a failure to start the screen also skips the
      // interstitial.
      activity.showInterstitial();
      return;
    }
    catch (Exception e)
    {
    }
  }
}
