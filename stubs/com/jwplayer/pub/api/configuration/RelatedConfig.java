// Stand-in for the JW Player SDK's related-videos configuration (not served): the feed's address and
// what happens on completion.
package com.jwplayer.pub.api.configuration;

public class RelatedConfig {

    private final String file;
    private final String onComplete;

    public RelatedConfig(String file, String onComplete) {
        this.file = file;
        this.onComplete = onComplete;
    }

    public String getFile() {
        return file;
    }

    public String getOnComplete() {
        return onComplete;
    }
}
