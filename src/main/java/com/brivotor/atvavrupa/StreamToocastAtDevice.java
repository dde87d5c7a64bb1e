/*
 * Only holds the extra name that DataKeeper stores in device_path.
 */
package com.brivotor.atvavrupa;

public class StreamToocastAtDevice {

    public static final String path = "path";
}
