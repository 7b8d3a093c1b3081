/*
 * Event payload carrying a GreenVersion, exposed through UpdateEvent.getEntity so UpdateEvent
 * handlers can read the version.
 */
package com.torvenia.eric.main.auth.payload;

import com.vp.moes.greendao.GreenVersion;
import com.torvenia.eric.main.auth.event.UpdateEvent;
import com.torvenia.eric.main.common.base.ValueHolder;

public class DeviceBlockedEvent extends ValueHolder implements UpdateEvent {

    public GreenVersion version;

    public DeviceBlockedEvent(GreenVersion version) {
        this.version = version;
    }

    @Override
    public GreenVersion getEntity() {
        return version;
    }
}
