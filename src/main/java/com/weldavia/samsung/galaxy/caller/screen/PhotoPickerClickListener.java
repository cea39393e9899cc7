/*
 * Shows a full-screen, undimmed, transparent photo-source popup over CallScreenActivity once
 * owner.checkPermission passes. It hands the popup's inner layout to the owner through popupLayout
 * and then calls owner.animatePopup. It applies the app font to the three buttons and binds them
 * and the outer area. A tap on the outer area or Cancel goes to DismissPopupClickListener, gallery
 * to GalleryAnimationListener and camera to DismissAnimationListener, each given this listener and
 * the dialog.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class PhotoPickerClickListener implements View.OnClickListener {
  final CallScreenActivity owner;

  PhotoPickerClickListener(CallScreenActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // When checkPermission returns false, nothing is shown, and the tap is not remembered for
    // later.
    if (owner.checkPermission()){

    try
    {
      CardDialerApp.forceGc();

        final Dialog popupPhotoPicker = new Dialog(owner);
        popupPhotoPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupPhotoPicker.setContentView(R.layout.popup_selectphoto_style_ios);
        Window window = popupPhotoPicker.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
        popupPhotoPicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout rel_popup_ios_style=(RelativeLayout)popupPhotoPicker.findViewById(R.id.rel_popup_ios_style);
        owner.popupLayout=(LinearLayout)popupPhotoPicker.findViewById(R.id.Lin_popup_ios_style);
        owner.animatePopup();
        Button btnPhotoGallary = (Button) popupPhotoPicker.findViewById(R.id.btn_from_gallary);
        Button btnPhotoFromCamera = (Button) popupPhotoPicker.findViewById(R.id.btn_from_camera);
        Button btnCancel = (Button) popupPhotoPicker.findViewById(R.id.btn_Cancel);

        CardDialerApp.applyFont(owner.getApplicationContext(), btnPhotoGallary);
        CardDialerApp.applyFont(owner.getApplicationContext(), btnPhotoFromCamera);
        CardDialerApp.applyFont(owner.getApplicationContext(), btnCancel);


        popupPhotoPicker.show();


        // Any failure in the try, such as a missing view id, is swallowed. If it happens before
        // show, no popup appears at all.
        rel_popup_ios_style.setOnClickListener(new DismissPopupClickListener(this, popupPhotoPicker));
        btnPhotoGallary.setOnClickListener(new GalleryAnimationListener(this, popupPhotoPicker));
        btnPhotoFromCamera.setOnClickListener(new DismissAnimationListener(this, popupPhotoPicker));
        btnCancel.setOnClickListener(new DismissPopupClickListener(this, popupPhotoPicker));

        }
    catch(Exception e)
  {
  }
    }
  }
}
