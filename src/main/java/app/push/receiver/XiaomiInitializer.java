/*
 * Xiaomi push channel. reset routes the Mi SDK's log output into DebugLogger and, in the main
 * process, registers with Mi push using credentials from the app's manifest meta-data. It then
 * registers runtime broadcast receivers for the current process. Any exception in either step is
 * logged and reported as MI_INIT_FAILED. isEnabled returns false while isReady returns true.
 */
package app.push.receiver;

import app.push.control.PushLifecycle;
import app.push.intercept.PushTechLogger;
import app.push.log.AppInfoUtils;
import app.push.log.DebugLogger;
import app.push.model.TechStatus;
import app.util6.CommonUtils;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.kwai.xyz.push.core.GalroRen;
import com.kwai.xyz.push.mi.XMiMessageReceiver;
import com.xiaomi.push.service.receivers.PingReceiver;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiInitializer implements PushLifecycle {

    @Override
    public void enable() {
        DebugLogger.logDebug("XMiInitializer", "onHomeActivityCreated() called");
    }

    @Override
    public void reset() {
        DebugLogger.logDebug("XMiInitializer", "onColdStart() called");
        Context context = GalroRen.globalContext;
        DebugLogger.logDebug("XMiInitializer", "onColdStart: enable MI logger");
        // The anonymous object forwards both callbacks to DebugLogger under tag "MI_SDK": the
        // two-argument log() as an error with its throwable, the one-argument log() as debug.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void log(String content, Throwable tr) {
                DebugLogger.logError("MI_SDK", content, tr);
            }

            @Override
            public void log(String message) {
                DebugLogger.logDebug("MI_SDK", message);
            }
        });
        try {
            // Only the main process reads the credentials and calls registerPush. Receiver registration
            // below runs in every process.
            if (AppInfoUtils.INSTANCE.isMainProcess()) {
                // 128 is PackageManager.GET_META_DATA, without which metaData is not filled in; a
                // missing bundle throws here and lands in the catch below.
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                // substring(1) drops the first character of each stored value; a missing key makes
                // requireNonNull throw NullPointerException.
                String appId = Objects.requireNonNull(metaData.getString("PUSH_XIAOMI_APP_ID")).substring(1);
                String appKey = Objects.requireNonNull(metaData.getString("PUSH_XIAOMI_APP_KEY")).substring(1);
                DebugLogger.logDebug("XMiInitializer", "onColdStart: appId = " + appId);
                MiPushClient.registerPush(context, appId, appKey);
            }
            // Inside the try, so a credential failure in the main process skips receiver
            // registration too.
            registerMiPushReceivers2();
        } catch (Exception e) {
            DebugLogger.logError("XMiInitializer", "onColdStart: 初始化失败", e);
            // The exception message is appended to the status text, which may read "null" when the
            // exception has no message.
            PushTechLogger.INSTANCE.logTechStatus(TechStatus.MI_INIT_FAILED, CommonUtils.createBuilder("init failed: ").append(e.getMessage()).toString(), null);
        }
    }

    /**
     * Registers receivers on the global context only when both the device and the app's target API
     * are 26 or higher; from that level the platform stops delivering most implicit broadcasts to
     * manifest-declared receivers of such apps. Each call creates new receiver instances, so a
     * second call in the same process registers each receiver again.
     */
    public final void registerMiPushReceivers2() {
        Context context = GalroRen.globalContext;
        DebugLogger.logDebug("XMiInitializer", "registerMiPushReceivers() called");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppInfoUtils.INSTANCE.getTargetApi() >= Build.VERSION_CODES.O) {
            AppInfoUtils appInfo = AppInfoUtils.INSTANCE;
            // Only the ":push_service" process listens for the ping timer.
            if (Intrinsics.areEqual((Object) appInfo.getCurrentProcessName(), (Object) (appInfo.getPackageName() + ":push_service"))) {
                DebugLogger.logDebug("XMiInitializer", "registerMiPushReceivers: is in push service process");
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.xiaomi.push.PING_TIMER");
                context.registerReceiver(new PingReceiver(), intentFilter);
            }
            // The main process gets the connectivity and message receivers; a process that is
            // neither main nor ":push_service" registers nothing.
            if (AppInfoUtils.INSTANCE.isMainProcess()) {
                DebugLogger.logDebug("XMiInitializer", "registerMiPushReceivers: is in main process");
                // register push service network monitor
                IntentFilter netFilter2 = new IntentFilter();

                netFilter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                netFilter2.addCategory("android.intent.category.DEFAULT");
                context.registerReceiver(new GalroRenNetworkReceiver(), netFilter2);

                // register push message receiver
                IntentFilter msgFilter2 = new IntentFilter();

                msgFilter2.addAction("com.xiaomi.mipush.RECEIVE_MESSAGE");
                msgFilter2.addAction("com.xiaomi.mipush.MESSAGE_ARRIVED");
                msgFilter2.addAction("com.xiaomi.mipush.ERROR");
                context.registerReceiver(new XMiMessageReceiver(), msgFilter2);
            }
        } else {
            // With either the device or the target API below 26, nothing is registered; only the
            // target version is logged.
            DebugLogger.logDebug("XMiInitializer", CommonUtils.createBuilder("registerMiPushReceivers: target sdk version = ").append(AppInfoUtils.INSTANCE.getTargetApi()).toString());
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Reports disabled, unlike the Firebase and Huawei channels.
        return false;
    }
}
