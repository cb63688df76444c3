/*
 * Binder callback that parses each push-notifier payload from the remote service and passes it to
 * every registered PushNotifierListener. Depending on the parsed payload, a listener gets either
 * an upload-log request or the action name and extra data. Listeners live in a lock-guarded
 * HashSet, where null and duplicate additions are ignored.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.data.PushNotifierData;

import java.util.HashSet;
import java.util.Iterator;

public class ClientPushNotifierCallback extends IPushNotifierCallback.Stub {
    public final HashSet<PushNotifierListener> mSet = new HashSet<>();

    public ClientPushNotifierCallback(PushNotifierListener listener) {
        super();
        addListener(listener);
    }

    public void addListener(PushNotifierListener listener) {
        if (listener != null) {
            synchronized (mSet) {
                mSet.add(listener);
            }
        }
    }

    @Override
    public void onPushNotifier(String data) throws RemoteException {
        // Null or empty payloads are ignored before parsing, so listeners never see them.
        if (!TextUtils.isEmpty(data)) {
            // Parsed once outside the lock. The same upload-log check is repeated for each
            // listener but always gives the same answer, so all listeners get the same kind of
            // call.
            PushNotifierData pushNotifierData = new PushNotifierData(data);
            synchronized (mSet) {
                Iterator<PushNotifierListener> iterator = mSet.iterator();
                while (iterator.hasNext()) {
                    PushNotifierListener listener = iterator.next();
                    if (pushNotifierData.isUploadLogAction()) {
                        listener.onUploadLog(pushNotifierData.getExtraData());
                    } else {
                        listener.onOtherPushNotifierData(pushNotifierData.getAction(), pushNotifierData.getExtraData());
                    }
                }
            }
        }
    }

}
