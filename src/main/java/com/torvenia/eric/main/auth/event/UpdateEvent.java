/*
 * Lets subscribers read the new version's data through getEntity without depending on the class
 * that posted it.
 */
package com.torvenia.eric.main.auth.event;

import com.vp.moes.greendao.GreenVersion;

/**
 * A newer app version is available: entity holds its version, download link and notes. Posted as
 * DeviceBlockedEvent (the config's update info, or a server's 506 answer), which implements this.
 */
public interface UpdateEvent {

    GreenVersion getEntity();
}
