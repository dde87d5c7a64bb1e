/*
 * Holds one schedule entry filled from a JSON object; jsonParse copies three string fields and
 * returns the same instance, so the parse can be chained after construction.
 */
package com.brivotor.atvavrupa.model;

import org.json.JSONObject;

/**
 * One programme of the broadcast schedule; times as "yyyy-MM-dd'T'HH:mm:ss".
 */
public class YayinCell {

    private String title;
    private String startTime;
    private String endTime;

    /**
     * optString gives an empty string for a missing key, so no field is null after parsing; before
     * the call all three are null.
     */
    public YayinCell jsonParse(JSONObject jsonObject) {
        title = jsonObject.optString("Title");
        startTime = jsonObject.optString("StartTime");
        endTime = jsonObject.optString("EndTime");
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
