// Stand-in for the JW Player SDK's player view (a renderer, not served): a plain black view whose player
// plays no media; a tap on it is a DISPLAY_CLICK.
package com.jwplayer.pub.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.DisplayClickEvent;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public class JWPlayerView extends FrameLayout {

    private final JWPlayer player = new JWPlayer();

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(v -> player.dispatch(EventType.DISPLAY_CLICK,
                (VideoPlayerEvents.OnDisplayClickListener listener) -> listener.onDisplayClick(new DisplayClickEvent())));
    }

    public JWPlayer getPlayer() {
        return player;
    }
}
