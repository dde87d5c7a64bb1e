/*
 * Copies the extras of the launching intent into public static fields when the activity is
 * created, so other code can read them once this activity has started. Both api_path and
 * device_url come from the same "url" extra.
 */
package com.brivotor.atvavrupa;

import android.app.Activity;
import android.os.Bundle;

public class DataKeeper extends Activity {

    public static String url;
    public static String key;
    public static String api_path;
    public static String device_ip;
    public static String device_url;
    public static String device_second;
    public static String device_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        url = bundle.getString("videoUrl");
        key = bundle.getString(SplashScreen.KEY);
        api_path = bundle.getString("url");
        device_ip = bundle.getString("ip");
        device_url = bundle.getString("url");
        device_second = bundle.getString("second");
        device_path = bundle.getString(StreamToocastAtDevice.path);
    }
}
