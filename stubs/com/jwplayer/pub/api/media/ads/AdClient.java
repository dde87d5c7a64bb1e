// Stand-in for the JW Player SDK's ad client choice (ad services are not rebuilt).
package com.jwplayer.pub.api.media.ads;

public enum AdClient {
    IMA
}
