package com.torvenia.eric.main.auth.payload;

import com.vp.moes.greendao.GreenVersion;
import com.torvenia.eric.main.common.base.ValueHolder;

public class DeviceBlockedEvent extends ValueHolder {

    public GreenVersion version;

    public DeviceBlockedEvent(GreenVersion version) {
        this.version = version;
    }
}
