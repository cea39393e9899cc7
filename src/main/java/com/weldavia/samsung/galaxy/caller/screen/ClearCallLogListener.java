/*
 * Deletes every missed call from the system call log, then reloads the static lists with
 * CallLogLoadTask and detaches the list adapter.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.provider.CallLog;
import android.view.View;
import android.widget.Toast;

class ClearCallLogListener implements View.OnClickListener {
    final MissedCallLogActivity owner;

    ClearCallLogListener(MissedCallLogActivity missedCallLogActivity) {
        owner = missedCallLogActivity;
    }

    @Override
    public void onClick(View v) {
        // The selection matches only TYPE equal to MISSED_TYPE, so incoming and outgoing calls
        // stay in the log.
        owner.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE+"="+CallLog.Calls.MISSED_TYPE, null);
        new CallLogLoadTask(owner).execute();
        // The adapter is cleared at once, and the list is filled again when the task's
        // onPostExecute calls refreshList.
        owner.callLogList.setAdapter(null);
        Toast.makeText(owner.getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();
    }
}
