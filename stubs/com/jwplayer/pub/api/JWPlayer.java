// Stand-in for the JW Player SDK's player (a renderer, not served): it plays no media, keeps its config,
// position and duration, and tells the listeners of each event that its calls cause. What a renderer
// learns or raises by itself the host hands it: setDuration, and dispatch for any event type.
package com.jwplayer.pub.api;

import android.os.Handler;
import android.os.Looper;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.SeekedEvent;
import com.jwplayer.pub.api.events.listeners.EventListener;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.f.a.a.EventDispatcher;

import java.util.List;

public class JWPlayer extends EventDispatcher<EventType, EventListener> {

    private PlayerConfig config;
    private double position;
    private double duration;

    /** Keeps the config; with autostart, plays once the main thread is free, as a loaded player would. */
    public void setup(PlayerConfig config) {
        this.config = config;
        if (config.getAutostart()) {
            new Handler(Looper.getMainLooper()).post(this::play);
        }
    }

    public void addListener(EventType type, EventListener listener) {
        a(type, listener);
    }

    public List<PlaylistItem> getPlaylist() {
        return config == null ? null : config.getPlaylist();
    }

    /**
     * Only seek changes this value, because nothing plays here; in JW Player the position moves
     * forward as the item plays.
     */
    public double getPosition() {
        return position;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void play() {
        dispatch(EventType.PLAY, (VideoPlayerEvents.OnPlayListener listener) -> listener.onPlay(new PlayEvent()));
    }

    public void pause() {
        dispatch(EventType.PAUSE, (VideoPlayerEvents.OnPauseListener listener) -> listener.onPause(new PauseEvent()));
    }

    public void seek(double position) {
        this.position = position;
        dispatch(EventType.SEEKED, (VideoPlayerEvents.OnSeekedListener listener) -> listener.onSeeked(new SeekedEvent(position)));
    }

    /**
     * allowRotation is ignored here; in JW Player it decides whether the screen may rotate when
     * the player goes fullscreen.
     */
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        dispatch(EventType.FULLSCREEN,
                (VideoPlayerEvents.OnFullscreenListener listener) -> listener.onFullscreen(new FullscreenEvent(fullscreen)));
    }
}
