// Stand-in for the JW Player SDK's JSON helper provider (not served).
package com.jwplayer.a.c.a;

public class t {

    public static s providePlaylistItemJsonHelperInstance() {
        return new s();
    }
}
