/*
 * Broadcast receiver handling two actions, one showing pushes and one processing a parcelled list
 * of push messages for a named provider. Checks run in onReceive, while the dispatcher calls are
 * handed to AsyncRunner.execute. Both handlers pass PushCore.Holder.instance.context rather than
 * the broadcast's context, so PushCore's holder must hold a context before such broadcasts arrive.
 * Any other action falls out of the switch and is ignored.
 */
package com.android.kwai.foundation.push.core;

import app.async.executor.android.task.AsyncRunner;
import app.core.client.api.push.PushCore;
import app.core.client.api.push.channel.PushChannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.kwai.foundation.push.model.bean.PushMessage;

import java.util.List;

import tools.push.PushDispatcher;

import lib.support.android.core.log.Logger;

public final class PushProcessorReceiver extends BroadcastReceiver {

    private static final String TAG = "PushProcessorReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.d(TAG, "onReceive() called with: context = [" + context + "], intent.getAction() = [" + intent.getAction() + "]");
        if (context == null) {
            Logger.w(TAG, "onReceive: context is null");
            return;
        }

        String action = intent.getAction();
        // isEmpty covers both null and empty; a switch on a null String would throw
        // NullPointerException, so this check has to come first.
        if (TextUtils.isEmpty(action)) {
            Logger.w(TAG, "onReceive: action is null or empty");
            return;
        }
        switch (action) {
            case "kwai.intent.action.SHOW_PUSH":
                AsyncRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        PushDispatcher.showPush(PushCore.Holder.instance.context);
                    }
                });
                return;
            case "kwai.intent.action.PROCESS_PUSH":
                final List<PushMessage> pushMessages;
                PushChannel pushChannel = null;
                // Reading the parcelled list can throw if its contents can't be unparcelled; such
                // failures are logged and the broadcast is dropped.
                try {
                    pushMessages =
                            intent.getParcelableArrayListExtra("kwai.intent.extra.PUSH_MESSAGE");
                    if (pushMessages == null) {
                        return;
                    }

                    String provider = intent.getStringExtra("kwai.intent.extra.PUSH_PROVIDE");

                    for (PushChannel channel : PushChannel.values()) {
                        if (TextUtils.equals(channel.provider, provider)) {
                            pushChannel = channel;
                            break;
                        }
                    }

                    // A provider matching no PushChannel drops the messages without a log entry.
                    if (pushChannel == null) return;
                } catch (Exception e) {
                    Logger.e(TAG, "onReceive: ", e);
                    return;
                }

                final Context appContext = PushCore.Holder.instance.context;
                Logger.d("PushProcessor",
                        "process() called with: context = [" + appContext + "], pushMessages = [" + pushMessages
                        + "], pushChannel = [" + pushChannel + "]");
                // pushChannel is assigned more than once, so the anonymous Runnable can't capture
                // it; this final copy can.
                final PushChannel finalPushChannel = pushChannel;
                AsyncRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        PushDispatcher
                                .process(
                                        appContext,
                                        pushMessages,
                                        finalPushChannel);
                    }
                });
                return;
        }
    }
}
