/*
 * Launch entry point: reads the stream address and ad tag from string resources, forwards them as
 * extras to MainActivity2, and finishes so it leaves the back stack.
 */
package com.brivotor.atvavrupa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. Opens MainActivity2 with the live stream's address and the ad tag, then finishes.
 */
public class SplashScreen extends Activity {

    /**
     * Extra name that DataKeeper reads into DataKeeper.key.
     */
    public static final String KEY = "key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity2.class);
        intent.putExtra("videoUrlAddress", getString(R.string.videoUrlAddress));
        intent.putExtra("AD_TAG", getString(R.string.AD_TAG));
        startActivity(intent);
        finish();
    }
}
