/*
 * Toggles the favourites screen between edit and normal mode, labels the button Done while editing
 * and Edit otherwise, then refreshes the list so rows redraw with delete or info icons.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class EditToggleListener
  implements View.OnClickListener
{
  final FavoriteScreen activity;

  EditToggleListener(FavoriteScreen favoriteScreen)
  {
    activity = favoriteScreen;
  }

  public void onClick(View view)
  {
    try
    {
      if (activity.editMode)
      {
        activity.editMode = false;
        activity.editButton.setText("Edit");
        activity.refreshList();
        return;
      }
      activity.editMode = true;
      activity.editButton.setText("Done");
      activity.refreshList();
      return;
    }
    catch (Exception e)
    {
    }
  }
}
