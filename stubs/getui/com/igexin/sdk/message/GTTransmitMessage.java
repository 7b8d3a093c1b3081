// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no push connection is
// made, so no client id or message ever arrives.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
