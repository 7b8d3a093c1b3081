/*
 * When the start command's action is pushAlarmManager, the service also sends an explicit
 * broadcast to SignPushReceiver. A null intent skips that check, and every start still reaches the
 * base service.
 */
package com.torvenia.eric.push;

import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null) {
            if ("pushAlarmManager".equals(intent.getAction())) {
                sendBroadcast(new Intent(this, SignPushReceiver.class));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
