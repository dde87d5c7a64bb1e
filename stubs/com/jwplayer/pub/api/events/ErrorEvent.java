// Stand-in for the JW Player SDK's ErrorEvent (not served).
package com.jwplayer.pub.api.events;

/**
 * This stub's ErrorEvent carries nothing, whereas JW Player's ErrorEvent gives the error's
 * message, code and exception.
 */
public class ErrorEvent {
}
