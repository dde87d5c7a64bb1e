// Stand-in for the JW Player SDK's event dispatching (not served): listeners kept by event type;
// a(type, listener) registers, b(type, listener) unregisters, dispatch reaches that type's listeners.
package com.longtailvideo.jwplayer.f.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventDispatcher<T, L> {

    private final Map<T, List<L>> listeners = new HashMap<>();

    public void a(T type, L listener) {
        listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
    }

    public void b(T type, L listener) {
        listeners.getOrDefault(type, new ArrayList<>()).remove(listener);
    }

    @SuppressWarnings("unchecked")
    public <X extends L> void dispatch(T type, Consumer<X> call) {
        for (L listener : new ArrayList<>(listeners.getOrDefault(type, new ArrayList<>()))) {
            call.accept((X) listener);
        }
    }
}
