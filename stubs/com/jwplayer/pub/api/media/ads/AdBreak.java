// Stand-in for the JW Player SDK's ad break (ad services are not rebuilt).
package com.jwplayer.pub.api.media.ads;

public class AdBreak {
}
