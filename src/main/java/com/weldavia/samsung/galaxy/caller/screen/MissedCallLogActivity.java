/*
 * Shows the recents tab. onCreate sets the layout, wires the edit, clear and missed labels, and
 * starts CallLogLoadTask. refreshList binds CallLogAdapter2 to the static missedCalls list and
 * restores selectedPosition. deleteCallsByNumber removes rows from the system call log and then
 * starts a fresh load.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Recents tab (tab 2): the missed calls that CallLogLoadTask reads into the static lists.
 */
public class MissedCallLogActivity extends MainTabActivity {

    static String keyString = "";

    /**
     * Static, so these lists are shared by every instance of the activity and outlive it.
     */
    static ArrayList<String> missedCalls = new ArrayList<String>();
    static ArrayList<String> callTimesAgo = new ArrayList<String>();
    static ArrayList<String> callNames = new ArrayList<String>();
    static ArrayList<String> callDurations = new ArrayList<String>();
    static ArrayList<Integer> callIcons = new ArrayList<Integer>();

    boolean editing = false;
    TextView editLabel;
    TextView clearLabel;
    ListView callLogList;
    /**
     * Row index that refreshList scrolls back to; it starts at 0.
     */
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.missed_call_log);
        selectTab(2);

        editLabel = (TextView) findViewById(R.id.txt_edit);
        clearLabel = (TextView) findViewById(R.id.txt_clear);
        callLogList = (ListView) findViewById(R.id.lv_calllog);
        CardDialerApp.applyFont(getApplicationContext(), editLabel);
        CardDialerApp.applyFont(getApplicationContext(), clearLabel);
        editLabel.setOnClickListener(new EditToggleListener2(this));
        clearLabel.setOnClickListener(new ClearCallLogListener(this));
        findViewById(R.id.txt_missed).setOnClickListener(new NavigateListener(this));

        // The load starts after all the views are found and their listeners set.
        new CallLogLoadTask(this).execute();
    }

    /**
     * Rebuilds the rows from the static lists and returns to the saved scroll position.
     */
    void refreshList() {
        // A new adapter starts at the top, so the saved position has to be set again.
        callLogList.setAdapter(new CallLogAdapter2(this, missedCalls, this));
        callLogList.setSelection(selectedPosition);
    }

    /**
     * Deletes every call-log entry of the number, then reloads the list from the call log.
     */
    void deleteCallsByNumber(String number) {
        // The number is bound to the ? placeholder and matched as an exact string, so deleting
        // "5551234" leaves a row stored as "+15551234".
        getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?",
                new String[]{number});
        // The load is started again so the rows come from the call log as it is after the delete.
        new CallLogLoadTask(this).execute();
    }
}
