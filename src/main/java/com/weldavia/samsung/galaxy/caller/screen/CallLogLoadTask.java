/*
 * Reloads missed calls from the system call log into MissedCallLogActivity's five static lists,
 * then asks the activity to redraw. onPreExecute runs on the UI thread: it replaces the lists with
 * empty ones, records the start time and opens a cursor over all calls, newest first.
 * doInBackground walks the cursor and appends one entry to each list for every missed call, which
 * keeps the lists aligned by index. onPostExecute then calls refreshList.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog;

import java.sql.Date;
import java.util.ArrayList;

public class CallLogLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * The cursor and column indexes are set in onPreExecute and read in doInBackground, so the
     * task must be started through execute.
     */
    Cursor cursor;
    int numberColumn;
    int typeColumn;
    int dateColumn;
    int durationColumn;
    int nameColumn;
    /**
     * This is the one reference time for every "ago" value, so all rows are measured from the same
     * instant.
     */
    long startTime;
    final MissedCallLogActivity owner;

    public CallLogLoadTask(MissedCallLogActivity missedCallLogActivity) {
        owner = missedCallLogActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime=System.currentTimeMillis();
        // New empty lists are assigned before the query, so readers see empty lists until the
        // background loop fills them.
        MissedCallLogActivity.missedCalls = new ArrayList<String>();
        MissedCallLogActivity.callIcons = new ArrayList<Integer>();
        MissedCallLogActivity.callTimesAgo = new ArrayList<String>();
        MissedCallLogActivity.callNames = new ArrayList<String>();
        MissedCallLogActivity.callDurations = new ArrayList<String>();

        // The query has no selection, so every call type is read; only missed calls are kept
        // later, in the switch.
        cursor = owner.managedQuery(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");

        numberColumn = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        typeColumn = cursor.getColumnIndex(CallLog.Calls.TYPE);
        dateColumn = cursor.getColumnIndex(CallLog.Calls.DATE);
        durationColumn=cursor.getColumnIndex(CallLog.Calls.DURATION);
        nameColumn=cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (cursor.moveToNext()) {
            String number = cursor.getString(numberColumn);
            String name = cursor.getString(nameColumn);
            String type = cursor.getString(typeColumn);
            String callDate = cursor.getString(dateColumn);
            Date callDayTime = new Date(Long.valueOf(callDate));
            String duration = cursor.getString(durationColumn);
            // TYPE is read as text and parsed. Only MISSED_TYPE rows are kept, and every other
            // type leaves the switch with no effect.
            switch (Integer.parseInt(type)) {
                case CallLog.Calls.MISSED_TYPE:
                    final long callMillis = Long.parseLong(callDate);
                    MissedCallLogActivity.missedCalls.add(number);
                    MissedCallLogActivity.callIcons.add(R.drawable.misscall);
                    // callTimesAgo receives the age text and callDurations receives the duration. For
                    // example, a call 90000 ms before startTime gives formatTimeAgo(90000).
                    MissedCallLogActivity.callTimesAgo.add(TimeAgo.formatTimeAgo(startTime-callMillis));
                    MissedCallLogActivity.callDurations.add(duration);
                    // A missing cached name is stored as "Unknown", so callNames never holds null.
                    if(name!=null)
                        MissedCallLogActivity.callNames.add(name);
                    else
                        MissedCallLogActivity.callNames.add("Unknown");
                    break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        owner.refreshList();
    }
}
