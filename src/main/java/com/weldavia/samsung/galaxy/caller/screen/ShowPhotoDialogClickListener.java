package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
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
     * Opens the full-screen photo source popup. It does nothing when the contact is not valid, and
     * any exception is swallowed.
     */
    public void onClick(View v) {
        if (!this.activity.isContactValid()) {
            return;
        }
        try {
            // A contact named "Unknown", in any letter case, gets a toast instead of the popup.
            if (this.activity.contactName.equalsIgnoreCase("Unknown")) {
                Toast.makeText(this.activity, "Please add new contact first !!", 0)
                        .show();
            } else {
                final Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_selectphoto_style_ios);
                Window window = dialog.getWindow();
                // -1 is MATCH_PARENT, so the dialog window covers the whole screen.
                window.setLayout(-1, -1);
                // Flag 2 is FLAG_DIM_BEHIND. With the transparent background, only the popup's own
                // layout is drawn.
                window.clearFlags(2);
                window.setBackgroundDrawable(new ColorDrawable(0));
                RelativeLayout rlMain = (RelativeLayout) dialog.findViewById(R.id.rel_popup_ios_style);
                // Assigned before the listeners below are attached, because each of them animates
                // activity.popupLayout when closing.
                this.activity.popupLayout = (LinearLayout) dialog.findViewById(R.id.Lin_popup_ios_style);
                this.activity.setupPopup();
                Button btnGallary = (Button) dialog.findViewById(R.id.btn_from_gallary);
                Button btnCamera = (Button) dialog.findViewById(R.id.btn_from_camera);
                Button btnCancel = (Button) dialog.findViewById(R.id.btn_Cancel);
                dialog.show();
                // Taps on the outer layout close the popup the same way Cancel does.
                rlMain.setOnClickListener(new DismissDialogClickListener(this, dialog));
                btnGallary.setOnClickListener(new GalleryPickClickListener(this, dialog));
                btnCamera.setOnClickListener(new CameraPickClickListener(this, dialog));
                btnCancel.setOnClickListener(new CancelPopupClickListener(this, dialog));
            }
        } catch (Exception e) {
        }
    }
}
