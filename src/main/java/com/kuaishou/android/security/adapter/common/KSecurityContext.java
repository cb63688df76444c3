/*
 * Carries the settings and runtime state of one security SDK initialization, with public fields
 * and a getter and setter for most of them. The constructor stores the caller's values, sets the
 * status strings to empty and the flags to false, pushes the async choice into a static flag on
 * KSecurity, and builds a session id. Later code records load and retry progress through the
 * setters, and updateRetrySessionId derives a retry id from the current session id.
 */
package com.kuaishou.android.security.adapter.common;

import android.content.Context;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.adapter.common.behavior.track.KSecurityTrack;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;

import java.util.Random;
import java.util.UUID;
import androidx.annotation.NonNull;

public class KSecurityContext {
    public String appkey;
    public boolean bSbeoLoad;
    public Context context;
    public String did;
    public String egid;
    public boolean hasRetryInit;
    public Mode initMode;
    public boolean isKwaiProApp;
    public String kgSessionId;
    public KSecuritySdkILog logCallback;
    public String loadSoStatus;
    public String prepareSoStatus;
    public String productName;
    public String retrySessionId;
    public KSecurityTrack.IKSecurityTrackCallback trackerDelegate;
    public String wbKey;
    public Feature withFeature;

    /**
     * The numeric codes are not consecutive (ALL is 3, not 2), so code that needs the number
     * should call getIntValue rather than ordinal().
     */
    public enum Feature {
        GUARD(0),
        DFP(1),
        ALL(3);
        
        public final int value;

        private Feature(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return this.value;
        }
    }

    /**
     * Here the codes match declaration order: SYNC is 0 and ASYNC is 1.
     */
    public enum Mode {
        SYNC(0),
        ASYNC(1);
        
        public final int value;

        private Mode(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return this.value;
        }
    }

    public KSecurityContext(@NonNull Context context, @NonNull String appkey, @NonNull String wbKey, @NonNull String productName, String did, @NonNull Feature withFeature, @NonNull KSecuritySdkILog logCallback, @NonNull Mode initMode, KSecurityTrack.IKSecurityTrackCallback trackerDelegate) {
        this.kgSessionId = "";
        this.loadSoStatus = "";
        this.prepareSoStatus = "";
        this.retrySessionId = "";
        this.hasRetryInit = false;
        this.bSbeoLoad = false;
        this.isKwaiProApp = false;
        this.context = context;
        this.appkey = appkey;
        this.wbKey = wbKey;
        this.productName = productName;
        this.did = did;
        this.withFeature = withFeature;
        this.logCallback = logCallback;
        this.initMode = initMode;
        // The flag is static, so the context constructed last decides it for the whole process.
        KSecurity.setmIsInitSecuritySDKAsync(this.initMode == Mode.ASYNC);
        this.trackerDelegate = trackerDelegate;
        Random random = new Random();
        // Joins the current time in milliseconds and two random longs with hyphens, for example
        // "123-45-67". A negative random value adds its own minus sign, giving "123-45--67".
        this.kgSessionId = String.format("%d-%d-%d", Long.valueOf(System.currentTimeMillis()), Long.valueOf(random.nextLong()), Long.valueOf(random.nextLong()));
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAppkey() {
        return this.appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getWbKey() {
        return this.wbKey;
    }

    public void setWbKey(String wbKey) {
        this.wbKey = wbKey;
    }

    public Feature getWithFeature() {
        return this.withFeature;
    }

    public void setWithFeature(Feature withFeature) {
        this.withFeature = withFeature;
    }

    public String getDid() {
        return this.did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public KSecuritySdkILog getLogCallback() {
        return this.logCallback;
    }

    public KSecurityTrack.IKSecurityTrackCallback getTrackerDelegate() {
        return this.trackerDelegate;
    }

    public void setTrackerDelegate(KSecurityTrack.IKSecurityTrackCallback trackerDelegate) {
        this.trackerDelegate = trackerDelegate;
    }

    public Mode getInitMode() {
        return this.initMode;
    }

    /**
     * Only this field changes; the static async flag set in the constructor is not updated.
     */
    public void setInitMode(Mode initMode) {
        this.initMode = initMode;
    }

    public void setLogCallback(KSecuritySdkILog logCallback) {
        this.logCallback = logCallback;
    }

    public String getEgid() {
        return this.egid;
    }

    public void setEgid(String egid) {
        this.egid = egid;
    }

    public boolean isHasRetryInit() {
        return this.hasRetryInit;
    }

    public void setHasRetryInit(boolean hasRetryInit) {
        this.hasRetryInit = hasRetryInit;
    }

    public String getKgSessionId() {
        return this.kgSessionId;
    }

    /**
     * A new value affects only retry ids built by later updateRetrySessionId calls.
     */
    public void setKgSessionId(String kgSessionId) {
        this.kgSessionId = kgSessionId;
    }

    public String getLoadSoStatus() {
        return this.loadSoStatus;
    }

    public void setLoadSoStatus(String loadSoStatus) {
        this.loadSoStatus = loadSoStatus;
    }

    public String getPrepareSoStatus() {
        return this.prepareSoStatus;
    }

    public void setPrepareSoStatus(String prepareSoStatus) {
        this.prepareSoStatus = prepareSoStatus;
    }

    /**
     * Returns "" until updateRetrySessionId has been called at least once.
     */
    public String getRetrySessionId() {
        return this.retrySessionId;
    }

    /**
     * Each call yields a new value, such as "123-45-67+" followed by a random UUID, because a
     * fresh UUID is appended to the current kgSessionId.
     */
    public void updateRetrySessionId() {
        this.retrySessionId = this.kgSessionId + "+" + UUID.randomUUID();
    }

    public boolean isbSbeoLoad() {
        return this.bSbeoLoad;
    }

    public void setbSbeoLoad(boolean bSbeoLoad) {
        this.bSbeoLoad = bSbeoLoad;
    }

    public boolean isKwaiProApp() {
        return this.isKwaiProApp;
    }

    public void setKwaiProApp(boolean isKwaiProApp) {
        this.isKwaiProApp = isKwaiProApp;
    }
}
