/*
 * Reacts to each edit of ContactScreen's search field: it shows the hint or the clear button
 * depending on whether there is text, and runs the adapter's filter on the new text.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final ContactScreen activity;

    SearchTextWatcher(ContactScreen activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s.toString().length() == 0) {
                activity.hintView.setVisibility(View.VISIBLE);
                activity.clearButton.setVisibility(View.GONE);
            } else {
                activity.hintView.setVisibility(View.GONE);
                activity.clearButton.setVisibility(View.VISIBLE);
            }
            // count < before means characters were removed; for example, "jon" to "jo" has before
            // 1 and count 0. The list is reset to every contact first because the filter searches
            // only the rows shown now.
            if (count < before) {
                activity.adapter.restoreContacts();
            }
            activity.adapter.getFilter().filter(s.toString());
        } catch (Exception e) {
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
