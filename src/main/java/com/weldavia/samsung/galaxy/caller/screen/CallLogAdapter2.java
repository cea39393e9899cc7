/*
 * Shows the missed-call list of MissedCallLogActivity as rows inflated from
 * R.layout.calllog_inflatelist. The row count and item values come from the entries list passed
 * in. Each row's text and icon come from MissedCallLogActivity's static lists at the same
 * position, so all of these must hold the same number of items in the same order. Each row gets
 * RowActionListener on its action icon and RowCallListener on the row itself, and both find their
 * item through the position stored as the view tag.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter2 extends ArrayAdapter<Object> {

    /**
     * Holds the numbers as raw objects. getNumberAt casts each one to String, so a non-String item
     * throws ClassCastException.
     */
    private List entries;
    private Context context;
    public ImageLoader imageLoader;
    final MissedCallLogActivity owner;

    /**
     * The super constructor gets no data list; getCount and getItem are overridden to read entries
     * instead.
     */
    public CallLogAdapter2(MissedCallLogActivity missedCallLogActivity, ArrayList numbers, Context context) {
        super(context, R.layout.calllog_inflatelist);
        owner = missedCallLogActivity;
        entries = numbers;
        this.context = context;
        imageLoader = new ImageLoader(missedCallLogActivity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    public String getNumberAt(int i) {
        return (String) entries.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getNumberAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the number's hashCode, so two rows with the same number share an id.
        return ((String) entries.get(i)).hashCode();
    }

    @Override
    @SuppressLint({ "InflateParams", "ViewHolder" })
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // fresh tags and listeners. If inflation throws, the incoming convertView, which may
            // be null, is returned as is.
            convertView = ((LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.calllog_inflatelist, null);
        } catch (Exception e) {
            return convertView;
        }
        try {
            TextView nameText = (TextView) convertView.findViewById(R.id.txtname);
            TextView numberText = (TextView) convertView.findViewById(R.id.txt_number);
            TextView timeText = (TextView) convertView.findViewById(R.id.txt_time_date);
            ImageView statusIcon = (ImageView) convertView.findViewById(R.id.img_status_call);
            ImageView actionIcon = (ImageView) convertView.findViewById(R.id.img_info_delete);
            // callIcons holds drawable resource ids, not phone numbers.
            statusIcon.setImageResource(MissedCallLogActivity.callIcons.get(position));
            // The editing flag picks the delete or info icon, and RowActionListener reads the same
            // flag to choose between deleting the row and opening details.
            if (owner.editing)
                actionIcon.setImageResource(R.drawable.delete);
            else
                actionIcon.setImageResource(R.drawable.ic_info);
            nameText.setText(MissedCallLogActivity.callNames.get(position));
            numberText.setText(MissedCallLogActivity.missedCalls.get(position));
            timeText.setText(MissedCallLogActivity.callTimesAgo.get(position));
            actionIcon.setTag(position);
            actionIcon.setOnClickListener(new RowActionListener(this));
            convertView.setTag(position);
            convertView.setOnClickListener(new RowCallListener(this));
            return convertView;
        } catch (Exception e) {
            return convertView;
        }
    }
}
