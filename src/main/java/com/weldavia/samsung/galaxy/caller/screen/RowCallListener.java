package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * A row tap dials the number at that position, after storing it in lastSearchTerm. An empty number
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
        CardDialerApp.loadCount = v.getTag().hashCode();
        CardDialerApp.lastSearchTerm = MissedCallLogActivity.missedCalls.get(CardDialerApp.loadCount);
        if (!CardDialerApp.lastSearchTerm.equals("")) {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + CardDialerApp.lastSearchTerm));
            adapter.owner.startActivity(intent);
        } else {
            Toast.makeText(adapter.owner, "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }
}
