/*
 * Fetches a URL over HttpURLConnection and parses the whole response body as one JSON object. The
 * raw text and parsed object are kept in static fields, and the connection is disconnected whether
 * or not the read succeeded.
 */
package com.ads.exit;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
   static InputStream inputStream = null;
   static JSONObject lastJson = null;
   static String lastRaw = "";
   public static String defaultMode = "w";
   final String sourceName = "JsonParser.java";

   public JSONObject fetchJson(String url) {

      StringBuilder builder = new StringBuilder();
      HttpURLConnection urlConnection = null;

      try {
         URL address = new URL(url);
         urlConnection = (HttpURLConnection) address.openConnection();
         BufferedInputStream stream = new BufferedInputStream(urlConnection.getInputStream());
         BufferedReader reader = new BufferedReader( new InputStreamReader(stream));

         String line;
         // readLine strips line breaks, so a body spread over several lines is joined into one
         // string before parsing.
         while ((line = reader.readLine()) != null) {
            builder.append(line);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (urlConnection != null) {
            urlConnection.disconnect();
         }
      }

      // Network failures above are only logged; whatever was read, possibly nothing, is still
      // handed to the parser.
      lastRaw = builder.toString();

      try {
         lastJson = new JSONObject(lastRaw);
      } catch (JSONException e) {
         Log.e("JsonParser.java", "Error parsing data " + e.toString());
      }

      // Returns the static lastJson, so after a parse failure this is the object from an earlier
      // successful call, or null if none succeeded.
      return lastJson;
   }
}
