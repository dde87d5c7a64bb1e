// Stand-in for the JW Player SDK's channel to the web player (not served), handed in by the host:
// a() readies the related plug-in, a(name, payload) sends it one report.
package com.longtailvideo.jwplayer.n;

public interface c {

    void a();

    void a(String name, String payload);
}
