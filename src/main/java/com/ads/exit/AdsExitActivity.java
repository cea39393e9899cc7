/*
 * Shows an exit screen that lists other apps as an icon grid. onCreate wires the close and no
 * buttons and, when a network is reachable, starts FetchAppsTask, which fills AppLists off the
 * main thread and then calls loadAppGrid. The zoom animation and progress dialog are fields that
 * the adapter and the task read and set on this activity.
 */
package com.ads.exit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.samsung.galaxy.caller.screen.R;
import com.weldavia.samsung.galaxy.caller.screen.CardDialerApp;

public class AdsExitActivity extends Activity {

    Animation zoom_in;
    GridView gvGrid;
    AppGridAdapter adapter;
    ProgressDialog progressDialog;
    Button btnclose, btnNo;
    TextView textheader;

    public static String splitSymbol = "o";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ads_exit);

        try {

            AdsApplication.playStoreUrlPrefix = AdsApplication.playStoreLink
                    + getPackageName();

            zoom_in = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.zooming);

            textheader = (TextView) findViewById(R.id.textview1);
            textheader.setText(CardDialerApp.adsLabel);
            btnclose = (Button) findViewById(R.id.btn_close);
            btnNo = (Button) findViewById(R.id.btn_NO);

            btnclose.setOnClickListener(new CloseClickListener(this));
            btnNo.setOnClickListener(new ExitHomeListener(this));

        } catch (Exception e) {
            // If any view lookup or listener setup throws, the fetch is skipped entirely and the
            // grid stays empty.
            return;
        }

        try {
            if (CardDialerApp.isNetworkAvailable(getApplicationContext())) {

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // Runs only after the prefix above is set; the task needs it and the zoom_in field
                // that the adapter reads.
                new FetchAppsTask(this).execute();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Please Cheack Your Internet Connection !!!",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by FetchAppsTask.finishLoading on the main thread; it builds the adapter over
     * AppLists.appIcons, so it must run after the task has rebuilt that list.
     */
    final void loadAppGrid() {
        try {
            this.gvGrid = ((GridView) findViewById(R.id.grid));
            this.adapter = new AppGridAdapter(this, AppLists.appIcons);
            this.gvGrid.setAdapter(this.adapter);
        } catch (Exception e) {
        }
    }
}
