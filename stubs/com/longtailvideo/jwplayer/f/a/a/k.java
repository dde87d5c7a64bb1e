// Stand-in for the JW Player SDK's player event dispatcher (not served).
package com.longtailvideo.jwplayer.f.a.a;

import com.jwplayer.e.a.a.b;
import com.jwplayer.e.a.a.c;

import java.util.function.Consumer;

public final class k extends EventDispatcher<b, Consumer<c>> {

    public void a(b type, c event) {
        dispatch(type, (Consumer<c> listener) -> listener.accept(event));
    }
}
