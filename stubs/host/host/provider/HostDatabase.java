// Stand-in for the host's contacts and call-log databases; not the real providers. Compiled for
// tests only.
package host.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** An in-memory database with the contacts provider's tables and the call log. */
final class HostDatabase extends SQLiteOpenHelper {

    static final String PHONE_TYPE = "vnd.android.cursor.item/phone_v2";

    HostDatabase(Context context) {
        // No name: the database lives in memory and goes with the provider.
        super(context, null, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " display_name TEXT, starred INTEGER NOT NULL DEFAULT 0, lookup TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contact_id INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 TEXT, data3 TEXT)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " type INTEGER, date INTEGER, duration INTEGER, name TEXT)");
        // Data rows as the app reads them: with their contact's name, star and lookup key.
        // number_key is data1 without spaces, dashes and brackets, to find phone numbers by.
        db.execSQL("CREATE VIEW view_data AS SELECT data._id AS _id, raw_contact_id,"
                + " data.contact_id AS contact_id, mimetype, data1, data2, data3,"
                + " contacts.display_name AS display_name, contacts.starred AS starred,"
                + " contacts.lookup AS lookup, replace(replace(replace(replace(data1,"
                + " ' ', ''), '-', ''), '(', ''), ')', '') AS number_key"
                + " FROM data JOIN contacts ON contacts._id = data.contact_id");
        // PhoneLookup's columns, one row for each phone number of a contact.
        db.execSQL("CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, display_name,"
                + " lookup, data1 AS number, number_key FROM view_data"
                + " WHERE mimetype = '" + PHONE_TYPE + "'");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
