/*
 * Activity behind a tab bar of five icons that open the favorites, missed-call log, contacts,
 * dialer and settings screens. selectTab must run with the tab number after a layout holding all
 * five icons is set; it finds them, makes this activity their click handler and marks one
 * selected. Tapping another tab opens its screen and finishes this one, but only once the
 * phone-state, contacts, SMS and storage permissions are all held. Each check asks for at most one
 * missing permission under request code 1. onRequestPermissionsResult then shows the permission
 * dialog on a denial, or runs the checks again on a grant.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class MainTabActivity extends Activity implements View.OnClickListener {

	private ImageView favoriteIcon;
	private ImageView recentIcon;
	private ImageView contactIcon;
	private ImageView keypadIcon;
	private ImageView voiceMailIcon;

	/**
	 * Number of the tab this screen stands for, 1 to 5. It is 1 until selectTab sets it, and a tap
	 * on that same tab does nothing.
	 */
	private int selectedTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {

		// Views are compared by identity. Before selectTab runs these fields are null, so no
		// branch matches and the tap is ignored.
		if (v == favoriteIcon) {
			// && stops at the first check that fails, and that check has just requested its
			// permission. So one tap asks for at most one permission, and the tap itself is
			// dropped rather than carried out after the grant.
			if (checkPhonePermission() && checkContactsPermission() && checkSmsPermission() && checkStoragePermission()) {
				if (selectedTab != 1) {
					Intent myIntent = new Intent(MainTabActivity.this,
							FavoriteScreen.class);
					startActivity(myIntent);
					finish();
				}
			}
		} else if (v == recentIcon) {
			if (checkPhonePermission() && checkContactsPermission() && checkSmsPermission() && checkStoragePermission()) {
				if (selectedTab != 2) {
					Intent myIntent = new Intent(MainTabActivity.this,
							MissedCallLogActivity.class);
					startActivity(myIntent);
					finish();
				}
			}
		} else if (v == contactIcon) {
			if (checkPhonePermission() && checkContactsPermission() && checkSmsPermission() && checkStoragePermission()) {
				if (selectedTab != 3) {
					Intent myIntent = new Intent(MainTabActivity.this,
							ContactScreen.class);
					startActivity(myIntent);
					finish();
				}
			}
		} else if (v == keypadIcon) {
			if (checkPhonePermission() && checkContactsPermission() && checkSmsPermission() && checkStoragePermission()) {
				if (selectedTab != 4) {
					Intent myIntent = new Intent(MainTabActivity.this,
							DialerActivity.class);
					startActivity(myIntent);
					finish();
				}
			}
		} else if (v == voiceMailIcon) {
			if (checkPhonePermission() && checkContactsPermission() && checkSmsPermission() && checkStoragePermission()) {
				if (selectedTab != 5) {

					Intent myIntent = new Intent(MainTabActivity.this,
							MainSettingsActivity.class);
					startActivity(myIntent);
					finish();
				}
			}
		}
	}

	public void selectTab(int tabNumber) {

		try {
			CardDialerApp.forceGc();
			selectedTab = tabNumber;

			// Each id must exist in the current layout. A missing one leaves a null that throws at
			// setOnClickListener, and the empty catch then skips every step after it.
			favoriteIcon = (ImageView) findViewById(R.id.img_favorite);
			recentIcon = (ImageView) findViewById(R.id.img_recent);
			contactIcon = (ImageView) findViewById(R.id.img_contact);
			keypadIcon = (ImageView) findViewById(R.id.img_keypad);
			voiceMailIcon = (ImageView) findViewById(R.id.img_voice_mail);

			favoriteIcon.setOnClickListener(this);
			recentIcon.setOnClickListener(this);
			contactIcon.setOnClickListener(this);
			keypadIcon.setOnClickListener(this);
			voiceMailIcon.setOnClickListener(this);

			// Only 1 to 5 mark an icon. Any other number still wires the clicks but selects none,
			// and since selectedTab then equals no tab, every tab tap navigates.
			switch (tabNumber) {
			case 1:
				favoriteIcon.setSelected(true);

				break;
			case 2:
				recentIcon.setSelected(true);
				break;
			case 3:
				contactIcon.setSelected(true);
				break;
			case 4:
				keypadIcon.setSelected(true);
				break;
			case 5:
				voiceMailIcon.setSelected(true);
				break;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * A full-screen, transparent dialog that a touch outside cannot close; only its later button
	 * (dismiss) or its let-do-this button (EnablePermissionClickListener) acts on it.
	 */
	private void showPermissionDialog()
	{
		final Dialog permissionDialog = new Dialog(MainTabActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		permissionDialog.setContentView(R.layout.permission_dialog);
		permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		permissionDialog.setCanceledOnTouchOutside(false);

		Button cancel = (Button) permissionDialog.findViewById(R.id.btn_later);
		Button enable = (Button) permissionDialog.findViewById(R.id.btn_letdothis);

		cancel.setOnClickListener(new DismissPermissionDialogListener(MainTabActivity.this,permissionDialog));
		enable.setOnClickListener(new EnablePermissionClickListener(MainTabActivity.this,permissionDialog));
		permissionDialog.show();
	}
	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each request here asks for a single permission with code 1, so only the first result is
		// read. 0 is PERMISSION_GRANTED. An interrupted request has no result and changes nothing.
		if (grantResults.length == 0) {
			return;
		}
		if(grantResults[0] != PackageManager.PERMISSION_GRANTED)
		{
			showPermissionDialog();
		}
		else {
			// After a grant the checks run again: the first one still missing requests its
			// permission and returns false. So each grant leads to the next request, and storage
			// is asked for last, once the other three pass.
			if (checkPhonePermission() && checkContactsPermission() && checkSmsPermission()) {
				checkStoragePermission();
			}
		}
	}

	// code for run time permission
	@SuppressLint("NewApi")
	public boolean checkPhonePermission() {
		// Below API 23, permissions are granted at install time, so each check returns true
		// without asking.
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				// All four checks share request code 1, which is why onRequestPermissionsResult
				// never looks at requestCode.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
						1);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	@SuppressLint("NewApi")
	public boolean checkContactsPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
						1);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	@SuppressLint("NewApi")
	public boolean checkSmsPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.READ_SMS)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS},
						1);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}
	@SuppressLint("NewApi")
	public boolean checkStoragePermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

// end code for run time permission
}
