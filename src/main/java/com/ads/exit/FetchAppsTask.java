/*
 * Downloads and parses the promoted app list in the background. onPreExecute shows a blocking
 * progress dialog on the activity; doInBackground decodes the stored payload into a URL, fetches
 * JSON through JsonParser and rebuilds the two AppLists lists in step; onPostExecute builds the
 * grid and dismisses the dialog. The result string is always null, so the shared lists carry all
 * the data.
 */
package com.ads.exit;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.weldavia.samsung.galaxy.caller.screen.AppDataDecryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchAppsTask extends AsyncTask {
    JSONArray appsJsonArray = null;
    final AdsExitActivity activity;
    final String sourceName = "AsyncTaskParseJson.java";

    @Override
    protected Object doInBackground(Object... params) {
        return parseApps();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoading((String) result);
    }

    public FetchAppsTask(AdsExitActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        try {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Loading...");
            activity.progressDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until finishLoading dismisses it, even when the
            // download fails.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Keeps appLinks and appIcons index-aligned: an entry's link and icon are added together or
     * not at all, so index i of one list matches index i of the other.
     */
    protected String parseApps(String... args) {
        try {
            JSONObject jObject = new JsonParser().fetchJson(AppDataDecryptor
                    .decrypt(AdsApplication.appsPayload));

            // Both lists are replaced before parsing. A JSONException partway through leaves the
            // entries added so far; a failed download or a reply that is not JSON leaves them empty.
            AppLists.appLinks = new ArrayList();
            AppLists.appIcons = new ArrayList();
            if (jObject == null) {
                return null;
            }

            this.appsJsonArray = jObject.getJSONArray("Applications");

            for (int i = 0; i < this.appsJsonArray.length(); i++) {
                JSONObject app = this.appsJsonArray.getJSONObject(i);

                if (!AdsApplication.playStoreUrlPrefix.equalsIgnoreCase(app
                        .getString("ap_link"))) {
                    AppLists.appLinks.add(app.getString("ap_link"));
                    AppLists.appIcons.add(app.getString("ap_icon"));
                }
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the main thread whatever parsing did; a missing dialog or grid throws here and is
     * swallowed.
     */
    protected void finishLoading(String result) {
        try {
            activity.loadAppGrid();
            activity.progressDialog.dismiss();
        } catch (Exception e1) {}
    }
}
