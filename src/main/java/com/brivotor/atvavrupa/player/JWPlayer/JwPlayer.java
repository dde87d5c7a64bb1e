/*
 * Embeds a JW Player view in a RelativeLayout, adds its own overlay controls, and plays one video
 * from videoURL, with optional IMA advertising. The caller sets the activity, URL and flags
 * through the setters, then calls init or initialize. Those methods inflate the layout, build a
 * one-item playlist and pass it to setup, which configures the player and then registers every
 * event listener. Ad, play, pause and fullscreen events drive shared state: isFullScreen,
 * isAdsPlaying, two static ad flags and two timers (a countdown that runs while paused and a
 * per-second live counter). A separate chain, startToken then tokenWithVideo, fetches a playback
 * URL and re-runs init with it.
 */
package com.brivotor.atvavrupa.player.JWPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.UiConfig;
import com.jwplayer.pub.api.configuration.ads.ima.ImaVmapAdvertisingConfig;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.ads.AdBreak;
import com.jwplayer.pub.api.media.ads.AdClient;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.pub.view.JWPlayerView;
import com.brivotor.atvavrupa.R;
import com.brivotor.atvavrupa.activities.JwPlayerActivity;
import com.turquaz.sdk.TurquazApi;
import com.turquaz.sdk.TurquazHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The constructors only pass arguments to RelativeLayout; no child view exists until initialize
 * inflates the layout, so the overlay fields stay null until then.
 */
public class JwPlayer extends RelativeLayout {


    private String TAG = "JwPlayer";

    private String videoID;
    /**
     * Becomes the file of the single playlist item; tokenWithVideo replaces it with the URL it
     * fetches before calling init again.
     */
    private String videoURL;

    private JWPlayer mPlayer;
    private JWPlayerView mPlayerView;

    private Activity activity;

    /**
     * Overlay controls drawn over the player view; each is looked up in initialize and used by the
     * listeners and by visibleItems.
     */
    private ImageView imgExoControlPrevious, imgExoControlFullScreen, imgExoControlFastForward, imgExoControlFastBackward, imgExoControlNext;
    private TextView tvEpisodeName;
    ImageView imvBtnExitPlayer;
    RelativeLayout relLayJwPlayer;

    CountDownTimer countDownTimer;
    private String nameForUrl = "";
    private String categoryId = "";
    private int videoType = 0;

    private boolean autoStart = true;
    public boolean isFullScreen = false;
    private boolean isFullScreenState = false;

    /**
     * Each of these two flags is set to true by the TIME listener at most once; the shown code
     * never clears them.
     */
    private boolean isCompletedForInsider = false;
    private boolean isStartedForInsider = false;

    /**
     * Chooses which playlist entry's title visibleItems shows; a value that is zero or out of
     * range falls back to entry 0.
     */
    private int selectedIndex;

    /**
     * Because these fields are static, every JwPlayer instance shares them, and each call to
     * initialize resets both to true for all instances.
     */
    private static boolean isSetMetadata;
    private static boolean isAdsFinish;

    /**
     * isAdsPlayingForLiveStream becomes true when the live counter stops and false when a new one
     * is created.
     */
    boolean isAdsPlayingForLiveStream, isOverlayAdsShowingForLiveStream;
    /**
     * Whether tmr is null shows whether the per-second live counter is running;
     * stopTimerForLiveStream nulls it so the next start builds a new Timer.
     */
    Timer tmr;

    public JwPlayer(Context context) {
        super(context);

    }

    public JwPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JwPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JwPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets isLive to true before every initialize, whatever setLive stored earlier. If initialize
     * throws, it runs once more from the catch block, and a second failure propagates to the
     * caller.
     */
    public void init() {
        try {
            Log.i(TAG, "init-url: " + selectedIndex + " ->  " + videoURL);
            isLive = true;
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
            initialize();
        }
    }

    /**
     * Needs setActivity and setVideoURL to have been called first, because activity is
     * dereferenced and videoURL becomes the playlist file. Each call inflates the layout into this
     * view again.
     */
    public void initialize() {
        // Restores the fullscreen flag saved by setFullScreen, so changes made by
        // changeOrientation do not carry into a fresh initialization.
        isFullScreen = isFullScreenState;
        Log.i(TAG, "initialize: " + videoURL);

        // Installs a VM policy built with no detections or penalties, which replaces any VM policy
        // set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isSetMetadata = true;
        isAdsFinish = true;
        LayoutInflater.from(getContext()).inflate(R.layout.jw_player_layout, this, true);
        mPlayerView = findViewById(R.id.jwPlayer);
        relLayJwPlayer = findViewById(R.id.relLayJwPlayer);
        imvBtnExitPlayer = findViewById(R.id.imvBtnExitPlayer);
        imgExoControlPrevious = findViewById(R.id.imgExoControlPrevious);
        imgExoControlFullScreen = findViewById(R.id.imgExoControlFullScreen);
        imgExoControlFastForward = findViewById(R.id.imgExoControlFastForward);
        imgExoControlFastBackward = findViewById(R.id.imgExoControlFastBackward);
        imgExoControlNext = findViewById(R.id.imgExoControlNext);
        tvEpisodeName = findViewById(R.id.tvEpisodeName);

        // The player handle comes from the inflated view; it does nothing until setup passes it a
        // configuration.
        mPlayer = mPlayerView.getPlayer();

        // Returning false leaves the touch unconsumed, so the bottom controls do not swallow
        // events meant for other views.
        findViewById(R.id.vBottomControls).setOnTouchListener((View v, MotionEvent event) -> {
            return false;
        });

        // Hide exit button
        imvBtnExitPlayer.setVisibility(GONE);

        // When the view starts in fullscreen, both containers are resized to fill their parent
        // before the player enters fullscreen.
        if (isFullScreenState) {
            RelativeLayout.LayoutParams rVParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relLayJwPlayer.setLayoutParams(rVParam);
            mPlayerView.setLayoutParams(rVParam);

            mPlayer.setFullscreen(true, true);
        }


        // Inside JwPlayerActivity the exit button ends the activity with RESULT_OK; in any other
        // host it only toggles fullscreen.
        imvBtnExitPlayer.setOnClickListener((View v) -> {
            if (activity instanceof JwPlayerActivity) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                onlyClosePlayer();
            }
        });

        // Builds a single-item playlist with an empty title. With VMAP off, the item carries
        // adBreakList as its own schedule; with VMAP on, ads come only from the advertising config
        // that setup attaches.
        try {
            List<PlaylistItem> playlistItems = new ArrayList<>();
            PlaylistItem.Builder builder1 = new PlaylistItem.Builder().title("").file(videoURL);

            if (!vmapIsActive) {
                builder1 = builder1.adSchedule(adBreakList);
            }

            playlistItems.add(builder1.build());
            setup(playlistItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips isFullScreen and requests the matching orientation: portrait when leaving fullscreen
     * and landscape when entering it. It then refreshes the overlay.
     */
    void changeOrientation() {
        if (isFullScreen) {
            isFullScreen = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullScreen = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        visibleItems();
    }

    /**
     * Attaches the IMA config only when VMAP is active or when adBreakList holds at least one
     * break. Otherwise the config is null and no advertising is set up.
     */
    private void setup(List<PlaylistItem> playlistItems) {
        // Used when VMAP is active or an ad schedule is present
        ImaVmapAdvertisingConfig advertisingConfigTempFinalForActiveVmap = null;

        if (vmapIsActive) {
            advertisingConfigTempFinalForActiveVmap = imaAdvertisingConfig;
        } else if (adBreakList != null && adBreakList.size() > 0) {
            advertisingConfigTempFinalForActiveVmap = imaAdvertisingConfig;
        }

        // ads config
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .playlist(playlistItems)
                .advertisingConfig(advertisingConfigTempFinalForActiveVmap)
                .uiConfig(new UiConfig.Builder().displayAllControls().build())
                .autostart(autoStart)
                .build();

        // Listeners are registered after setup. Running setup again through initialize registers a
        // second full set on the player.
        mPlayer.setup(playerConfig);

        addAllListener();
    }

    /**
     * Acts as a toggle. isVisible is true when the title is currently not VISIBLE, and the title
     * is hidden before the branch. For example, if the title is showing, isVisible is false and
     * the non-live branch hides the title, the seek buttons and the exit button.
     */
    private void visibleItems() {
        boolean isVisible = this.tvEpisodeName.getVisibility() != VISIBLE;
        Log.i(TAG, "onDisplayClick: " + isVisible);

        tvEpisodeName.setVisibility(GONE);

        if (mPlayerView != null && mPlayer.getPlaylist() != null && !isLive) {
            int index = 0;
            // For example, selectedIndex 3 with a two-item playlist fails the bound check, so the
            // title comes from entry 0.
            if (selectedIndex > 0 && selectedIndex < mPlayer.getPlaylist().size()) {
                index = selectedIndex;
            }
            PlaylistItem item = mPlayer.getPlaylist().get(index);
            String nextVidTitle = "";
            if (item != null) nextVidTitle = item.getTitle();
            tvEpisodeName.setText(nextVidTitle);
            tvEpisodeName.setVisibility(isVisible ? VISIBLE : GONE);
            imgExoControlFastForward.setVisibility(isVisible ? VISIBLE : View.INVISIBLE);
            imgExoControlFastBackward.setVisibility(isVisible ? VISIBLE : View.INVISIBLE);
            imvBtnExitPlayer.setVisibility(isVisible ? VISIBLE : View.INVISIBLE);
            imgExoControlPrevious.setVisibility(View.INVISIBLE);
            imgExoControlNext.setVisibility(View.INVISIBLE);
        } else {
            // For live playback the title stays hidden, and only the exit button follows
            // fullscreen state.
            imvBtnExitPlayer.setVisibility(isFullScreen ? VISIBLE : View.INVISIBLE);
        }
    }

    private final AdClient adSource = AdClient.IMA;
    private boolean isFirstLoad = true;
    private boolean isAdsPlaying = false;
    ImaSdkSettings imaSdkSettings;

    /**
     * Replaces the value of the description_url query parameter with a fixed value. Null or empty
     * input is returned unchanged. getQueryParameter returns the decoded value, so the code first
     * re-encodes it and looks for that form in the raw string. For example, a raw a%3Ab decodes to
     * a:b, re-encodes to a%3Ab and matches.
     */
    private String getRollZoneWithDescriptionUrl(String rollZone) {
        try {
            if (rollZone != null && !rollZone.isEmpty()) {
                if (rollZone.contains("description_url")) {
                    String descriptionUrl = Uri.parse(rollZone).getQueryParameter("description_url");
                    String oldValue = "description_url=" + descriptionUrl;
                    String newValue = "description_url=https://www.tvchannel.example";

                    String descriptionUrlEncode = "description_url=" + URLEncoder.encode(descriptionUrl, "UTF-8");

                    if (rollZone.contains(descriptionUrlEncode)) {
                        rollZone = rollZone.replace(descriptionUrlEncode, newValue);
                    } else {
                        rollZone = rollZone.replace(oldValue, newValue);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "getRollZoneWithDescriptionUrl: " + rollZone);
        return rollZone;
    }

    /**
     * Decides where ads come from: true means the VMAP config in setup, false means the per-item
     * adBreakList schedule.
     */
    private boolean vmapIsActive = false;

    LinkedList<AdBreak> adBreakList = null;

    ImaVmapAdvertisingConfig imaAdvertisingConfig;

    private void addAllListener() {
        // Jumps 10 seconds forward, capped at the duration. For example, position 95 of 100 seeks
        // to 100, then playback resumes.
        imgExoControlFastForward.setOnClickListener(v -> {
            try {
                double currPos = mPlayer.getPosition();
                double endPos = mPlayer.getDuration();
                mPlayer.seek(Math.min(currPos + 10, endPos));
                mPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Jumps 10 seconds back, floored at zero. For example, position 4 seeks to 0, and position
        // 25 seeks to 15.
        imgExoControlFastBackward.setOnClickListener(v -> {
            try {
                double currPos = mPlayer.getPosition();
                mPlayer.seek(currPos > 10 ? currPos - 10 : 0);
                mPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The fullscreen button uses the same toggle as the exit button outside JwPlayerActivity.
        imgExoControlFullScreen.setOnClickListener(view -> {
            onlyClosePlayer();
        });

        // Sync overlay controls with the control bar
        mPlayer.addListener(EventType.CONTROLBAR_VISIBILITY, (VideoPlayerEvents.OnControlBarVisibilityListener) event -> {
            Log.i(TAG, "onControlBarVisibilityChanged: " + event.isVisible());
            visibleItems();
        });

        //click on screen event
        mPlayer.addListener(EventType.DISPLAY_CLICK, (VideoPlayerEvents.OnDisplayClickListener) event -> {
            Log.i(TAG, "addAllListener: " + doubleClick);
            if (doubleClick) {
                doubleClick = false;
                changeOrientation();
            }

            doubleClick = true;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                doubleClick = false;
            }, 300);

        });

        // Pausing starts the countdown that counts paused seconds (only for live playback) and
        // stops the live counter.
        mPlayer.addListener(EventType.PAUSE, (VideoPlayerEvents.OnPauseListener) event -> {
            //stop timer for live stream
            startTimer();
            stopTimerForLiveStream();
            Log.i(TAG, "onPause: ");
        });

        // Playing does the reverse: it restarts the live counter, which resets liveTimeSeconds to
        // 0, and cancels the pause countdown, which resets timerSecondCount. It also shows the
        // exit button again now that no ad is playing.
        mPlayer.addListener(EventType.PLAY, (VideoPlayerEvents.OnPlayListener) event -> {
            startTimerForLiveStream();
            cancelTimer();

            Log.i(TAG, "onPlay: " + mPlayer.getDuration());
            isAdsPlaying = false;
            exitButtonShowHide();

            if (isFirstLoad) {
                isFirstLoad = false;
            }
        });

        mPlayer.addListener(EventType.COMPLETE, (VideoPlayerEvents.OnCompleteListener) event -> {
            Log.i(TAG, "onComplete: ");
        });

        mPlayer.addListener(EventType.BUFFER, (VideoPlayerEvents.OnBufferListener) event -> {
            Log.i(TAG, "bufferState: notifyBufferStart");
        });

        // Setting isAdsPlaying here hides the exit button for the whole ad. isAdsFinish stays
        // false until an ad error or completion.
        mPlayer.addListener(EventType.AD_PLAY, (AdvertisingEvents.OnAdPlayListener) event -> {
            Log.i(TAG, "adListener onAdPlay: " + event.getTag());

            visibleItems();

            isAdsPlaying = true;
            exitButtonShowHide();

            isAdsFinish = false;
        });

        // After an ad error, content playback resumes explicitly. The live counter is not
        // restarted here.
        mPlayer.addListener(EventType.AD_ERROR, (AdvertisingEvents.OnAdErrorListener) event -> {
            Log.i(TAG, "adListener: " + event.getTag());
            Log.i(TAG, "adListener: " + event.getMessage());

            isAdsPlaying = false;
            isOverlayAdsShowingForLiveStream = false;

            isAdsFinish = true;
            playStatus(true);

        });

        // A skipped ad restarts the live counter but calls no explicit play, unlike AD_COMPLETE.
        mPlayer.addListener(EventType.AD_SKIPPED, (AdvertisingEvents.OnAdSkippedListener) event -> {
            Log.i(TAG, "adListener: " + event);

            isAdsPlaying = false;
            isOverlayAdsShowingForLiveStream = false;
            continueLiveStream();
        });

        mPlayer.addListener(EventType.AD_COMPLETE, (AdvertisingEvents.OnAdCompleteListener) event -> {
            isAdsPlaying = false;
            isOverlayAdsShowingForLiveStream = false;
            continueLiveStream();

            isAdsFinish = true;
            playStatus(true);

            Log.i(TAG, "addAllListener onAdComplete: ");
        });

        mPlayer.addListener(EventType.SEEKED, (VideoPlayerEvents.OnSeekedListener) event -> {
            Log.i(TAG, "addAllListener seekedEvent: " + event.getPosition());
        });

        // Fires only when the duration is known. For example, with a duration of 100, the
        // completion flag is set once the position passes 80, and the start flag is set for a
        // position strictly between 0 and 3.
        mPlayer.addListener(EventType.TIME, (VideoPlayerEvents.OnTimeListener) event -> {
            if (event.getDuration() > 0) {
                if (!isCompletedForInsider && event.getPosition() > (event.getDuration() * 0.8f)) {
                    isCompletedForInsider = true;
                }


                if (!isStartedForInsider && (event.getPosition() > 0 && event.getPosition() < 3)) {
                    isStartedForInsider = true;
                }
            }
        });

        // Outside JwPlayerActivity, the player's own fullscreen changes are copied into
        // isFullScreen, so the exit button matches the real state.
        mPlayer.addListener(EventType.FULLSCREEN, (VideoPlayerEvents.OnFullscreenListener) event -> {
            Log.i(TAG, "addOnFullscreenListener: " + event);
            if (!(activity instanceof JwPlayerActivity)) {
                isFullScreen = event.getFullscreen();
                exitButtonShowHide();
            }
        });
    }

    /**
     * Asks the player for the opposite of the current fullscreen state, then changeOrientation
     * flips isFullScreen to match. For example, when true, the player leaves fullscreen, the
     * activity turns portrait and the flag becomes false.
     */
    public void onlyClosePlayer() {
        mPlayer.setFullscreen(!isFullScreen, true);
        changeOrientation();
    }

    /**
     * Runs only for live playback and only when no countdown exists. It lasts 1800 seconds with a
     * tick each second, and every tick adds one to timerSecondCount, so counting stops after 30
     * minutes of pause.
     */
    private void startTimer() {
        if (isLive && countDownTimer == null) {
            countDownTimer = new CountDownTimer(1800 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    timerSecondCount += 1;
                    Log.i(TAG, "timerCount : " + timerSecondCount);
                }

                public void onFinish() {
                }
            }.start();
        }
    }

    /**
     * Cancels the countdown, runs its empty onFinish, zeroes the count and nulls the field so
     * startTimer can create a new one.
     */
    private void cancelTimer() {
        Log.i(TAG, "cancelTimer: ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            timerSecondCount = 0;
            countDownTimer = null;
        }
    }

    /**
     * Does nothing before initialize has obtained a player; otherwise plays or pauses according to
     * isPlay.
     */
    public void playStatus(boolean isPlay) {

        if (mPlayer != null) {
            if (isPlay) {
                mPlayer.play();
            } else {
                mPlayer.pause();
            }
        }
    }

    /**
     * The exit button is visible only in fullscreen while no ad plays; in every other case it is
     * GONE.
     */
    private void exitButtonShowHide() {
        imvBtnExitPlayer.setVisibility(!isAdsPlaying && isFullScreen ? VISIBLE : GONE);
    }

    /**
     * Stops both timers and detaches the player view's children. The mPlayer field itself is left
     * set.
     */
    public void destroyJwPlayer() {
        cancelTimer();
        stopTimerForLiveStream();
        if (mPlayerView != null) {
            mPlayerView.removeAllViews();
            mPlayerView = null;
        }
    }

    /**
     * Exceptions from pausing are only logged, while resume lets them propagate.
     */
    public void pause() {
        try {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    public void start() {
    }

    public void stop() {
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    /**
     * Controls whether either timer runs and which branch visibleItems takes. init overwrites it
     * with true.
     */
    private boolean isLive = false;

    public void setLive(boolean live) {
        isLive = live;
    }


    /**
     * Stores the flag twice: the current state and the saved state that initialize restores.
     */
    public void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
        this.isFullScreenState = this.isFullScreen;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * liveTimeSeconds counts seconds of live playback since the last start; timerSecondCount
     * counts paused seconds.
     */
    long liveTimeSeconds = 0;
    int timerSecondCount = 0;
    boolean doubleClick = false;

    /**
     * Resets liveTimeSeconds on every call, even when a Timer already runs, but creates a Timer
     * only when none exists. The first tick fires at once and later ones every 1000 ms. Each
     * increment is posted to the main looper, so the counter changes only on the UI thread.
     */
    private void startTimerForLiveStream() {
        if (isLive) {
            liveTimeSeconds = 0;
            Log.i(TAG, "startTimerForLiveStream: " + tmr);

            if (tmr == null) {
                isAdsPlayingForLiveStream = false;
                tmr = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Count elapsed live seconds on the main thread
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                liveTimeSeconds += 1;
                                Log.i(TAG, "run: " + liveTimeSeconds);
                            } catch (Exception e) {
                                stopTimerForLiveStream();
                            }
                        });

                    }

                };

                tmr.schedule(timerTask, 0, 1000);
            }
        }

    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is nulled to let the next
     * start build a fresh one.
     */
    private void stopTimerForLiveStream() {
        isAdsPlayingForLiveStream = true;
        if (tmr != null) {
            tmr.cancel();
            tmr.purge();
            tmr = null;
        }
    }

    /**
     * Restarts the live counter after an ad is skipped or completes.
     */
    private void continueLiveStream() {
        startTimerForLiveStream();
    }

    public Activity getActivity() {
        return activity;
    }

    public JWPlayerView getmPlayerView() {
        return mPlayerView;
    }

    /**
     * Sends the video URL with a bearer token. Only when meta.status_code is 200 and data.Success
     * is true does it rebuild videoURL from data.Url plus session and stream parameters and call
     * init. Any parse failure is only logged, and the player stays as it was.
     */
    private void tokenWithVideo(String url, String tokenString) {
        TurquazApi api = new TurquazApi(new TurquazApi.Listener() {
            @Override
            public void onSuccess(String res) {
                Log.d("<*>", "jsonString : " + res.toString());
                try {
                    JSONObject obj = new JSONObject(res);
                    JSONObject meta = obj.getJSONObject("meta");
                    if (meta.getInt("status_code") == 200) {
                        JSONObject data = obj.getJSONObject("data");
                        if (data.getBoolean("Success")) {
                            // The session ID comes from TurquazHelper.uuid(activity), so
                            // setActivity must have been called before this response arrives.
                            JwPlayer.this.videoURL = data.getString("Url") + "&SessionID=" + TurquazHelper.uuid(activity)
                                    + "&StreamGroup=canli-yayin&Site=atvavrupa&DeviceGroup=android";
                            JwPlayer.this.init();
                        }
                    }

                } catch (Exception e) {

                    Log.d("<*>", "Exception : " + e.toString());
                }

            }

            @Override
            public void onError(String res) {
                Log.d("<*>", "errorMessage : " + res.toString());
            }

        });
        api.addNameValuepair("url", url);
        api.setBearerTokenHeader("Bearer " + tokenString);
        api.execute("https://api.mediagroup.example/videotoken");
    }

    /**
     * First step of the URL chain. It sends a password-grant token request, reads access_token
     * from the reply and passes it with the same url to tokenWithVideo. A reply without that field
     * is only logged, so the chain stops there.
     */
    private void startToken(String url) {
        TurquazApi api = new TurquazApi(new TurquazApi.Listener() {
            @Override
            public void onSuccess(String res) {
                Log.d("<*>", "token response received");
                try {
                    JSONObject obj = new JSONObject(res);
                    String token = obj.getString("access_token");
                    tokenWithVideo(url, token);
                } catch (Exception e) {
                    Log.d("<*>", "Exception : " + e.toString());
                }

            }

            @Override
            public void onError(String res) {
                Log.d("<*>", "errorMessage : " + res.toString());
            }

        });
        api.addNameValuepair("username", "YOUR_API_USERNAME");
        api.addNameValuepair("password", "YOUR_API_PASSWORD");
        api.addNameValuepair("grant_type", "password");
        api.execute("https://api.mediagroup.example/token");
    }
}
