/*
 * Shows the photo source popup for a saved contact on ContactDetailActivity2. Once
 * hasPhotoPermissions passes and the contact name is not "Unknown", it builds a full-screen dialog
 * with no dimming and a transparent background. It stores the dialog's inner layout in
 * owner.popupLayout, starts the popup animation and wires four listeners. Each listener slides
 * popupLayout down and closes the dialog 800 ms later, and two of them first open the gallery or
 * the camera.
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

class PhotoPopupListener implements View.OnClickListener {
   final ContactDetailActivity2 owner;
	
	PhotoPopupListener(ContactDetailActivity2 contactDetailActivity2){
		owner = contactDetailActivity2;
	}
	
    @Override
    public void onClick(View view) {
   		// Without photo permissions, this method shows nothing and the click has no effect here.
   		if(owner.hasPhotoPermissions()){
   			try{
		   		// The comparison ignores case, so a name of "unknown" also leads to the toast.
		   		if(!owner.contactName.equalsIgnoreCase("Unknown")) {
   	        	final Dialog dialog = new Dialog(owner);
   	        	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			dialog.setContentView(R.layout.popup_selectphoto_style_ios);
    			Window window = dialog.getWindow();
    	        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	        RelativeLayout simplePopUpLayout = (RelativeLayout) dialog.findViewById(R.id.rel_popup_ios_style);
    	        // popupLayout is stored on the activity, and the four listeners read it through
    	        // owner.owner to play the slide-down. A second popup replaces the stored layout.
    	        owner.popupLayout = (LinearLayout) dialog.findViewById(R.id.Lin_popup_ios_style);
    	        owner.showPopupAnimation();
    	        Button btn_gal = (Button) dialog.findViewById(R.id.btn_from_gallary);
    	        Button btn_cam = (Button) dialog.findViewById(R.id.btn_from_camera);
    	        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_Cancel);
    	        dialog.show();
    	        // A tap on the outer RelativeLayout closes the popup through PhotoDismissListener,
    	        // just as the cancel button does.
    	        simplePopUpLayout.setOnClickListener(new PhotoDismissListener(this, dialog));
    	        btn_gal.setOnClickListener(new GalleryClickListener(this, dialog));
    	        btn_cam.setOnClickListener(new CameraClickListener(this, dialog));
    	        btn_cancel.setOnClickListener(new CancelClickListener(this, dialog));
				}else{
                    Toast.makeText(owner, "Please add new contact first !!", Toast.LENGTH_SHORT).show();
	        	}
   			}catch(Exception e){
   			}
    	}
    }
}
