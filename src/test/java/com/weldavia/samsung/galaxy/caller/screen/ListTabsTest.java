/*
 * Tests the favourites, missed-call and contacts list screens on contact and call-log rows
 * inserted through the content resolver. The contact and call helpers seed rows. start builds a
 * screen and drains the main looper so that AsyncTask results reach the adapter. row re-measures
 * and lays out a ListView so the child at a position exists before clicks or text checks.
 * AsyncTask background work runs inline, while Filter work runs on its own looper and is drained
 * by idleFilter. CardDialerApp.addingFavorite is static and is reset before each test so no
 * earlier value carries over.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import host.provider.HostProviders;

import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The favourites, recents and contacts tabs on rows in the stand-in providers. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {

    /**
     * Application resolver, taken after HostProviders.install so that the seeding inserts and the
     * screens share the same providers.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        HostProviders.install();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The screens' AsyncTasks run their background part at once; results still go through
        // the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        CardDialerApp.addingFavorite = false;
    }

    @Test
    public void favouritesShowStarredContactsAndEditUnstars() throws Exception {
        // Anna and Ben are starred and Carl is not. Each has a distinct phone type, so the type
        // labels can tell the rows apart.
        long anna = contact("Anna", "111", Phone.TYPE_MOBILE, 1);
        contact("Ben", "222", Phone.TYPE_WORK, 1);
        contact("Carl", "333", Phone.TYPE_HOME, 0);
        // The display photo is written under RawContacts/<rawId>/display_photo, so Anna's raw
        // contact id is looked up first.
        Cursor raw = resolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                RawContacts.CONTACT_ID + "=?", new String[] {String.valueOf(anna)}, null);
        raw.moveToFirst();
        long rawId = raw.getLong(0);
        raw.close();
        OutputStream photo = resolver.openOutputStream(ContentUris.withAppendedId(
                RawContacts.CONTENT_URI, rawId).buildUpon()
                .appendPath(RawContacts.DisplayPhoto.CONTENT_DIRECTORY).build(), "rw");
        // Only Anna gets a 10x10 PNG. Photo width then tells her stored image (10) from the
        // fallback bitmap Ben gets, which is 96 pixels wide here.
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, photo);
        photo.close();

        FavoriteScreen screen = start(FavoriteScreen.class);
        ListView list = screen.listView;
        // Only starred contacts are listed, Anna before Ben, each labelled with its phone type.
        assertEquals(2, list.getCount());
        assertRow(row(list, 0), "Anna", "Mobile");
        assertRow(row(list, 1), "Ben", "Work");
        assertEquals(10, photoWidth(row(list, 0)));
        assertEquals(96, photoWidth(row(list, 1)));

        // Tapping a row calls its number, while its info icon opens ContactDetailActivity2.
        row(list, 0).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:111", call.getDataString());
        row(list, 1).findViewById(R.id.img_info_delete).performClick();
        assertStarted(screen, ContactDetailActivity2.class);

        // Edit mode renames the button to Done and swaps each row icon to the delete drawable.
        // Tapping that icon unstars Anna and drops her row.
        screen.editButton.performClick();
        assertEquals("Done", screen.editButton.getText().toString());
        assertEquals(R.drawable.delete, iconRes(row(list, 0)));
        row(list, 0).findViewById(R.id.img_info_delete).performClick();
        assertEquals(0, starred("Anna"));
        assertEquals(1, list.getCount());
        assertRow(row(list, 0), "Ben", "Work");

        // The add button restarts ContactScreen as a new task that clears the old one. Row 2 there
        // is Carl in the order Anna, Ben, Carl; tapping his name stars him and returns to
        // FavoriteScreen.
        screen.findViewById(R.id.img_add_favorite).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
        ContactScreen contacts = Robolectric.buildActivity(ContactScreen.class, open).setup().get();
        row(contacts.listView, 2).findViewById(R.id.tvname).performClick();
        assertEquals(1, starred("Carl"));
        assertStarted(contacts, FavoriteScreen.class);
    }

    @Test
    public void favouritesKeepEachContactWithItsOwnNumber() {
        // Anna is starred but has no data row at all. A starred contact with a null name has the
        // number 999.
        ContentValues noPhone = new ContentValues();
        noPhone.put(Contacts.DISPLAY_NAME, "Anna");
        noPhone.put(Contacts.STARRED, 1);
        resolver.insert(Contacts.CONTENT_URI, noPhone);
        contact(null, "999", Phone.TYPE_HOME, 1);
        contact("Ben", "222", Phone.TYPE_WORK, 1);

        FavoriteScreen screen = start(FavoriteScreen.class);
        ListView list = screen.listView;
        assertEquals(3, list.getCount());
        // Each row keeps its own data. Anna, who has no phone, gets an empty type label; the
        // nameless contact shows Unknown with Home; and tapping Ben dials his own 222.
        assertRow(row(list, 0), "Anna", "");
        assertRow(row(list, 1), "Unknown", "Home");
        assertRow(row(list, 2), "Ben", "Work");
        row(list, 2).performClick();
        assertEquals("tel:222", shadowOf(screen).getNextStartedActivity().getDataString());
        // A row without a number starts nothing and only toasts.
        row(list, 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Number is not available !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentsShowMissedCallsAndEditDeletesAndClears() {
        // Dora missed two calls, 5 and 50 minutes ago, and an unnamed 666 missed a call 2 minutes
        // ago. Eve's incoming call must not be listed.
        call("555", Calls.MISSED_TYPE, 5, "Dora");
        call("555", Calls.MISSED_TYPE, 50, "Dora");
        call("666", Calls.MISSED_TYPE, 2, null);
        call("777", Calls.INCOMING_TYPE, 1, "Eve");

        MissedCallLogActivity screen = start(MissedCallLogActivity.class);
        ListView list = screen.callLogList;
        // Three missed calls are listed newest first: 666 at 2 minutes shows Unknown, then Dora at
        // 5 minutes. Her 50-minute call is row 2.
        assertEquals(3, list.getCount());
        assertRow(row(list, 0), "Unknown", "2 minutes ago");
        assertEquals("666", text(row(list, 0), R.id.txt_number));
        assertRow(row(list, 1), "Dora", "5 minutes ago");
        assertEquals("555", text(row(list, 1), R.id.txt_number));

        row(list, 0).performClick();
        assertEquals("tel:666", shadowOf(screen).getNextStartedActivity().getDataString());
        row(list, 0).findViewById(R.id.img_info_delete).performClick();
        assertStarted(screen, ContactDetailActivity2.class);

        // Edit reveals the clear label and the delete icons. Deleting Dora's row removes every
        // call from 555, both of her entries, so one row remains.
        screen.editLabel.performClick();
        assertEquals(View.VISIBLE, screen.clearLabel.getVisibility());
        assertEquals(R.drawable.delete, iconRes(row(list, 1)));
        row(list, 1).findViewById(R.id.img_info_delete).performClick();
        // The delete finishes through an AsyncTask whose result is posted to the main looper, so
        // the list refreshes only after idle.
        idle();
        assertEquals(0, calls(Calls.NUMBER + "='555'"));
        assertEquals(1, list.getCount());

        // Clear removes all missed calls but keeps Eve's incoming one, so exactly one call-log row
        // is left.
        screen.clearLabel.performClick();
        idle();
        assertEquals(0, calls(Calls.TYPE + "=" + Calls.MISSED_TYPE));
        assertEquals(1, calls(null));
        assertEquals(0, list.getCount());
    }

    @Test
    public void contactsAreSortedJumpByLetterAndSearchByName() {
        // The 27 names are inserted in reverse alphabetical order with numbers "10" + index, so
        // Ann, at index 26, gets 1026.
        String[] names = {"Zoe", "Yara", "Xena", "Will", "Vic", "Uma", "Tom", "Sara", "Rob", "Pia",
                "Otto", "Nina", "Mike", "Mia", "Max", "Lea", "Kai", "Jon", "Ivy", "Hugo", "Gus",
                "Finn", "Eva", "Dan", "Cleo", "Bob", "Ann"};
        for (int i = 0; i < names.length; i++) {
            contact(names[i], "10" + i, Phone.TYPE_MOBILE, 0);
        }
        ContactScreen screen = start(ContactScreen.class);
        FastScrollListView list = screen.listView;
        assertEquals(27, list.getCount());
        // The adapter sorts by name, which reverses the insert order: position i holds names[26 -
        // i].
        for (int i = 0; i < 27; i++) {
            assertEquals(names[26 - i], screen.adapter.getContact(i).getDisplayName());
        }

        // The strip: 10dp in from the edges, 10dp padding inside, 27 equal rows ("#", A-Z).
        float pad = 10 * list.getResources().getDisplayMetrics().density;
        // The height left after the two margins and two paddings, split into 27 letter rows.
        float letterRow = (list.getHeight() - 4 * pad) / 27;
        // An x of 1.5 pads in from the right edge lies inside the strip. A y of 2 pads plus 13.5
        // rows is the middle of row 13, which is M since "#" is row 0.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 1.5f * pad, 2 * pad + 13.5f * letterRow);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 1.5f * pad, 2 * pad + 13.5f * letterRow);
        // Lays the list out so that the jump takes effect before the first visible position is
        // read.
        row(list, 0);
        // In sorted order Ann is 0 through Lea at 11, so the first M name, Max, is at 12.
        assertEquals(12, list.getFirstVisiblePosition());
        assertEquals("Max", screen.adapter.getContact(12).getDisplayName());
        // The strip consumes the touch, so no row tap opens a screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Search appears on tap. "mi" matches Mia and Mike, and "M" matches Max, Mia and Mike. It
        // does not match Tom or Uma, which contain an m but do not start with one.
        screen.findViewById(R.id.txt_search).performClick();
        assertEquals(View.VISIBLE, screen.searchEditText.getVisibility());
        screen.searchEditText.setText("mi");
        idleFilter();
        assertEquals(2, list.getCount());
        screen.searchEditText.setText("M");
        idleFilter();
        assertEquals(3, list.getCount());
        // Clearing the search restores all 27 rows.
        screen.clearButton.performClick();
        idleFilter();
        assertEquals(27, list.getCount());

        // Tapping Ann's name stores her number and name in CardDialerApp and opens
        // ContactDetailActivity.
        row(list, 0).findViewById(R.id.tvname).performClick();
        assertStarted(screen, ContactDetailActivity.class);
        assertEquals("1026", CardDialerApp.selectedNumber);
        assertEquals("Ann", CardDialerApp.selectedName);
        screen.findViewById(R.id.img_add_contact).performClick();
        assertStarted(screen, CallScreenActivity.class);
    }

    @Test
    public void blankNameOrNumberBreaksNeitherLetterJumpNorTaps() {
        contact("", "100", Phone.TYPE_MOBILE, 0);
        contact("Ann", "", Phone.TYPE_MOBILE, 0);
        contact("Max", "300", Phone.TYPE_MOBILE, 0);
        ContactScreen screen = start(ContactScreen.class);
        FastScrollListView list = screen.listView;

        float pad = 10 * list.getResources().getDisplayMetrics().density;
        float letterRow = (list.getHeight() - 4 * pad) / 27;
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 1.5f * pad, 2 * pad + 13.5f * letterRow);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 1.5f * pad, 2 * pad + 13.5f * letterRow);
        // The blank name sorts first and Ann second, so section 13 (M) must map to Max at position
        // 2 despite the empty name.
        assertEquals(2, screen.adapter.getPositionForSection(13));

        // Ann has no number: her row opens nothing.
        row(list, 1).findViewById(R.id.tvname).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Max has a number, so his tap opens the detail screen and records his name.
        row(list, 2).findViewById(R.id.tvname).performClick();
        assertStarted(screen, ContactDetailActivity.class);
        assertEquals("Max", CardDialerApp.selectedName);
    }

    @Test
    public void contactWithTwoNumbersIsListedOnceWithItsFirst() {
        // A second phone row with no type is added to the same contact after the first.
        long id = contact("Ann", "111", Phone.TYPE_MOBILE, 0);
        ContentValues phone = new ContentValues();
        phone.put(Data.CONTACT_ID, id);
        phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        phone.put(Phone.NUMBER, "222");
        resolver.insert(Data.CONTENT_URI, phone);

        ContactScreen screen = start(ContactScreen.class);
        // The contact appears once, carrying the number inserted first.
        assertEquals(1, screen.listView.getCount());
        assertEquals("111", screen.adapter.getContact(0).getPhoneNumber());
    }

    /**
     * Like addContact, but with a chosen phone type and starred flag. A null name stays null, and
     * the phone row is always inserted, even for an empty number.
     */
    private long contact(String name, String number, int type, int starred) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, name);
        values.put(Contacts.STARRED, starred);
        long id = ContentUris.parseId(resolver.insert(Contacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put(Data.CONTACT_ID, id);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, type);
        resolver.insert(Data.CONTENT_URI, values);
        return id;
    }

    /**
     * Sets the date to now minus the given minutes; for example, 5 gives 300000 ms earlier, which
     * the recents screen shows as "5 minutes ago". The duration is 0, and the cached name may be
     * null.
     */
    private void call(String number, int type, int minutesAgo, String name) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        values.put(Calls.TYPE, type);
        values.put(Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000L);
        values.put(Calls.DURATION, 0);
        values.put(Calls.CACHED_NAME, name);
        resolver.insert(Calls.CONTENT_URI, values);
    }

    /**
     * Assumes a contact with that name exists. If none does, moveToFirst fails and getInt throws.
     */
    private int starred(String name) {
        Cursor c = resolver.query(Contacts.CONTENT_URI, new String[] {Contacts.STARRED},
                Contacts.DISPLAY_NAME + "=?", new String[] {name}, null);
        c.moveToFirst();
        int starred = c.getInt(0);
        c.close();
        return starred;
    }

    /**
     * Counts call-log rows matching a raw where clause, or all rows when it is null.
     */
    private int calls(String where) {
        Cursor c = resolver.query(Calls.CONTENT_URI, null, where, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Drains the main looper after setup, so queued load results are in the adapter before the
     * test reads it.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task already queued on the paused main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the Filter's own thread finish, then publishes its results on the main looper. */
    private static void idleFilter() {
        // Every looper is scanned, and only the one whose thread is named Filter is drained; other
        // loopers are left alone.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("Filter")) {
                shadowOf(looper).idle();
            }
        }
        // Runs the filter results that were posted back, so the adapter count reflects the new
        // text.
        idle();
    }

    /** Lays the list out as the next frame would and returns the shown row at a position. */
    private static View row(ListView list, int position) {
        // Measures at the list's current size, exactly, so the rows for changed data are built now
        // rather than at a later frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // getChildAt indexes the shown children, so the position is shifted by the first visible
        // one. The result is null when the position is off screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void touch(View view, int action, float x, float y) {
        // Uses the same time for down and event time, with no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The second text is the phone type label on favourites and the relative time on recents.
     */
    private static void assertRow(View row, String name, String detail) {
        assertEquals(name, text(row, R.id.txtname));
        assertEquals(detail, text(row, R.id.txt_time_date));
    }

    private static int photoWidth(View row) {
        ImageView photo = (ImageView) row.findViewById(R.id.img_fave_photo);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    private static int iconRes(View row) {
        ImageView icon = (ImageView) row.findViewById(R.id.img_info_delete);
        // Reads the resource the icon drawable was created from, which tells the delete icon from
        // the info icon.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // On failure, the message shows the intent that was actually started, or null.
        assertTrue(String.valueOf(next), next != null
                && type.getName().equals(next.getComponent().getClassName()));
    }
}
