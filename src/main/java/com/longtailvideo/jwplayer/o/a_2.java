/*
 * Joins the text of every caption cue, each followed by a space, and passes the string to one
 * static listener. When no listener is set, nothing is built. Setting a listener on any instance
 * replaces it for all instances.
 */
package com.longtailvideo.jwplayer.o;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public class a_2 {
    private static a listener;

    public static void captionsMonitor(List<Cue> captions) {
        if (listener == null){
            return;
        }
        StringBuilder builder = new StringBuilder();

        for(int i = 0; captions.size() > i; i++){
            builder.append(captions.get(i).text);
            builder.append(" ");
        }

        listener.onCaptions(builder.toString());
    }

    public void setOnCaptionsListener(a listener) {
        a_2.listener = listener;
    }

    public interface a {
        public void onCaptions(String captions);
    }
}
