package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

/**
 * Handles the icon at the right of each row. In edit mode it removes the row and deletes that
 * number's calls; otherwise it opens the detail screen.
 */
class RowActionListener implements View.OnClickListener {
    final CallLogAdapter2 adapter;

    RowActionListener(CallLogAdapter2 callLogAdapter) {
        adapter = callLogAdapter;
    }

    @Override
    public void onClick(View v) {
        // Integer.hashCode() returns the value itself, so loadCount is the row position.
        CardDialerApp.loadCount = v.getTag().hashCode();
        CardDialerApp.lastSearchTerm = MissedCallLogActivity.missedCalls.get(CardDialerApp.loadCount);
        adapter.owner.selectedPosition = adapter.owner.callLogList.getFirstVisiblePosition();
        if (adapter.owner.editing) {
            // All five lists are shrunk at the same index so they stay aligned.
            MissedCallLogActivity.missedCalls.remove(CardDialerApp.loadCount);
            MissedCallLogActivity.callNumbers.remove(CardDialerApp.loadCount);
            MissedCallLogActivity.callNames.remove(CardDialerApp.loadCount);
            MissedCallLogActivity.callDates.remove(CardDialerApp.loadCount);
            MissedCallLogActivity.callTypes.remove(CardDialerApp.loadCount);
            adapter.owner.deleteCallsByNumber(CardDialerApp.lastSearchTerm);
        } else {
            // The detail screen works from CardDialerApp.lastSearchTerm, which is set above.
            Intent i = new Intent(adapter.owner, ContactDetailActivity2.class);
            adapter.owner.startActivity(i);
        }
    }
}
