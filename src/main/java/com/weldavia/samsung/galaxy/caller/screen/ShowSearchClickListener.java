/*
 * Enters search mode on ContactScreen. It hides the title and action bars, shows the back button,
 * hint and search field, focuses and blanks the field, hides the clear button and requests the
 * soft keyboard.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowSearchClickListener implements View.OnClickListener {
    final ContactScreen activity;

    ShowSearchClickListener(ContactScreen activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            activity.titleBar.setVisibility(View.GONE);
            activity.actionBar.setVisibility(View.GONE);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.searchEditText.setVisibility(View.VISIBLE);
            // Focus comes before showSoftInput, because the input method opens only for the
            // focused view.
            activity.searchEditText.requestFocus();
            // Blanking the field starts each search from an empty query.
            activity.searchEditText.setText("");
            activity.clearButton.setVisibility(View.GONE);
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }
}
