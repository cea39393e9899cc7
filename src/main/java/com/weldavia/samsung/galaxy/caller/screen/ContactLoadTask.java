/*
 * Loads starred contacts off the main thread into FavoriteScreen's static lists, then has the
 * screen refresh. onPreExecute, on the main thread, replaces the lists with empty ones and opens
 * the starred-contacts cursor; doInBackground walks that cursor and appends a number, a type
 * label, a photo and a name for each contact; onPostExecute calls refreshList. The adapter and
 * click listeners read position i of numbers, types, names and photos as one contact.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactLoadTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Starred-contacts cursor opened in onPreExecute and read on the worker thread.
	 */
	Cursor cursor;
	final FavoriteScreen activity;
	long startTime;
	int numberColumn;
	
	public ContactLoadTask(FavoriteScreen favoriteScreen) {
		activity = favoriteScreen;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		onLoadFinished(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// If this setup throws, cursor stays null and the background loop's exception is caught,
		// leaving the lists empty.
		try
		{
			startTime = System.currentTimeMillis();
			
			// New lists replace the old ones, so a repeated run starts empty instead of appending.
			FavoriteScreen.numbers = new ArrayList<String>();
			FavoriteScreen.types = new ArrayList<String>();
			FavoriteScreen.keys = new ArrayList<String>();
			FavoriteScreen.photos = new ArrayList<Bitmap>();
			FavoriteScreen.names = new ArrayList<String>();
			FavoriteScreen.starredIds = new ArrayList<String>();
			
			String[] projection = { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.STARRED };
			// Selects only contacts whose starred column is 1; managedQuery ties the cursor's
			// lifecycle to the activity.
			cursor = activity.managedQuery(Contacts.CONTENT_URI, projection, "starred='1'", null, null);
			numberColumn = cursor.getColumnIndex("number");
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Runs on the worker thread and returns null on every path; an exception outside the photo
	 * block stops the loop and keeps whatever was appended so far.
	 */
	@SuppressLint("UseValueOf")
	protected Void loadContacts(Void... params)
	{
		
		try
		{
			while (cursor.moveToNext())
			{
				String id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
				String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
		
				// The lookup is by contact id, so contacts sharing a name, or having none, keep their own.
				Cursor contactCursor = activity.managedQuery(Contacts.CONTENT_URI, null, Contacts._ID + " = ?", new String[] { id }, null);
				// Numbers and types are appended only when this query by id finds the row; its
				// columns are not read.
				if (contactCursor.moveToFirst())
				{
					// Only the first phone row found for the contact is used.
					Cursor phoneCursor = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { Phone._ID, Phone.NUMBER, Phone.TYPE, Phone.LABEL }, Phone.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'",new String[] { id }, null);
				    
					// A contact with no phone row gets an empty number and type, so numbers and types
					// stay as long as names and photos.
					if (phoneCursor.moveToFirst())
				    {
				    	String number = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
					  	FavoriteScreen.numbers.add(number);
				        // Known phone type codes map to display labels, and custom or unlisted
				        // types fall back to Other.
				        int type = phoneCursor.getInt(phoneCursor.getColumnIndex(Phone.TYPE));
				        String typeStr;
				        if (type == Phone.TYPE_HOME) {
				            typeStr = "Home";
				         }
				         else if (type == Phone.TYPE_MOBILE) {
				          typeStr = "Mobile";
				         }
				         else if (type == Phone.TYPE_WORK) {
				           typeStr = "Work";
				          }
				         else if (type == Phone.TYPE_FAX_WORK) {
				           typeStr = "Work Fax";
				          }
				         else if (type == Phone.TYPE_FAX_HOME) {
				            typeStr = "Home Fax";
				           }
				          else if (type == Phone.TYPE_PAGER) {
				            typeStr = "Pager";
				           }
				         else if (type == Phone.TYPE_OTHER) {
				            typeStr = "Other";
				         } else {
				            typeStr = "Other";
				          }
				        FavoriteScreen.types.add(typeStr);
				    }
				    else
				    {
				    	FavoriteScreen.numbers.add("");
				    	FavoriteScreen.types.add("");
				    }
				    phoneCursor.close();
								
				}
				try
				{
					InputStream input = null;

					if (id != null)
					{
						// The photo URI is built from the contact's numeric id; an id that does
						// not parse throws and ends the loop.
						input = ContactsContract.Contacts.openContactPhotoInputStream(activity.getContentResolver(),
								ContentUris.withAppendedId(Contacts.CONTENT_URI, new Long(id)));
					}

					Bitmap bm;
					if (input != null)
					{
						// A stream that cannot be decoded gives a null bitmap, which is still
						// added.
						bm = BitmapFactory.decodeStream(input);

						assert input != null;

						input.close();
					}
					else
					{
						// contacts without a photo get the placeholder image
						bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.addphoto);
					}
					FavoriteScreen.photos.add(bm);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				
				// Contacts without a display name are listed as Unknown.
				if (name != null)
				{
					FavoriteScreen.names.add(name);
				}
				else
				{
					FavoriteScreen.names.add("Unknown");
				}
				
			}
			
			return null;
		}
		catch (Exception e)
		{
		}
		return null;
		
	}
	
	
	 /**
	  * Runs on the main thread after the background pass; any error from the refresh is caught.
	  */
	 protected void onLoadFinished(Void result)
	 {
		 super.onPostExecute(result);
		 try
		 {
			 activity.refreshList();
		 }
		 catch (Exception e)
		 {
		 }
	 }
	
}
