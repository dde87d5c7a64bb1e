// Stand-in for the Turquaz SDK's API client (the maker's SDK, not to be had): sends one request off the
// main thread and answers its listener on the main thread. The system property turquaz.api.base
// (e.g. http://127.0.0.1:8080) replaces the scheme, host and port of every URL it is given.
package com.turquaz.sdk;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class TurquazApi extends AsyncTask<String, Void, String> {

    public interface Listener {
        void onSuccess(String response);

        void onError(String errorMessage);
    }

    private final Listener listener;
    private final StringBuilder form = new StringBuilder();
    private String authorization;
    private String error;

    public TurquazApi(Listener listener) {
        this.listener = listener;
    }

    public void addNameValuepair(String name, String value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    public void setBearerTokenHeader(String value) {
        authorization = value;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            URL url = new URL(urls[0]);
            String base = System.getProperty("turquaz.api.base");
            if (base != null) {
                url = new URL(base + url.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (form.length() > 0) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            boolean ok = status / 100 == 2;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
                in.close();
            }
            if (!ok) {
                error = "HTTP " + status + ": " + body.toString(StandardCharsets.UTF_8);
            }
            return body.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error == null) {
            listener.onSuccess(response);
        } else {
            listener.onError(error);
        }
    }
}
