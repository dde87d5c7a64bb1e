// Stand-in for the JW Player SDK's Volley queue factory (not served): one RequestQueue for the app.
package com.jwplayer.c.a;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class d {

    private static RequestQueue queue;

    public static synchronized RequestQueue a(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
