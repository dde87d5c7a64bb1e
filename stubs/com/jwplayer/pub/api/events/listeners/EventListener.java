// Stand-in for the JW Player SDK's listener marker type (not served).
package com.jwplayer.pub.api.events.listeners;

public interface EventListener {
}
