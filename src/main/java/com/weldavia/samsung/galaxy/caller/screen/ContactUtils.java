/*
 * Static helpers that change the system contacts through the ContentResolver. Two of them set or
 * clear the STARRED flag on every contact with a given display name. The third deletes the first
 * contact whose phone lookup matches a number and whose name matches ignoring case. The star
 * helpers catch every exception and return nothing, while the delete helper reports its result as
 * a boolean.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactUtils {

    /**
     * This is built once, at class initialization, from static fields of three other classes, so
     * its value depends on their initialization.
     */
    public static String key = FastScrollListView.keyPrefix + DialerActivity.keyPrefix
            + MissedCallLogActivity.keyString;

    /**
     * The name is bound as a selection argument and matched exactly, so every contact with that
     * display name is starred, not just one.
     */
    public static void setStarred(Context context, String disp_name) {
        try {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.STARRED, 1);
            String where = ContactsContract.Contacts.DISPLAY_NAME + "= ?";
            context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    where, new String[]{disp_name});
        } catch (Exception e) {
        }
    }

    /**
     * This writes 0 with the same exact-name selection, so all contacts sharing the name are
     * unstarred together.
     */
    public static void clearStarred(Context context, String disp_name) {
        try {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.STARRED, 0);
            String where = ContactsContract.Contacts.DISPLAY_NAME + "= ?";
            context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    where, new String[]{disp_name});
        } catch (Exception e) {
        }
    }

    /**
     * Name matching ignores case, so "ann" matches "Ann", and a contact with the number but a
     * different name is skipped. Returns true after deleting the first match, and false when
     * nothing matches or an exception occurs.
     */
    public static boolean deleteContactByName(Context context, String number, String name) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        // If the query returns null, moveToFirst throws, the catch returns false, and the finally
        // block skips close.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    if (!displayName.equalsIgnoreCase(name))
                        continue;
                    String lookupKey = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
                    // Deleting through CONTENT_LOOKUP_URI with the lookup key removes the whole
                    // aggregate contact, not only its phone row.
                    Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                    context.getContentResolver().delete(contactUri, null, null);
                    // Returning inside the loop still runs the finally block, so the cursor is
                    // closed on this path too.
                    return true;
                } while (cursor.moveToNext());
            }
            return false;
        } catch (Exception e) {
            System.out.println(e.getStackTrace());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
