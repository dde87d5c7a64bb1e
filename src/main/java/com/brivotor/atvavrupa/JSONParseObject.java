/*
 * Downloads the text at apiPath line by line, joins the lines with newlines and parses the result
 * as a JSON object. The result is kept in static fields shared by every instance. When reading or
 * parsing fails, the object from an earlier success is returned, or null if nothing has been
 * parsed yet.
 */
package com.brivotor.atvavrupa;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParseObject {

    static JSONObject jsonObject = null;

    static String jsonLine = "";

    public JSONObject makeHttpRequest(String apiPath) {

        try {
            URL jsonAdress = new URL(apiPath);
            BufferedReader reader = new BufferedReader(new
                    InputStreamReader(jsonAdress.openStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {

                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                    Log.d("jsonLine", line);
                }
                jsonLine = sb.toString();

                try {
                    jsonObject = new JSONObject(jsonLine);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();

            }
            // Reached only after the URL has opened; an exception while opening goes straight to
            // the outer catch.
            reader.close();


        } catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }
}
