// Stand-in for the attribution SDK (install attribution and event tracking). It sends nothing
// anywhere: it keeps the settings it is given and the events tracked after startTracking, in
// memory, so the app's start-up and event forwarding run.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The attribution SDK's entry point: one instance per process. */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener listener;
    private boolean collectImei = true;
    private boolean collectAndroidId = true;
    private String androidIdData;
    private String customerUserId;
    private boolean tracking;
    private final List<TrackedEvent> events = new ArrayList<>();

    /** One tracked event: its name and values. */
    public static final class TrackedEvent {
        public final String name;
        public final Map<String, Object> values;

        TrackedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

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
        androidIdData = androidId;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void startTracking(Context context) {
        tracking = devKey != null;
    }

    /** Kept only once tracking has started with a dev key. */
    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> values) {
        if (tracking) {
            events.add(new TrackedEvent(eventName, values));
        }
    }

    public synchronized List<TrackedEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public String getCustomerUserId() {
        return customerUserId;
    }
}
