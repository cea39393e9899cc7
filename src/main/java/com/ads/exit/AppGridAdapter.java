/*
 * Feeds the exit screen's grid from the icon URL list: each cell inflates a new item layout, loads
 * its image with Picasso, plays the activity's zoom animation and keeps its position as the view
 * tag for the click listener.
 */
package com.ads.exit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.weldavia.samsung.galaxy.caller.screen.R;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {

    final AdsExitActivity activity;
    private ArrayList apps;

    public AppGridAdapter(AdsExitActivity activity, ArrayList apps) {
        this.activity = activity;
        this.apps = apps;
    }

    public int getCount() {
        // The count comes from the list given to the constructor, while getView reads
        // AppLists.appIcons; loadAppGrid passes that same list, so the two agree.
        return this.apps.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    @SuppressLint({ "ViewHolder", "InflateParams" })
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        try {

            LayoutInflater layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new view is inflated for every cell and convertView is not reused, which the
            // ViewHolder lint suppression accepts.
            view = layoutInflater.inflate(R.layout.ads_exit_item, null);
        } catch (Exception e) {
            System.out.println(e.toString());
            // If inflation fails, the recycled view, possibly null, is returned unchanged.
            return view;
        }
        try {
            ImageView imgApp = (ImageView) view.findViewById(R.id.appicon);

            Picasso.with(activity).load((String) AppLists.appIcons.get(position)).into(imgApp);

            imgApp.startAnimation(activity.zoom_in);

            // The position is boxed as an Integer tag; it is the only per-cell data the shared
            // click listener receives through the view.
            view.setTag(Integer.valueOf(position));

            view.setOnClickListener(new AppItemClickListener(this));

            return view;

        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        return view;
    }
}
