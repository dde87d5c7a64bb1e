// Stand-in for the JW Player SDK's playlist item (not served): title, file, media id and the address of
// its recommendations feed; the stand-in shows no ads, so the ad schedule is not kept.
package com.jwplayer.pub.api.media.playlists;

import com.jwplayer.pub.api.media.ads.AdBreak;

import java.util.List;

public class PlaylistItem {

    private final String title;
    private final String file;
    private final String mediaId;
    private final String recommendations;

    private PlaylistItem(Builder builder) {
        title = builder.title;
        file = builder.file;
        mediaId = builder.mediaId;
        recommendations = builder.recommendations;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public static class Builder {
        private String title;
        private String file;
        private String mediaId;
        private String recommendations;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder recommendations(String recommendations) {
            this.recommendations = recommendations;
            return this;
        }

        public Builder adSchedule(List<AdBreak> adSchedule) {
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(this);
        }
    }
}
