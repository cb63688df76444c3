// Stand-in for the AppsFlyer attribution SDK. Plain: it keeps the settings and the events the app
// tracks in memory and sends nothing; no attribution ever arrives at the listener.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The attribution SDK's entry: settings, start and in-app events. */
public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener listener;
    private String customerUserId;
    private String androidId;
    private boolean collectImei = true;
    private boolean collectAndroidId = true;
    private boolean started;
    private final List<String> trackedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void setCollectIMEI(boolean collect) {
        collectImei = collect;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidId = collect;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void startTracking(Application application) {
        started = devKey != null;
    }

    /** Kept only while the SDK was started. */
    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (started) {
            trackedEvents.add(eventName);
        }
    }

    public synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    public String getCustomerUserId() {
        return customerUserId;
    }
}
