/*
 * Rotates the shared CardDialerApp.editedPhoto a quarter turn clockwise on each tap, stores the
 * result back in that field and shows it in the given TouchImageView.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.view.dialers.TouchImageView;

class RotateImageListener implements View.OnClickListener {
  final AddContactActivity activity;
  private final TouchImageView imageView;

  RotateImageListener(AddContactActivity activity,TouchImageView imageView){
      this.activity=activity;
      this.imageView=imageView;

  }

  @Override
  public void onClick(View v) {
    
    	try {

			Matrix matrix = new Matrix();
			matrix.postRotate(90);

			// The 90 degree matrix swaps the dimensions, so a 400x300 photo becomes 300x400. A
			// null photo throws, and the catch swallows it.
			CardDialerApp.editedPhoto=Bitmap.createBitmap(CardDialerApp.editedPhoto, 0, 0, CardDialerApp.editedPhoto.getWidth(), CardDialerApp.editedPhoto.getHeight(), matrix, true);
			imageView.setImageBitmap(CardDialerApp.editedPhoto);
     } catch (Exception e) {
     }
	    
  }
}
