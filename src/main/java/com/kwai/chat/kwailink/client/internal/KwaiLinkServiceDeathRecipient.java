/*
 * Death recipient linked to the remote service binder that tells a KwaiLinkServiceDiedListener
 * when the service process dies. It first reads today's crash count from CrashCountUtils. If more
 * than three crashes are recorded for today, it logs the count and skips the callback, so repeated
 * crashes do not keep triggering the death callback.
 */
package com.kwai.chat.kwailink.client.internal;

import app.util6.CommonUtils;

import android.os.IBinder;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.data.CrashCountInfo;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;
import com.kwai.chat.kwailink.utils.CrashCountUtils;

/**
 * KwaiLinkService死掉的时候会被通知.
 */
public class KwaiLinkServiceDeathRecipient implements IBinder.DeathRecipient {

    public static final String TAG = "KwaiLinkServiceDeathRecipient";

    public KwaiLinkServiceDiedListener mListener;

    public KwaiLinkServiceDeathRecipient(KwaiLinkServiceDiedListener listener) {
        mListener = listener;
    }

    @Override
    public void binderDied() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "KwaiLinkService has died.");
        }
        boolean needCall = true;
        // With no info, or info that is not from today, the listener is always called. Example: a
        // count of 3 still calls it, while 4 skips it.
        CrashCountInfo info = CrashCountUtils.getTodayCrashInfo();
        if (info != null && info.isToday()) {
            //crash次数,如果超过3次 不处理
            if (info.getCount() > 3) {
                needCall = false;
            }
        }

        if (LinkMyLogLevelControl.enableWarnLog()) {
            // needCall is false only when info was non-null, so reading its count here is safe.
            if (!needCall) {
                MyLog.w(TAG,
                        CommonUtils.createBuilder("KwaiLinkService died. but crashCount is   ")
                                .append(info.getCount()).append(" so cancel call service died")
                                .toString());
            }
        }
        if (needCall) {
            // The listener is copied to a local once before the null check and the call.
            KwaiLinkServiceDiedListener listener = mListener;
            if (null != listener) {
                listener.onKwaiLinkServiceDied();
            }
        }
    }

}
