package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * A row tap dials the number at that position, after storing it in selectedNumber. An empty number
 * shows a toast instead.
 */
class RowCallListener implements View.OnClickListener {
    final CallLogAdapter2 adapter;

    RowCallListener(CallLogAdapter2 callLogAdapter) {
        adapter = callLogAdapter;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        CardDialerApp.selectedPosition = v.getTag().hashCode();
        CardDialerApp.selectedNumber = MissedCallLogActivity.missedCalls.get(CardDialerApp.selectedPosition);
        if (!CardDialerApp.selectedNumber.equals("")) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + CardDialerApp.selectedNumber));
            adapter.owner.startActivity(intent);
        } else {
            Toast.makeText(adapter.owner, "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }
}
