/*
 * Builds the incoming-call view from the incomingscreen layout and wires its SMS, answer and
 * decline buttons to SmsButtonListener, MediaKeyListener and EndCallListener. The constructor,
 * through initView, runs the telephony lookup, answerCall, receiver registration and caller
 * display, and onAttachedToWindow runs them again. The receiver field is the one registration that
 * CallEndReceiver and the listeners unregister and null out. Contact data comes from the contacts
 * provider, and loadContactPhoto falls back to a bundled drawable when no photo is found.
 */
package com.dalvodex.screen.full;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.samsung.galaxy.caller.screen.CardDialerApp;
import com.weldavia.samsung.galaxy.caller.screen.CallerPrefs;
import com.weldavia.samsung.galaxy.caller.screen.R;
import com.phone.service.stub.TelephonyStub;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Full-screen incoming call view. When it is created and again when it is attached, it answers
 * through hidden telephony calls, registers for PHONE_STATE once, and shows the caller's name, number
 * and photo for the number stored in CallerPrefs.
 */
@SuppressWarnings( { "deprecation", "unused" })
public class IncomingCallView extends FrameLayout {

	// Package-visible, because the listener and receiver classes reach the context through this
	// field.
	Context context;
	private KeyguardManager keyguardManager;
	private TelephonyManager telephonyManager;
	private AudioManager audioManager;
	TextView nameView;
	TextView numberView;
	ImageView contactImage;
	String phoneNumber;
	String contactName;
	String month, year, dayOfWeek;
	int dayOfMonth, hourOfDay, hour12, minute, second;
	// Zero-padded text built in initView; timeText shows hourText, minuteText and amPm.
	String amPm = null, minuteText = null, hourText = null, hourOfDayText = null, secondText = null;
	// Set by answerCall from the hidden getITelephony method, and left unset if that reflection
	// fails first.
	TelephonyStub telephonyStub;
	public IncomingCallView(Context context) {
		super(context);
		this.context = context;
		// initView uses this.context for system services and CallerPrefs, so the field must be
		// assigned before this call.
		initView();
	}
	// Runs when the view is added to a window, after the constructor has already done this work
	// once. It repeats answerCall and the caller lookup, so the name, number and photo are
	// refilled from whatever number CallerPrefs holds at attach time.
	@SuppressLint("NewApi")
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerPhoneReceiver();
		// Hides the status and navigation bars, and with IMMERSIVE_STICKY they reappear only
		// briefly on a swipe.
		setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// Resets the shared flag so CallReceiver stores the number from the next phone-state
		// broadcast again.
		CallReceiver.callHandled = true;
		telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		answerCall();
		phoneNumber = CallerPrefs.getCallerNumber(this.context);
		nameView = (TextView) findViewById(R.id.textforname);
		numberView = (TextView) findViewById(R.id.textfornumber);
		numberView.setText(phoneNumber);
		String contactId ="";
		// An empty stored number skips both contacts queries and shows Unknown.
		if (phoneNumber.equalsIgnoreCase("")) {
			contactId = "";
			contactName = "Unknown";
		}

		else {

			contactId = getContactId(phoneNumber);

			contactName = getContactName(phoneNumber);
		}

		// getContactId returns an empty string when no contact matches, so callers not in the
		// contacts take this branch and show Unknown with the default drawable as background.
		if (contactId.equals("")) {
			try {

				// No photo available
				contactName = "Unknown";
				nameView.setText(contactName);
				numberView.setText(phoneNumber);
				contactImage = (ImageView) findViewById(R.id.imgforcontact);
				contactImage.setImageBitmap(null);

				contactImage.setBackgroundResource(R.drawable.contct_withoutname);
				// Writes the name shown back to CallerPrefs, as the contact branch below does too.
				CallerPrefs.setCallerName(context, contactName);
				CardDialerApp.applyFont(context, nameView);
				CardDialerApp.applyFont(context, numberView);

			} catch (Exception e) {

			}
		}

		else {

			try {

				nameView.setText(contactName);
				numberView.setText(phoneNumber);
				contactImage = (ImageView) findViewById(R.id.imgforcontact);
				contactImage.setImageBitmap(null);
				// The old bitmap is cleared first. loadContactPhoto looks the contact up again by
				// the number stored in CallerPrefs.
				contactImage.setImageBitmap(loadContactPhoto(context, phoneNumber));

				CallerPrefs.setCallerName(context, contactName);
				CardDialerApp.applyFont(context, nameView);
				CardDialerApp.applyFont(context, numberView);

			} catch (Exception e) {

			}
		}
	}
	// Every place in these files that unregisters this receiver also sets the field to null, and
	// registerPhoneReceiver registers only while it is null.
	CallEndReceiver receiver;
	 boolean active = true;
    // Called once from the constructor. It inflates the layout, sets full-screen flags, writes the
    // clock text and wires the buttons, then does the same answer, registration and caller display
    // as onAttachedToWindow.
    @SuppressLint({ "NewApi", "SimpleDateFormat" })
	private void initView() {
    	CallReceiver.callHandled = true;
        // Inflates into this FrameLayout itself; every findViewById below depends on it.
        inflate(getContext(), R.layout.incomingscreen, this);  
   	 setSystemUiVisibility( SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    	final Button endCallButton = (Button) findViewById(R.id.decline_call); 
		Button answerCallButton = (Button) findViewById(R.id.accept_call);
		Button smsButton = (Button)findViewById(R.id.btn_sms) ; 
		final  TextView timeText = (TextView)findViewById(R.id.txt_time);
		
		// One Calendar snapshot feeds the clock fields, so the time text is fixed when the view is
		// built and is not updated afterwards.
		Calendar cal = Calendar.getInstance();
		
		 month = new SimpleDateFormat("MM").format( cal.getTime());
		 year = (String) DateFormat.format("yyyy", new Date());
		 dayOfWeek = (String) DateFormat.format("EEEE", new Date());
	     dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		 hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		 hour12 = cal.get(Calendar.HOUR);
		 minute = cal.get(Calendar.MINUTE);
		 second = cal.get(Calendar.SECOND);
		amPm = null;
		if (cal.get(Calendar.AM_PM)==Calendar.AM) {
			amPm = "AM";// 0

		} else if (cal.get(Calendar.AM_PM)==Calendar.PM) {
			amPm = "PM";// 1

		}
		minuteText = null;
		hourText = null;
		hourOfDayText = null;
		secondText = null;
		// HOUR runs 0 to 11, so 0 is shown as 12. For example, at 00:05 HOUR is 0 and AM_PM is AM,
		// so hourText goes from 00 to 12, minuteText is 05, and the label reads 12:05 AM.
		if (hour12 < 10) {
			hourText = "0" + cal.get(Calendar.HOUR);
			if (hourText.equalsIgnoreCase("00")) {
				hourText = "12";
			}
		} else {
			hourText = "" + cal.get(Calendar.HOUR);
		}

		if (hourOfDay < 10) {
			hourOfDayText = "0" + cal.get(Calendar.HOUR_OF_DAY);

		} else {
			hourOfDayText = "" + cal.get(Calendar.HOUR_OF_DAY);

		}
		if (minute < 10) {
			minuteText = "0" + cal.get(Calendar.MINUTE);

		} else {

			minuteText = "" + cal.get(Calendar.MINUTE);

		}

		if (second < 10) {
			secondText = "0" + cal.get(Calendar.SECOND);

		} else {

			secondText = "" + cal.get(Calendar.SECOND);

		}
		timeText.setText(hourText + ":" + minuteText + " " + amPm);
       
         
        
        keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE); 
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        
        // One try covers everything from the listener wiring to the caller lookup, so a failure at
        // any step skips the rest, including the applyFont and setCallerName calls at its end.
        try {		
        	smsButton.setOnClickListener(new SmsButtonListener(this));
        
        answerCallButton.setOnClickListener(new MediaKeyListener(this));      
        
      
        endCallButton.setOnClickListener(new EndCallListener(this));
        
    	// Must be assigned before answerCall, which reflects on this object's class.
    	telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	
        answerCall();
    
        registerPhoneReceiver();
        
        
		phoneNumber = CallerPrefs.getCallerNumber(context);
		
		String contactId;

		if (phoneNumber.equalsIgnoreCase("")) {
			contactId = "";

			contactName = "Unknown";
		} else {
			contactId = getContactId(phoneNumber);
			contactName = getContactName(phoneNumber);
		}

		if (contactId.equals("")) {
			
			try {
				
				nameView = (TextView) findViewById(R.id.textforname);
				numberView = (TextView) findViewById(R.id.textfornumber);

				// Caller without contact id.

				contactName = "Unknown";
				nameView.setText(contactName);
				numberView.setText(phoneNumber);
				contactImage = (ImageView) findViewById(R.id.imgforcontact);
				contactImage.setImageBitmap(null);
				contactImage.setBackgroundResource(R.drawable.contct_withoutname);

			} catch (Exception e) {

			}

		} else {

			try {
			
				nameView = (TextView) findViewById(R.id.textforname);
				numberView = (TextView) findViewById(R.id.textfornumber);

				nameView.setText(contactName);
				numberView.setText(phoneNumber);
				contactImage = (ImageView) findViewById(R.id.imgforcontact);
				contactImage.setImageBitmap(null);
				contactImage.setImageBitmap(loadContactPhoto(context, phoneNumber));
			} catch (Exception e) {

			}

		}
		
		
	
		CardDialerApp.applyFont(context, nameView);
		CardDialerApp.applyFont(context, numberView);
		CallerPrefs.setCallerName(context, contactName);
        
        
        }
        
        catch(Exception exp)
        
        {
        	
        	
        }

    }
	// Tries three sources in order, each only while bitmap is still null. First is the photo of
	// the contact whose phone row matches the CallerPrefs number, then the photo of the last
	// PhoneLookup match, then the bundled contct_withoutname drawable. Every step swallows its own
	// exceptions.
	public static Bitmap loadContactPhoto(Context context, String phoneNumber) {

		// Holds the caller number from CallerPrefs, which both lookups below use as filter text.
		String contactId = CallerPrefs.getCallerNumber(context);
		int id = 0;
		try {
			String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
			Uri pickedUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(contactId));
			Cursor c = context.getContentResolver().query(pickedUri, projection, null, null, null);
			// If no row matches, id stays 0; the photo stream for contact id 0 then gives no
			// bitmap and the method moves on to the PhoneLookup query.
			id = c.moveToFirst() ? c.getInt(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) : 0;
			c.close();
		} catch (Exception e) {

		}

		Bitmap bitmap = null;
		try {
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));

			if (input != null)
				bitmap = BitmapFactory.decodeStream(input);
			else
				bitmap = null;
			assert input != null;
			input.close();
		} catch (Exception e) {

		}
		if (bitmap == null) {
			try {
				Cursor people = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactId)), new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID }, null, null, null);
				String lookupId = null;
				if (people != null) {
					// Walks every match, so the _ID of the last row is the one used.
					while (people.moveToNext()) {
						lookupId = people.getString(people.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
					}
					people.close();
				}
				// When nothing matched, lookupId is null and new Long throws. The catch leaves
				// bitmap null, so the default drawable is used.
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(lookupId)));

				if (input != null)
					bitmap = BitmapFactory.decodeStream(input);
				assert input != null;
				input.close();
			} catch (Exception e) {

			}
		}
		if (bitmap == null) {
			try {
				// Last resort, so the result is non-null unless decoding this resource also fails.
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.contct_withoutname);
			} catch (Exception e) {

			}
		}
		return bitmap;
	}
	// Returns the PhoneLookup _ID of the first matching contact as a string. It returns an empty
	// string when nothing matches or the cursor step throws, and callers treat that empty string
	// as an unknown caller.
	public String getContactId(String number) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor people = this.context.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID }, null, null, null);
		String contactId = "";
		try {
            if (people.moveToFirst()) {
				contactId = people.getString(people.getColumnIndex(ContactsContract.PhoneLookup._ID));
			}
			people.close();
        }
        catch(Exception e)
        {
            
        }
		System.out.println(contactId);
		return contactId;
	}
  
    // Loads the runtime class of telephonyManager by name and calls its private getITelephony
    // method by reflection. It casts the result to TelephonyStub and calls silenceRinger, then
    // answerRingingCall. Any exception, such as a missing method or a failed cast, is dropped and
    // the remaining steps are skipped.
    private void answerCall() {
		try {
			Class<?> c = Class.forName(telephonyManager.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			telephonyStub = (TelephonyStub) m.invoke(telephonyManager);
			telephonyStub.silenceRinger();
			telephonyStub.answerRingingCall();
		} catch (Exception e) {

		}
	}
    // Ends the current call through hidden telephony classes found by reflection. Any failure is
    // swallowed, and then nothing happens.
    final void endCall(){
        try {

            // Reach ITelephony through ServiceManager and invoke endCall()
            Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // The first member class that getClasses returns is used as the type providing
            // asInterface.
            Class<?> telephonyStubClass = telephonyClass.getClasses()[0];
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method asInterface = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);

            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");

            // getService is static on ServiceManager, so the object from asInterface is passed
            // only as the receiver that invoke ignores, and the lookup is getService with the name
            // phone.
            IBinder phoneBinder = (IBinder) getService.invoke(asInterface.invoke(null, tmpBinder), "phone");
            Object telephonyInterface = telephonyStubClass.getMethod("asInterface", IBinder.class).invoke(null, phoneBinder);

            telephonyClass.getMethod("endCall").invoke(telephonyInterface);

        } catch (Exception ex) { // Many things can go wrong with reflection calls

        }

    }
    
	// Starts with the old Contacts.Phones filter URI and NAME column. When the PhoneLookup class
	// is present, it switches by reflection to its CONTENT_FILTER_URI and the ContactsContract
	// display-name column. It returns the first row's name, or an empty string when no row
	// matches.
	public String getContactName( String number) {
		Uri contactUri = android.provider.Contacts.Phones.CONTENT_FILTER_URL;
		String displayNameColumn = Contacts.PeopleColumns.NAME;
		try {
			Field filterUriField = Class.forName("android.provider.ContactsContract$PhoneLookup").getField("CONTENT_FILTER_URI");
			// CONTENT_FILTER_URI is a static field, so the argument passed to get is ignored.
			contactUri = (Uri) filterUriField.get(contactUri);
			displayNameColumn = ContactsContract.Data.DISPLAY_NAME;
		} catch (Exception e) {

		}
		Uri uri = Uri.withAppendedPath(contactUri, Uri.encode(number));
		Cursor people = context.getContentResolver().query(uri, new String[] { displayNameColumn }, null, null, null);

		String contactName = "";
		if (people.moveToFirst()) {
			contactName = people.getString(0);
		}

		people.close();

		return contactName;
	}
    // After this, any PHONE_STATE broadcast reaches CallEndReceiver, which hides the screen. The
    // second call, from onAttachedToWindow, keeps the receiver initView registered.
    private void registerPhoneReceiver() {
        if (receiver != null) return;

        receiver = new CallEndReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(receiver,intentFilter);    
    }  
}
