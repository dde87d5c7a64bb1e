// Stand-in for the JW Player SDK's UI configuration (not served); the stand-in player draws no controls.
package com.jwplayer.pub.api.configuration;

public class UiConfig {

    public static class Builder {
        public Builder displayAllControls() {
            return this;
        }

        public UiConfig build() {
            return new UiConfig();
        }
    }
}
