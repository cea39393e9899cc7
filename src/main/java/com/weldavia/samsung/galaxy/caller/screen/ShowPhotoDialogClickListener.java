/*
 * Opens the photo source popup for ContactDetailActivity and wires its four touch targets. The
 * popup's inner LinearLayout is stored in activity.popupLayout. The gallery, camera, cancel and
 * outside-tap listeners animate it with R.anim.down and dismiss the dialog 800 ms later. A contact
 * named Unknown, in any letter case, gets a toast instead of the popup.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Listener for showing photo picker popup
 */
class ShowPhotoDialogClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    ShowPhotoDialogClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the full-screen photo source popup. It does nothing without the photo permissions, and
     * any exception is swallowed.
     */
    public void onClick(View v) {
        if (!this.activity.checkPhotoPermissions()) {
            return;
        }
        try {
            // equalsIgnoreCase treats "unknown" and "UNKNOWN" the same as "Unknown".
            if (this.activity.contactName.equalsIgnoreCase("Unknown")) {
                Toast.makeText(this.activity, "Please add new contact first !!", Toast.LENGTH_SHORT)
                        .show();
            } else {
                final Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_selectphoto_style_ios);
                Window window = dialog.getWindow();
                // MATCH_PARENT both ways, so the dialog window covers the whole screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // No dimming, and with the transparent background only the popup's own layout is
                // drawn.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                RelativeLayout rlMain = (RelativeLayout) dialog.findViewById(R.id.rel_popup_ios_style);
                // Set before setupPopup() and before the listeners below; the pick and dismiss
                // listeners read activity.popupLayout when clicked rather than keeping their own
                // copy.
                this.activity.popupLayout = (LinearLayout) dialog.findViewById(R.id.Lin_popup_ios_style);
                this.activity.setupPopup();
                Button btnGallary = (Button) dialog.findViewById(R.id.btn_from_gallary);
                Button btnCamera = (Button) dialog.findViewById(R.id.btn_from_camera);
                Button btnCancel = (Button) dialog.findViewById(R.id.btn_Cancel);
                dialog.show();
                // The RelativeLayout gets a dismiss listener too, so a tap on it closes the popup
                // with the same slide-down and 800 ms delay as Cancel.
                rlMain.setOnClickListener(new DismissDialogClickListener(this, dialog));
                // Each listener gets this dialog and this listener, through which it reaches the
                // activity and popupLayout.
                btnGallary.setOnClickListener(new GalleryPickClickListener(this, dialog));
                btnCamera.setOnClickListener(new CameraPickClickListener(this, dialog));
                btnCancel.setOnClickListener(new CancelPopupClickListener(this, dialog));
            }
        } catch (Exception e) {
        }
    }
}
