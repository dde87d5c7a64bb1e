/*
 * Plays a video in the JwPlayer view after a two-step token exchange. onCreate reads the stream
 * URL and playback options from the intent extras. If a URL is present, startToken posts account
 * credentials to get an access token. Its callback then calls tokenWithVideo, which sends the URL
 * with that token as a bearer header and gets back a playable URL. That second callback configures
 * the player and calls init, while the lifecycle methods forward start, pause, resume, stop and
 * destroy to the player view when the layout provided it.
 */
package com.brivotor.atvavrupa.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivotor.atvavrupa.R;
import com.brivotor.atvavrupa.player.JWPlayer.JwPlayer;
import com.turquaz.sdk.TurquazApi;
import com.turquaz.sdk.TurquazHelper;

import org.json.JSONObject;

public class JwPlayerActivity extends AppCompatActivity {

    private JwPlayer jwPlayer;
    /**
     * Starts as the URL from the intent extra and is replaced by the tokenized URL once the second
     * request succeeds.
     */
    public String mVideoURL;
    public String nameForUrl = "";
    public String categoryId = "";
    public String videoID = "";
    /**
     * Stays true when the intent carries no fullScreen extra.
     */
    private boolean isFullScreen = true;
    private boolean isLive;
    /**
     * List position passed to the player unchanged; 0 when no position extra is given.
     */
    private int selectedIndex = 0;

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jw_player);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        jwPlayer = findViewById(R.id.jwPlayerActivity);
        // getStringExtra returns null when the extra is missing, which leads to the error toast
        // below instead of a token request.
        mVideoURL = getIntent().getStringExtra("videoUrlAddress");
        // Each optional extra is read only when its key is present, so the field defaults stay for
        // absent keys; the repeated null check covers an intent with no extras bundle at all.
        if (getIntent().getExtras() != null) if (getIntent().getExtras().containsKey("nameForUrl")) {
            nameForUrl = getIntent().getExtras().getString("nameForUrl", "");
        }
        if (getIntent().getExtras() != null) if (getIntent().getExtras().containsKey("categoryId")) {
            categoryId = getIntent().getExtras().getString("categoryId", "");
        }
        if (getIntent().getExtras() != null) if (getIntent().getExtras().containsKey("isLive")) {
            isLive = getIntent().getExtras().getBoolean("isLive", false);
        }

        if (getIntent().getExtras() != null) if (getIntent().getExtras().containsKey("videoID")) {
            videoID = getIntent().getExtras().getString("videoID", "");
        }

        if (getIntent().getExtras() != null) if (getIntent().getExtras().containsKey("fullScreen")) {
            isFullScreen = getIntent().getExtras().getBoolean("fullScreen", true);
        }

        if (getIntent().getExtras() != null) if (getIntent().getExtras().containsKey("position")) {
            selectedIndex = getIntent().getExtras().getInt("position", 0);
        }


        // Without a URL no request is sent and the player is never initialized, so the toast is
        // the only feedback.
        if (mVideoURL != null) {
            startToken(mVideoURL);
        } else {
            Toast.makeText(this, "Video İçeriğine Ulaşılamadı", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (jwPlayer != null) {
            jwPlayer.start();
        }
    }

    protected void onPause() {
        super.onPause();
        if (jwPlayer != null) {
            jwPlayer.pause();
        }
    }

    public void onResume() {
        super.onResume();
        if (jwPlayer != null) {
            jwPlayer.resume();
        }
    }

    protected void onStop() {
        super.onStop();
        if (jwPlayer != null) {
            jwPlayer.stop();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Teardown failures are printed and swallowed so that they do not interrupt finishing the
        // activity.
        try {
            if (jwPlayer != null) {
                jwPlayer.destroyJwPlayer();
            }
            this.setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Second request: posts the original URL as the url field with the access token as a bearer
     * header, then on success turns the response into the playback URL and starts the player.
     */
    private void tokenWithVideo(final String videoUrl, final String accessToken) {

        final TurquazApi api = new TurquazApi(new TurquazApi.Listener() {
            @Override
            public void onSuccess(String response) {
                Log.d("<*>", "jsonString : " + response.toString());
                try {
                    JSONObject mainJson = new JSONObject(response);

                    JSONObject metaJson = mainJson.getJSONObject("meta");
                    // Playback follows only when meta.status_code is 200 and data.Success is true;
                    // any other value, a missing key or malformed JSON ends with at most a log
                    // line, leaving the player uninitialized.
                    int status_code = metaJson.getInt("status_code");

                    if (status_code == 200) {
                        JSONObject jsonData = mainJson.getJSONObject("data");
                        boolean Success = jsonData.getBoolean("Success");

                        if (Success == true) {

                            String Url;
                            // The extra parameters are joined with &, so the returned Url must
                            // already contain a query string; the session ID comes from the
                            // helper's uuid for the application context.
                            Url = jsonData.getString("Url") + "&SessionID=" + TurquazHelper.uuid(getApplicationContext());
                            Url += "&StreamGroup=canli-yayin";
                            Url += "&Site=atvavrupa";
                            Url += "&DeviceGroup=android";

                            mVideoURL =  Url;


                            // Every setter runs before init so the player starts with the final
                            // URL and options; setLive always receives true, and the video ID is
                            // passed only when the intent did not mark the content as live.
                            jwPlayer.setActivity(JwPlayerActivity.this);
                            jwPlayer.setVideoURL(mVideoURL);
                            jwPlayer.setSelectedIndex(selectedIndex);
                            jwPlayer.setLive(true);
                            jwPlayer.setFullScreen(isFullScreen);
                            if (!isLive) jwPlayer.setVideoID(videoID);
                            jwPlayer.init();
                        }
                    }

                } catch (Exception e) {
                    Log.d("<*>", "Exception : " + e.toString());
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.d("<*>", "errorMessage : " + errorMessage.toString());
            }
        });

        api.addNameValuepair("url", videoUrl);
        api.setBearerTokenHeader("Bearer " + accessToken);
        api.execute("https://api.media-group.example/videotoken");
    }

    /**
     * First request, a password-grant token request; its success callback reads access_token and
     * chains into tokenWithVideo with the same URL, so the two requests run in this order.
     */
    private void startToken(final String videoURL) {

        final TurquazApi api = new TurquazApi(new TurquazApi.Listener() {
            @Override
            public void onSuccess(String response) {

                // The response carries the access token, so its body is not logged
                Log.d("<*>", "jsonString received");
                try {
                    JSONObject json = new JSONObject(response);
                    String accessToken = json.getString("access_token");
                    // A response without access_token throws inside the try, so the result is only
                    // a log line and no second request is sent.
                    tokenWithVideo(videoURL,accessToken);
                } catch (Exception e) {
                    Log.d("<*>", "Exception : " + e.toString());
                }

            }

            @Override
            public void onError(String errorMessage) {
                Log.d("<*>", "errorMessage : " + errorMessage.toString());
            }
        });

        api.addNameValuepair("username", "YOUR_API_USERNAME");
        api.addNameValuepair("password", "YOUR_API_PASSWORD");
        api.addNameValuepair("grant_type", "password");
        api.execute("https://api.media-group.example/token");
    }


}
