package com.kwai.kanas;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.c.DeviceStatCollector;
import com.kwai.kanas.c.WifiStatCollector;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.CustomProtoEvent;
import com.kwai.kanas.interfaces.CustomStatEvent;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.ExceptionEvent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.storage.LogEventStorage;
import com.kwai.kanas.upload.KanasLogConsumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the client-log SDK. Each event becomes a ReportEvent (common package, session, time
 * zone, current page) with a client increment id kept across runs, and goes into the event
 * storage, from which KanasLogConsumer uploads it in batches. LifecycleCallbacks follows the
 * activities for the current page, the session and the launch/usage events.
 */
public class Kanas {

    private static final Kanas INSTANCE = new Kanas();

    private Context context;
    private KanasConfig config;
    private KanasEventHelper eventHelper;
    private LifecycleCallbacks lifecycleCallbacks;
    private LogEventStorage storage;
    private KanasLogConsumer logConsumer;
    private DeviceStatCollector deviceStatCollector;
    private SharedPreferences preferences;
    /** Set when the SDK starts, cleared once the cold launch is reported: later launches are warm. */
    private long coldLaunchTime = -1L;
    /** Screens that report their own page turn this off; PageHolder then reports no page by itself. */
    public volatile boolean autoPageView = true;

    public static Kanas get() {
        return INSTANCE;
    }

    /**
     * Starts the SDK in the application's onCreate: the event helper, the storage and its
     * uploader, and the activity and process lifecycle callbacks.
     */
    public void startWithConfig(Application application, KanasConfig config) {
        this.context = application;
        this.config = config;
        this.coldLaunchTime = SystemClock.elapsedRealtime();
        this.preferences = application.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
        this.lifecycleCallbacks = new LifecycleCallbacks(this::sendEvent);
        this.eventHelper = new KanasEventHelper(application, config, lifecycleCallbacks);
        this.storage = new LogEventStorage(application);
        this.logConsumer = new KanasLogConsumer(application, storage);
        this.deviceStatCollector = new DeviceStatCollector(application, config);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleCallbacks);
        logConsumer.start();
    }

    public KanasConfig getConfig() {
        return config;
    }

    /** The application given to startWithConfig; null before. */
    public Context getContext() {
        return context;
    }

    public long getColdLaunchTime() {
        return coldLaunchTime;
    }

    public void disableAutoPageView() {
        autoPageView = false;
    }

    public void setCurrentPage(String name) {
        setCurrentPage(Page.builder().name(name).build());
    }

    public void setCurrentPage(String name, Bundle params) {
        setCurrentPage(Page.builder().name(name).params(params).build());
    }

    /** The page becomes the current one of the activity in front (queued until one is). */
    public void setCurrentPage(Page page) {
        if (!isStarted()) {
            return;
        }
        lifecycleCallbacks.handlePage(page);
    }

    /** Until startWithConfig has run, pages and events are dropped: there is nowhere to store them. */
    public boolean isStarted() {
        return eventHelper != null;
    }

    /** Name of the current page, or null before any page was reported. */
    public String getCurrentPageName() {
        PageRecord record = lifecycleCallbacks == null ? null : lifecycleCallbacks.getCurrentPageRecord();
        return record == null ? null : record.name;
    }

    public void addElementShowEvent(Element element) {
        if (!isStarted()) {
            return;
        }
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.urlPackage = eventHelper.buildUrlPackage(lifecycleCallbacks.getCurrentPageRecord());
        showEvent.elementPackage = eventHelper.buildElementPackage(element.action(), element.params());
        showEvent.details = nonNull(element.details());
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.showEvent = showEvent;
        addEventPackage(eventPackage, element.commonParams());
    }

    public void addTaskEvent(Task task) {
        if (!isStarted()) {
            return;
        }
        ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
        taskEvent.urlPackage = eventHelper.buildUrlPackage(lifecycleCallbacks.getCurrentPageRecord());
        taskEvent.elementPackage = eventHelper.buildElementPackage(task.action(), task.params());
        taskEvent.type = task.type();
        taskEvent.status = task.status();
        taskEvent.operationType = task.operationType();
        taskEvent.operationDirection = task.operationDirection();
        taskEvent.sessionId = nonNull(task.sessionId());
        taskEvent.details = nonNull(task.details());
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.taskEvent = taskEvent;
        addEventPackage(eventPackage, task.commonParams());
    }

    public void addExceptionEvent(ExceptionEvent event) {
        if (!isStarted()) {
            return;
        }
        ClientStat.ExceptionEvent exceptionEvent = new ClientStat.ExceptionEvent();
        exceptionEvent.type = event.type();
        exceptionEvent.message = nonNull(event.message());
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.exceptionEvent = exceptionEvent;
        addStatPackage(statPackage, event.commonParams());
    }

    public void addCustomStatEvent(CustomStatEvent event) {
        if (!isStarted()) {
            return;
        }
        ClientStat.CustomStatEvent customStatEvent = new ClientStat.CustomStatEvent();
        customStatEvent.key = event.key();
        customStatEvent.value = nonNull(event.value());
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.customStatEvent = customStatEvent;
        addStatPackage(statPackage, event.commonParams());
    }

    public void addCustomProtoEvent(CustomProtoEvent event) {
        if (!isStarted()) {
            return;
        }
        ClientEvent.CustomProtoEvent customProtoEvent = new ClientEvent.CustomProtoEvent();
        customProtoEvent.type = event.type();
        customProtoEvent.payload = event.payload();
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.customProtoEvent = customProtoEvent;
        addEventPackage(eventPackage, event.commonParams());
    }

    /** Stat packages the collectors and the network listeners build (api cost, device, wifi). */
    public void addStatEvent(ClientStat.StatPackage statPackage) {
        if (!isStarted()) {
            return;
        }
        addStatPackage(statPackage, null);
    }

    /** A cold launch is reported once; launches after it are warm. */
    public void addAppLaunchEvent(ClientStat.LaunchEvent event) {
        if (event.cold) {
            coldLaunchTime = 0;
        }
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.launchEvent = event;
        addStatEvent(statPackage);
    }

    /** How long the app was used, on the given page; stored by PageStatManager until sent. */
    public ClientLog.ReportEvent buildAppUsageEvent(long duration, PageRecord pageRecord) {
        ClientStat.AppUsageStatEvent usageEvent = new ClientStat.AppUsageStatEvent();
        usageEvent.duration = duration;
        usageEvent.urlPackage = eventHelper.buildUrlPackage(pageRecord);
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.appUsageStatEvent = usageEvent;
        ClientLog.ReportEvent reportEvent = eventHelper.buildCommonReportEvent();
        reportEvent.statPackage = statPackage;
        return reportEvent;
    }

    /**
     * A page enter (enterType 1 or 3) or leave (2) of the page record, as ActivityPageRecord reports
     * it; the page show details go in the show event's details as JSON.
     */
    public ClientLog.ReportEvent buildPageShowEvent(PageRecord record, int showType, int enterType,
            Integer actionType, Integer status, Long createDuration, boolean firstPage, boolean firstShow) {
        JSONObject details = new JSONObject();
        try {
            details.put("showType", showType);
            details.put("enterType", enterType);
            details.put("actionType", actionType);
            details.put("status", status);
            details.put("createDuration", createDuration);
            details.put("stayLength", enterType == 2 ? record.getStayLength() : 0L);
            details.put("firstPage", firstPage);
            details.put("firstShow", firstShow);
            details.put("referPage", record.referPage == null ? null : record.referPage.name);
            details.put("details", record.getDetails());
        } catch (JSONException e) {
            config.logger().logErrors(e);
        }
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.urlPackage = eventHelper.buildUrlPackage(record);
        showEvent.details = details.toString();
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.showEvent = showEvent;
        ClientLog.ReportEvent reportEvent = eventHelper.buildCommonReportEvent(record.getCommonParams());
        reportEvent.eventPackage = eventPackage;
        return reportEvent;
    }

    public void addAppUsageEvent(long duration, PageRecord pageRecord) {
        sendEvent(buildAppUsageEvent(duration, pageRecord), false);
    }

    public void addWifiStatEvent() {
        WifiStatCollector.getInstance().scanWifi();
    }

    /** A new session reports the device's state again; stored events get sent soon. */
    public void onAppForeground(boolean newSession) {
        if (newSession) {
            deviceStatCollector.registerBatteryReceiver();
        }
        logConsumer.start();
    }

    /** Leaving the app sends what is stored, instead of waiting for the next start. */
    public void onAppBackground() {
        logConsumer.start();
    }

    private void addEventPackage(ClientEvent.EventPackage eventPackage, CommonParams commonParams) {
        ClientLog.ReportEvent reportEvent = eventHelper.buildCommonReportEvent(commonParams);
        reportEvent.eventPackage = eventPackage;
        sendEvent(reportEvent, commonParams != null && commonParams.realtime());
    }

    /** The last increment id given; read from the preferences at the first event. */
    private long lastIncrementId = -1;

    private void addStatPackage(ClientStat.StatPackage statPackage, CommonParams commonParams) {
        ClientLog.ReportEvent reportEvent = eventHelper.buildCommonReportEvent(commonParams);
        reportEvent.statPackage = statPackage;
        sendEvent(reportEvent, commonParams != null && commonParams.realtime());
    }

    /**
     * Stamps the event with the time and the next increment id, and stores it. A realtime event
     * has the uploader start at once instead of at its next round.
     */
    private void sendEvent(ClientLog.ReportEvent reportEvent, boolean realtime) {
        long incrementId;
        synchronized (this) {
            if (lastIncrementId < 0) {
                lastIncrementId = preferences.getLong("client_increment_id", 0L);
            }
            incrementId = ++lastIncrementId;
            reportEvent.clientIncrementId = incrementId;
            reportEvent.clientTimestamp = System.currentTimeMillis();
            storage.addEvent(reportEvent);
        }
        // Stored outside the lock: a thread that waits on the disk write holds up no other
        // thread's event.
        preferences.edit().putLong("client_increment_id", incrementId).apply();
        if (realtime) {
            logConsumer.start();
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
