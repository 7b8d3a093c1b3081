// Stand-in for the GrowingIO SDK, which no registry serves: the start-up settings object, kept
// only so the app's initialisation reads the same; the values are stored and not used.
package com.growingio.android.sdk.collection;

public class Configuration {

    boolean cellularImpDisabled;
    boolean debugMode;
    boolean testMode;
    String channel;

    public Configuration disableCellularImp() {
        cellularImpDisabled = true;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
