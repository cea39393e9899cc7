// Stand-in for the host's contacts and call-log providers (authorities com.android.contacts and
// call_log); not the real providers. Compiled for tests only.
package host.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves the contacts and call-log URIs the app uses from one SQLite database. Selections, their
 * arguments and sort orders are the caller's, handed on to SQLite. Photos are files in the
 * context's files dir, one for each contact, written through raw_contacts/#/display_photo.
 */
public class HostContactsProvider extends ContentProvider {

    private static final String CONTACTS = "com.android.contacts";

    private static final int CONTACTS_ALL = 1;
    private static final int CONTACT = 2;
    private static final int CONTACT_PHOTO = 3;
    private static final int CONTACT_LOOKUP = 4;
    private static final int RAW_CONTACTS = 5;
    private static final int RAW_CONTACT_DISPLAY_PHOTO = 6;
    private static final int DATA = 7;
    private static final int PHONES = 8;
    private static final int PHONES_FILTER = 9;
    /**
     * Phone-lookup and phone-filter rows match only when the number equals number_key after
     * spaces, dashes and brackets are dropped. The platform's contacts provider compares phone
     * numbers more loosely than this exact text match.
     */
    private static final int PHONE_LOOKUP = 10;
    private static final int CALLS = 11;

    private static final String[] DATA_COLUMNS = {"_id", "raw_contact_id", "contact_id",
            "mimetype", "data1", "data2", "data3", "display_name", "starred", "lookup"};
    private static final String[] FILTER_COLUMNS = {"_id", "contact_id", "display_name", "data1",
            "data2"};
    private static final String[] LOOKUP_COLUMNS = {"_id", "display_name", "lookup", "number"};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CONTACTS, "contacts", CONTACTS_ALL);
        MATCHER.addURI(CONTACTS, "contacts/#", CONTACT);
        MATCHER.addURI(CONTACTS, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(CONTACTS, "contacts/lookup/*", CONTACT_LOOKUP);
        MATCHER.addURI(CONTACTS, "contacts/lookup/*/#", CONTACT_LOOKUP);
        MATCHER.addURI(CONTACTS, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(CONTACTS, "raw_contacts/#/display_photo", RAW_CONTACT_DISPLAY_PHOTO);
        MATCHER.addURI(CONTACTS, "data", DATA);
        MATCHER.addURI(CONTACTS, "data/phones", PHONES);
        MATCHER.addURI(CONTACTS, "data/phones/filter/*", PHONES_FILTER);
        MATCHER.addURI(CONTACTS, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI("call_log", "calls", CALLS);
    }

    private HostDatabase database;

    @Override
    public boolean onCreate() {
        database = new HostDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = database.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case CONTACTS_ALL:
                return db.query("contacts", projection, selection, selectionArgs, null, null,
                        sortOrder);
            case CONTACT:
                return db.query("contacts", projection, and("_id = ?", selection),
                        args(selectionArgs, uri.getPathSegments().get(1)), null, null, sortOrder);
            case CONTACT_PHOTO:
                return photoRow(Long.parseLong(uri.getPathSegments().get(1)));
            case RAW_CONTACTS:
                return db.query("raw_contacts", projection, selection, selectionArgs, null, null,
                        sortOrder);
            case DATA:
                return db.query("view_data", columns(projection, DATA_COLUMNS), selection,
                        selectionArgs, null, null, sortOrder);
            case PHONES:
                return db.query("view_data", columns(projection, DATA_COLUMNS),
                        and("mimetype = ?", selection),
                        args(selectionArgs, HostDatabase.PHONE_TYPE), null, null, sortOrder);
            case PHONES_FILTER:
                return db.query("view_data", columns(projection, FILTER_COLUMNS),
                        and("mimetype = ? AND number_key = ?", selection),
                        args(selectionArgs, HostDatabase.PHONE_TYPE, numberKey(uri)), null, null,
                        sortOrder);
            case PHONE_LOOKUP:
                return db.query("view_phone_lookup", columns(projection, LOOKUP_COLUMNS),
                        and("number_key = ?", selection), args(selectionArgs, numberKey(uri)),
                        null, null, sortOrder);
            case CALLS:
                return db.query("calls", projection, selection, selectionArgs, null, null,
                        sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = database.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            // This stub accepts inserts straight into contacts and makes the raw contact itself.
            // The platform's contacts provider refuses direct contact inserts and builds contacts
            // from raw contacts instead.
            case CONTACTS_ALL: {
                // A new contact gets one raw contact, and its id as its lookup key.
                long id = db.insertOrThrow("contacts", null, values);
                ContentValues lookup = new ContentValues();
                lookup.put("lookup", String.valueOf(id));
                db.update("contacts", lookup, "_id = ?", new String[] {String.valueOf(id)});
                ContentValues raw = new ContentValues();
                raw.put("contact_id", id);
                db.insertOrThrow("raw_contacts", null, raw);
                return ContentUris.withAppendedId(uri, id);
            }
            case DATA: {
                // A row names its contact or its raw contact; the other one is filled in.
                ContentValues row = new ContentValues(values);
                if (!row.containsKey("raw_contact_id")) {
                    row.put("raw_contact_id", DatabaseUtils.longForQuery(db,
                            "SELECT _id FROM raw_contacts WHERE contact_id = ? ORDER BY _id",
                            new String[] {row.getAsString("contact_id")}));
                } else if (!row.containsKey("contact_id")) {
                    row.put("contact_id", DatabaseUtils.longForQuery(db,
                            "SELECT contact_id FROM raw_contacts WHERE _id = ?",
                            new String[] {row.getAsString("raw_contact_id")}));
                }
                return ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, row));
            }
            case CALLS:
                return ContentUris.withAppendedId(uri, db.insertOrThrow("calls", null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case CONTACTS_ALL:
                return db.update("contacts", values, selection, selectionArgs);
            case DATA:
                return db.update("data", values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case CONTACT_LOOKUP:
                return deleteContacts(db, uri.getPathSegments().get(2));
            case CALLS:
                return db.delete("calls", selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Every URI gets a null type in this stub, unlike the platform's contacts provider, which
     * returns MIME types such as the contacts directory type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Opens a raw contact's display photo; what is written there becomes its contact's photo. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != RAW_CONTACT_DISPLAY_PHOTO) {
            throw new FileNotFoundException("No file at " + uri);
        }
        Cursor raw = database.getReadableDatabase().query("raw_contacts",
                new String[] {"contact_id"}, "_id = ?",
                new String[] {uri.getPathSegments().get(1)}, null, null, null);
        try {
            if (!raw.moveToFirst()) {
                throw new FileNotFoundException("No raw contact " + uri);
            }
            int fileMode = ParcelFileDescriptor.parseMode(mode);
            if (mode.contains("w")) {
                // A new photo replaces the old one whole.
                fileMode |= ParcelFileDescriptor.MODE_TRUNCATE;
            }
            return ParcelFileDescriptor.open(photoFile(raw.getLong(0)), fileMode);
        } finally {
            raw.close();
        }
    }

    private int deleteContacts(SQLiteDatabase db, String lookupKey) {
        Cursor contacts = db.query("contacts", new String[] {"_id"}, "lookup = ?",
                new String[] {lookupKey}, null, null, null);
        int deleted = 0;
        try {
            while (contacts.moveToNext()) {
                String[] id = {contacts.getString(0)};
                db.delete("data", "contact_id = ?", id);
                db.delete("raw_contacts", "contact_id = ?", id);
                deleted += db.delete("contacts", "_id = ?", id);
                photoFile(contacts.getLong(0)).delete();
            }
        } finally {
            contacts.close();
        }
        return deleted;
    }

    /** The contact's photo bytes in Photo.PHOTO (data15), or no row when it has none. */
    private Cursor photoRow(long contactId) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"data15"});
        File file = photoFile(contactId);
        if (file.length() > 0) {
            try {
                cursor.addRow(new Object[] {Files.readAllBytes(file.toPath())});
            } catch (IOException e) {
                // An unreadable photo counts as none.
            }
        }
        return cursor;
    }

    /**
     * Photos are kept as files outside the database here, so no photo row appears in data. The
     * platform keeps a contact's photo thumbnail in a data row.
     */
    private File photoFile(long contactId) {
        return new File(getContext().getFilesDir(), "host-contact-photo-" + contactId);
    }

    /** The number in the URI's last segment, without spaces, dashes and brackets. */
    private static String numberKey(Uri uri) {
        return uri.getLastPathSegment().replaceAll("[ ()\\-]", "");
    }

    private static String[] columns(String[] projection, String[] defaults) {
        return projection != null ? projection : defaults;
    }

    private static String and(String where, String selection) {
        return selection == null || selection.isEmpty() ? where
                : where + " AND (" + selection + ")";
    }

    /** The provider's own arguments, then the caller's. */
    private static String[] args(String[] selectionArgs, String... own) {
        if (selectionArgs == null) {
            return own;
        }
        String[] all = Arrays.copyOf(own, own.length + selectionArgs.length);
        System.arraycopy(selectionArgs, 0, all, own.length, selectionArgs.length);
        return all;
    }
}
