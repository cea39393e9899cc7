/*
 * Toggles MissedCallLogActivity between view mode and edit mode.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.view.View;

class EditToggleListener2 implements View.OnClickListener {
    final MissedCallLogActivity owner;

    EditToggleListener2(MissedCallLogActivity missedCallLogActivity) {
        owner = missedCallLogActivity;
    }

    @Override
    public void onClick(View v) {
        // Each branch flips editing, swaps the label between "Edit" and "Done", hides or shows the
        // clear label, then calls refreshList so the rows redraw with the info or delete icon.
        if (owner.editing) {
            owner.editing = false;
            owner.editLabel.setText("Edit");
            owner.clearLabel.setVisibility(View.GONE);
            owner.refreshList();
        }
        else {
            owner.editing = true;
            owner.clearLabel.setVisibility(View.VISIBLE);
            owner.editLabel.setText("Done");
            owner.refreshList();
        }
    }
}
