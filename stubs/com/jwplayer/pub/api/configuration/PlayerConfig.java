// Stand-in for the JW Player SDK's player configuration (not served): keeps the playlist and autostart;
// the stand-in player shows no ads and no controls of its own, so it keeps neither of those settings.
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.configuration.ads.ima.ImaVmapAdvertisingConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {

    private final List<PlaylistItem> playlist;
    private final boolean autostart;

    private PlayerConfig(Builder builder) {
        playlist = builder.playlist;
        autostart = builder.autostart;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public static class Builder {
        private List<PlaylistItem> playlist;
        private boolean autostart;

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder advertisingConfig(ImaVmapAdvertisingConfig advertisingConfig) {
            return this;
        }

        public Builder uiConfig(UiConfig uiConfig) {
            return this;
        }

        public Builder autostart(boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
