/*
 * Wraps data holding a list of LiveStreamDefinition, each pairing a definition label with a stream
 * URL and a default flag. To pick the stream to play, a caller scans the list for the entry whose
 * getDefault() equals Boolean.TRUE. Nothing here ensures exactly one such entry, so zero or
 * several may be marked, and the list itself is null when absent.
 */
package com.torvenia.eric.main.predict.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Live video stream of a match being played, in each definition offered; one of them is marked
 * as the default.
 */
public class PredictLivingStreamEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<LiveStreamDefinition> liveStreamDefinition;

        public List<LiveStreamDefinition> getLiveStreamDefinition() {
            return liveStreamDefinition;
        }

        public void setLiveStreamDefinition(List<LiveStreamDefinition> liveStreamDefinition) {
            this.liveStreamDefinition = liveStreamDefinition;
        }

    }

    public static class LiveStreamDefinition {
        private String definition;
        private String liveStreamUrl;
        /**
         * The JSON key default is a Java keyword and cannot be a field name. Gson therefore maps
         * it onto defaultX, while the accessors are still named getDefault and setDefault.
         */
        @SerializedName("default")
        private Boolean defaultX;

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public String getLiveStreamUrl() {
            return liveStreamUrl;
        }

        public void setLiveStreamUrl(String liveStreamUrl) {
            this.liveStreamUrl = liveStreamUrl;
        }

        public Boolean getDefault() {
            return defaultX;
        }

        public void setDefault(Boolean defaultX) {
            this.defaultX = defaultX;
        }

    }

}
