// Stand-in for the JW Player SDK's feed type check (not served): an RSS feed's address ends in .rss or .xml.
package com.longtailvideo.jwplayer.n;

import android.net.Uri;

public final class g {

    public static boolean a(String url) {
        String path = Uri.parse(url).getPath();
        return path != null && (path.endsWith(".rss") || path.endsWith(".xml"));
    }
}
