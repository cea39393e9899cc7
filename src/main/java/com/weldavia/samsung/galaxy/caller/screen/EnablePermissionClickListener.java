package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens this app's page in the system settings, where the refused permission can be granted, and
 * closes the permission dialog.
 */
class EnablePermissionClickListener implements View.OnClickListener {
  final MainTabActivity activity;
  private final Dialog dialog;

  EnablePermissionClickListener(MainTabActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + activity.getPackageName()));
    activity.startActivity(intent);
    dialog.dismiss();
  }
}
