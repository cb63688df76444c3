/*
 * Huawei push channel. isReady decides by ROM detection, which it caches in the shared
 * PushUtils.rom. reset fetches the HMS token on a pool thread and broadcasts it under the HUAWEI
 * channel.
 */
package app.push.huawei;

import app.device.PushUtils;
import app.push.control.PushLifecycle;
import app.push.log.DebugLogger;
import app.push.model.PushChannel;
import app.thread.pool.ThreadPool;
import app.util6.CommonUtils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.kwai.xyz.push.core.GalroRen;
import com.kwai.xyz.push.core.register.GalroRenRegisterReceiver;

public class HuaweiInitializer implements PushLifecycle {

    @Override
    public void enable() {
        DebugLogger.logDebug("HuaWeiInitializer", "HuaWeiInitializer: onHomeActivityCreated() called");
    }

    @Override
    public boolean isReady() {
        // detect the ROM vendor once and cache it
        if (PushUtils.rom == null) {
            // Properties are checked in order and the first non-empty one wins; Flyme is
            // recognised from Build.DISPLAY instead, and no match leaves "unknown", so rom is
            // never null after this block and later calls skip detection and its log line.
            if (PushUtils.isNotEmpty(PushUtils.getSystemProperty("ro.build.version.emui"))) {
                PushUtils.rom = "huawei";
            } else if (PushUtils.isNotEmpty(PushUtils.getSystemProperty("ro.build.version.opporom"))) {
                PushUtils.rom = "oppo";
            } else if (PushUtils.isNotEmpty(PushUtils.getSystemProperty("ro.vivo.os.version"))) {
                PushUtils.rom = "vivo";
            } else if (PushUtils.isNotEmpty(PushUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                PushUtils.rom = "xiaomi";
            } else if (Build.DISPLAY.toLowerCase().contains("flyme")) {
                PushUtils.rom = "meizu";
            }
            if (TextUtils.isEmpty(PushUtils.rom)) {
                PushUtils.rom = "unknown";
            }
            Log.i("RomUtils", CommonUtils.createBuilder("rom: ").append(PushUtils.rom).toString());
        }
        // Only the "huawei" value makes this channel ready.
        boolean isHuawei = PushUtils.rom.equals("huawei");
        DebugLogger.logDebug("HuaWeiInitializer", "HuaWeiInitializer: canbeUsed() called:  is huawei = " + isHuawei);
        return isHuawei;
    }

    @Override
    public void reset() {
        DebugLogger.logDebug("HuaWeiInitializer", "HuaWeiInitializer: onColdStart() called");
        // The context is read on the calling thread and captured by the task.
        Context context = GalroRen.globalContext;
        ThreadPool.submit(() -> {
            try {
                String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                // getToken returns the token directly, so the wait for it happens on the pool
                // thread rather than on the caller's.
                String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                DebugLogger.logInfo("HuaWeiInitializer", "HuaWeiInitializer: onColdStart push token = " + token + " appId = " + appId);
                // A null or empty token is logged but not broadcast.
                if (!TextUtils.isEmpty(token)) {
                    GalroRenRegisterReceiver.Companion.sendRegisterTokenBroadcast(token, PushChannel.HUAWEI);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                DebugLogger.logError("HuaWeiInitializer", "HuaWeiInitializer : get token failed", e);
            }
        });
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
