/*
 * Decides whether to prompt the user to upgrade bundled SDKs. requestUpgradeInfo sends the locally
 * recorded SDK versions to the upgrade service and stores the returned list in preferences. check
 * later reads that stored list, compares each promptable entry with the recorded version of the
 * same SDK, and schedules the dialog for newer ones. The two methods share state only through
 * SdkInfoStore preferences, so check finds nothing to show until a request has succeeded. An alert
 * counter, reset when the app version code rises, limits how often the dialog is scheduled.
 */
package app.upgrade;

import com.app.core.v2.config.AppConfig;
import app.runtime.AppRuntimeHolder;
import com.app.middleware.azeroth.SdkInfoStore;
import com.app.middleware.azeroth.request.ApiClient;
import app.util3.DeviceUtil;
import app.util3.JsonUtil;
import app.util3.ResultCallback;
import app.util6.CommonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.middleware.azeroth.upgrade.SdkUpgradeDialogActivity;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 版本提示检测器
 * <p> FLOW: {@link UpgradeChecker}用来检测{@link SdkUpgradeInfo}如果需要提示需要启动{@link SdkUpgradeDialogActivity}
 */
public final class UpgradeChecker implements UpgradeHandler {

    private static final String TAG = "SdkUpgradeChecker";

    public UpgradeChecker() {
    }

    /**
     * Holder idiom: the shared instance is built when SingletonHolder is first touched.
     */
    public static final class SingletonHolder {
        public static final UpgradeChecker instance = new UpgradeChecker();
    }

    /**
     * Used to run the dialog launch on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Taken by check once its gate passes, so an overlapping call returns early until the flag is
     * cleared at the end.
     */
    public volatile AtomicBoolean checking = new AtomicBoolean(false);

    public Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 从本地存储中读取 SDK 更新信息，对有新版本的 SDK 弹出升级提示
     * 应用版本更新之后清零提示次数
     */
    public final void check() {
        // With no stored APP_VERSION the current code is the default, so the comparison below is
        // equal and nothing resets.
        int appVersionCode = SdkInfoStore.getInstance().getPreferences().getInt("APP_VERSION", CommonUtils.getVersionCode(AppRuntimeHolder.Holder.INSTANCE.getContext()));
        if (CommonUtils.getVersionCode(AppRuntimeHolder.Holder.INSTANCE.getContext()) > appVersionCode) {
            // A newer app build restarts the prompt quota and records the new version code.
            SdkInfoStore.getInstance().getPreferences().edit().putInt("KEY_UPGRADE_ALERT_COUNT", 0).apply();
            SdkInfoStore.getInstance().getPreferences().edit().putInt("APP_VERSION", CommonUtils.getVersionCode(AppRuntimeHolder.Holder.INSTANCE.getContext())).apply();
        }

        // Proceeds only when the reporter is ready, this is the main process, the count is 0 to 3
        // (so at most four schedulings per quota) and no other check holds the flag. compareAndSet
        // comes last, so the flag is taken only after the other conditions pass.
        if (!(com.app.middleware.azeroth.AppRuntimeHolder.ReporterHolder.instance.isReady()
                && DeviceUtil.isMainProcess(AppRuntimeHolder.Holder.INSTANCE.getContext())
                && SdkInfoStore.getInstance().getPreferences().getInt("KEY_UPGRADE_ALERT_COUNT", 0) <= 3
                && this.checking.compareAndSet(false, true))) {
            return;
        }

        List<SdkUpgradeInfo> upgradeInfoList = new ArrayList<>();
        String upgradeInfoListJson = SdkInfoStore.getInstance().getPreferences().getString("KEY_UPGRADE_INFO_LIST", "");

        List<SdkUpgradeInfo> list;
        try {
            list = JsonUtil.gson.fromJson(upgradeInfoListJson, JsonUtil.LIST_TYPE);
        } catch (Exception e) {
            // Bad stored JSON is reported with the raw text as the exception message and then
            // treated as an empty list.
            com.app.middleware.azeroth.AppRuntimeHolder.ReporterHolder.instance.getReporter().report("azeroth", new Exception(upgradeInfoListJson, e));
            list = null;
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        List<SdkUpgradeInfo> upgradeInfoResponse = list;
        Map<String, String> sdkInfoMap = SdkInfoStore.getInstance().getSdkVersions();
        for (SdkUpgradeInfo upgradeInfo : upgradeInfoResponse) {
            // Skips entries not marked for prompting and SDKs absent from the recorded versions.
            if (!upgradeInfo.mIsPrompt || !sdkInfoMap.containsKey(upgradeInfo.mSdkName)) {
                continue;
            }
            String sdkName = upgradeInfo.mSdkName;
            String latestSdkVersion = upgradeInfo.mSdkVersion;
            String thisSdkVersion = sdkInfoMap.get(sdkName);
            boolean isUpgrade = false;
            // 逐段比较版本号，最新版本号较大或段数更多时需要提示
            if (!TextUtils.isEmpty(latestSdkVersion) && !TextUtils.isEmpty(thisSdkVersion)) {
                List<Integer> latestNumbers = JsonUtil.parseVersionNumbers(latestSdkVersion);
                List<Integer> thisNumbers = JsonUtil.parseVersionNumbers(thisSdkVersion);
                int i;
                // Walks both part lists up to the shorter length, and the first differing part
                // decides. For example, [1,3] against [1,2,9] stops at index 1 with 3 > 2 and
                // gives an upgrade, while [1,1] against [1,2] stops with no upgrade.
                for (i = 0; i < latestNumbers.size() && i < thisNumbers.size(); ++i) {
                    if (latestNumbers.get(i).intValue() == thisNumbers.get(i).intValue()) {
                        continue;
                    }
                    if (latestNumbers.get(i) > thisNumbers.get(i)) {
                        isUpgrade = true;
                        break;
                    }
                    break;
                }
                // An equal shared prefix with more parts in the latest version also counts. For
                // example, [1,2,1] against [1,2] ends the loop at i=2, which is below 3. A longer
                // local version never counts.
                if (i < latestNumbers.size() && i >= thisNumbers.size()) {
                    isUpgrade = true;
                }
            }

            if (isUpgrade) {
                upgradeInfoList.add(upgradeInfo);
            }
        }

        if (!upgradeInfoList.isEmpty()) {

            // The launch waits 3000 ms on the main looper, and the counter is raised now, not when
            // the dialog appears.
            mainHandler.postDelayed(() -> SdkUpgradeDialogActivity.launch(upgradeInfoList), 3000);

            int alertCount = SdkInfoStore.getInstance().getPreferences().getInt("KEY_UPGRADE_ALERT_COUNT", 0);
            SdkInfoStore.getInstance().getPreferences().edit().putInt("KEY_UPGRADE_ALERT_COUNT", ++alertCount).apply();

        }

        this.checking.set(false);
    }

    /**
     * 记录在应用中使用的所有SDK的版本号，用于服务端检测
     * @param sdkName SDK的代号
     * @param sdkVersion SDK的版本号
     */
    public static void saveSdkVersion(String sdkName, String sdkVersion) {
        SdkInfoStore store = SdkInfoStore.getInstance();
        Map<String, String> map = store.getSdkVersions();
        // Map.put replaces any earlier version for the same name, and the whole map is then saved
        // as JSON under KEY_CURRENT_SDK_INFO_MAP.
        map.put(sdkName, sdkVersion);
        SharedPreferences.Editor editor = store.getPreferences().edit();
        String sdkInfoListJson = JsonUtil.gson.toJson(map);
        editor.putString("KEY_CURRENT_SDK_INFO_MAP", sdkInfoListJson).apply();
    }

    public final void requestUpgradeInfo() {

        // Same ready and main-process gate as check, but without the counter or the busy flag.
        if (!(com.app.middleware.azeroth.AppRuntimeHolder.ReporterHolder.instance.isReady() && DeviceUtil.isMainProcess(AppRuntimeHolder.Holder.INSTANCE.getContext()))) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        ((AppConfig) com.app.middleware.azeroth.AppRuntimeHolder.ReporterHolder.instance.getAppConfig()).prepare();

        // product_name 产品标识
        params.put("product_name", "MV_MASTER");

        // 当前 SDK 版本信息
        JsonArray array = new JsonArray();
        for (Map.Entry<String, String> version : SdkInfoStore.getInstance().getSdkVersions().entrySet()) {
            JsonObject sdkInfo = new JsonObject();
            sdkInfo.addProperty("name", version.getKey());
            sdkInfo.addProperty("version", version.getValue());
            array.add(sdkInfo);
        }
        // Sent as JSON array text of name/version objects, such as [{"name":"a","version":"1.0"}].
        params.put("sdkinfo", array.toString());
        ApiClient.RequestBuilder requestBuilder = com.app.middleware.azeroth.AppRuntimeHolder.ReporterHolder.instance.getRequestBuilder("azeroth");
        ((AppConfig) com.app.middleware.azeroth.AppRuntimeHolder.ReporterHolder.instance.getAppConfig()).syncConfig();
        requestBuilder.host = "upgrade-service.example";
        requestBuilder.secure = true;
        requestBuilder.getClient().request("/rest/client/middleware/sdkcheck", params, UpgradeInfoResponse.class, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        UpgradeInfoResponse response = (UpgradeInfoResponse) o;
                        Log.i(TAG, Thread.currentThread() + " requestUpgradeInfoList onSuccess" + JsonUtil.gson.toJson(response));
                        SdkInfoStore store = SdkInfoStore.getInstance();
                        List<SdkUpgradeInfo> upgradeInfoList = response.mUpgradeInfoList;
                        SharedPreferences.Editor editor = store.getPreferences().edit();
                        String sdkInfoListJson = JsonUtil.gson.toJson(upgradeInfoList);
                        // Overwrites the list that check reads. A reply without sdkinfo serializes
                        // to null, which check then parses as an empty list.
                        editor.putString("KEY_UPGRADE_INFO_LIST", sdkInfoListJson).apply();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The previously stored list is left unchanged on failure.
                        Log.e(TAG, "requestUpgradeInfoList onFailure", throwable);
                    }
                }
        );
    }
}
