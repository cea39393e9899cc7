/*
 * Handles the action icon on a missed-call row. It reads the row position from the view tag and
 * stores it, with its number, in CardDialerApp. It saves the list's first visible position on the
 * activity. Then it either removes that row from all five static lists and deletes the number's
 * calls, or opens the contact detail screen.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Intent;
import android.view.View;

class RowActionListener implements View.OnClickListener {
    final CallLogAdapter2 adapter;

    RowActionListener(CallLogAdapter2 callLogAdapter) {
        adapter = callLogAdapter;
    }

    @Override
    public void onClick(View v) {
        // Integer.hashCode() returns the value itself, so selectedPosition is the row position.
        CardDialerApp.selectedPosition = v.getTag().hashCode();
        CardDialerApp.selectedNumber = MissedCallLogActivity.missedCalls.get(CardDialerApp.selectedPosition);
        adapter.owner.selectedPosition = adapter.owner.callLogList.getFirstVisiblePosition();
        if (adapter.owner.editing) {
            // All five lists drop the same index, so the remaining entries stay aligned by
            // position.
            MissedCallLogActivity.missedCalls.remove(CardDialerApp.selectedPosition);
            MissedCallLogActivity.callIcons.remove(CardDialerApp.selectedPosition);
            MissedCallLogActivity.callNames.remove(CardDialerApp.selectedPosition);
            MissedCallLogActivity.callDurations.remove(CardDialerApp.selectedPosition);
            MissedCallLogActivity.callTimesAgo.remove(CardDialerApp.selectedPosition);
            // This runs after the removal and uses the number captured before it, so the lookup is
            // not affected by the shifted lists.
            adapter.owner.deleteCallsByNumber(CardDialerApp.selectedNumber);
        } else {
            // The detail screen works from CardDialerApp.selectedNumber, which is set above.
            Intent intent = new Intent(adapter.owner, ContactDetailActivity2.class);
            adapter.owner.startActivity(intent);
        }
    }
}
