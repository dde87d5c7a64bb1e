// Stand-in for the JW Player SDK's IMA VMAP ad configuration (ad services are not rebuilt).
package com.jwplayer.pub.api.configuration.ads.ima;

public class ImaVmapAdvertisingConfig {
}
