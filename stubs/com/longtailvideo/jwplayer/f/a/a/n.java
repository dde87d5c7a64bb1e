// Stand-in for the JW Player SDK's playback event dispatcher (not served).
package com.longtailvideo.jwplayer.f.a.a;

import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.f.a.b.k;

public final class n extends EventDispatcher<k, VideoPlayerEvents.OnErrorListener> {

    public void a(ErrorEvent event) {
        dispatch(k.ERROR, (VideoPlayerEvents.OnErrorListener listener) -> listener.onError(event));
    }
}
