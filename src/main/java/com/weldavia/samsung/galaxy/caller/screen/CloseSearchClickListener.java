/*
 * Leaves search mode on ContactScreen. It restores the title and action bars, hides the search
 * field, hint and clear button, blanks the hint and asks the input method to hide the keyboard for
 * the field's window. The back button becomes INVISIBLE, not GONE, so it keeps its layout space,
 * and the search text is left as it was.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CloseSearchClickListener implements View.OnClickListener {
    final ContactScreen activity;

    CloseSearchClickListener(ContactScreen activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
            activity.actionBar.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.hintView.setVisibility(View.GONE);
            activity.hintView.setText("");
            activity.searchEditText.setVisibility(View.GONE);
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            activity.searchEditText.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
