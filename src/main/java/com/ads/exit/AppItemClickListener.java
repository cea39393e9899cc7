package com.ads.exit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store link of the tapped app. The row's tag is its position in AppLists.
 */
class AppItemClickListener implements View.OnClickListener {

    final AppGridAdapter adapter;

    AppItemClickListener(AppGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse((String) AppLists.appLinks.get(position)));
        adapter.activity.startActivity(intent);
    }
}
