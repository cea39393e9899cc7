/*
 * Loads the saved reply text from CallerPrefs into the edit box. When the save button is tapped it
 * stores the trimmed text and closes, or it shows a toast and stays open if nothing is left after
 * trimming.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Settings' "Set SMS": edits the reply text that the call screen sends. Empty text is not saved.
 */
public class DialerKeyActivity extends Activity implements View.OnClickListener {

    private EditText smsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        setContentView(R.layout.set_sms);
        smsText = (EditText) findViewById(R.id.edt_sms_text);
        smsText.setText(CallerPrefs.getSmsMessage(getApplicationContext()));
        findViewById(R.id.btn_save_sms).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes text of only spaces count as empty, and the trimmed text is what gets
        // stored.
        String message = smsText.getText().toString().trim();
        if (message.length() == 0) {
            Toast.makeText(this, "Please enter message first !", Toast.LENGTH_SHORT).show();
        } else {
            // CallerPrefs saves with commit, so the value is written before finish returns the
            // user to settings.
            CallerPrefs.setSmsMessage(getApplicationContext(), message);
            Toast.makeText(this, "Message saved", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
