/*
 * Stores link monitor records in a local table through LinkMonitorBiz and uploads them as JSON to
 * an HTTP endpoint with OkHttp. Database and network work runs in tasks posted to the
 * "link.monitor" handler thread made in the constructor, and lastUploadInMillis is read and
 * written only inside those tasks. onMonitor stores a record and uploads the newest batch once
 * DEFAULT_UPLOAD_INTERVAL has passed since the last successful upload. onMonitorImmediately stores
 * one record and posts it at once. Nothing is recorded while userId is 0 or below, so a positive
 * uid must reach init before records are kept, and logoff stops collection.
 */
package com.kwai.chat.kwailink.monitor;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.kwai.chat.components.clogic.async.AsyncSerializedTask;
import com.kwai.chat.components.clogic.async.AsyncSerializedTaskHandlerThread;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkMonitor implements IMonitor {
    /**
     * Set by init; appId, channel and deviceId go into the upload header, while userId and
     * appVersion are copied into each record.
     */
    public int appId;
    public String channel;
    public String deviceId;
    public long userId;
    public String appVersion;

    public String linkVersion;
    public String systemVersion;
    public String phoneModel;

    /**
     * elapsedRealtime of the last successful batch upload, and 0 until one succeeds.
     */
    public long lastUploadInMillis;
    /**
     * Used instead of ACTION_URL when non-empty; see getMonitorUrl.
     */
    public String monitorUrl;

    public static final String TAG = "LinkMonitor";

    public static final String ACTION_URL = "http://im.monitor.example/report/monitor";

    /**
     * 300000 ms between batch uploads.
     */
    public static final int DEFAULT_UPLOAD_INTERVAL = 5 * 60 * 1000; // 5 minute

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is reused for every post.
     */
    public OkHttpClient okHttpClient = new OkHttpClient();

    public AsyncSerializedTaskHandlerThread handlerThread;

    public LinkMonitor() {
        // Device SDK level, link version and model are read once here and reused for every record
        // and upload.
        handlerThread = new AsyncSerializedTaskHandlerThread("link.monitor", false);
        systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        linkVersion = String.valueOf(KwaiLinkGlobal.getKwaiLinkVersion());
        phoneModel = Build.MODEL;
    }

    @Override
    public void init(int appId, String channel, String deviceId, long userId, String appVersion, String monitorUrl) {
        this.appId = appId;
        this.channel = channel;
        this.deviceId = deviceId;
        this.userId = userId;
        this.appVersion = appVersion;
        this.monitorUrl = monitorUrl;
    }

    @Override
    public void logoff() {
        // Stops new records from being queued; rows already stored stay in the table.
        this.userId = 0;
    }

    @Override
    public void onMonitor(final String operateServer, final String connectInfo, final int port,
                          final String command, final int errCode, final int costMs,
                          final long seqId, final int networkInfo, final String uin) {
        // Batch path: it stores the record and uploads only when the interval check in
        // monitorAtInterval passes.
        onMonitorAtInterval(operateServer, connectInfo, port, command, errCode, costMs, seqId, networkInfo, uin, DEFAULT_UPLOAD_INTERVAL);
    }

    @Override
    public void onMonitorImmediately(final String clientIp, final String serverIp, final int serverPort,
                                     final String command, final int errorCode, final int cost,
                                     final long seqId, final int apnType, final String apnName) {
        // The userId check happens at call time, so calls made after logoff are dropped.
        if (userId > 0) {
            handlerThread.post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    // The record is built when the task runs, so userId and the timestamp are read
                    // on the handler thread, not at call time.
                    LinkMonitorDataObj obj = getLinkMonitorDataObj(clientIp, serverIp, serverPort,
                            command, errorCode, cost, seqId, apnType, apnName);
                    monitorImmediately(obj);
                }
            });
        }
    }

    /**
     * Packet traffic is not recorded by this monitor.
     */
    @Override
    public void onPacketData(PacketData packetInfo, int packetLength, boolean isSender) {

    }

    /**
     * Session-open timing is not recorded by this monitor.
     */
    @Override
    public void reportSessionOpen(int costMs) {

    }

    @Override
    public void deleteAllData() {
        handlerThread.post(new AsyncSerializedTask() {
            @Override
            public void run() {
                // Clears the whole table, queued behind any insert or upload tasks already posted
                // to the handler thread.
                LinkMonitorBiz.deleteAllMonitorData();
            }
        });
    }


    /**
     * The record is always stored first, so it is part of the batch if an upload follows.
     */
    private void monitorAtInterval(LinkMonitorDataObj obj, int intervalInMillis) {
        LinkMonitorBiz.insert(obj);

        long currentInMillis = SystemClock.elapsedRealtime();
        // Example: with lastUploadInMillis at 0, the first upload happens once elapsedRealtime
        // reaches 300000; after a successful upload at 400000, the next one is due at 700000.
        if (currentInMillis - lastUploadInMillis >= intervalInMillis) {
            postAllImmediately();
        }
    }


    private void onMonitorAtInterval(final String clientIp, final String serverIp,
                                     final int serverPort, final String command, final int errorCode, final int cost,
                                     final long seqId, final int apnType, final String apnName, final int intervalInMillis) {
        if (userId > 0) {
            handlerThread.post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    LinkMonitorDataObj obj = getLinkMonitorDataObj(clientIp, serverIp, serverPort,
                            command, errorCode, cost, seqId, apnType, apnName);
                    monitorAtInterval(obj, intervalInMillis);
                }
            });
        }
    }

    private void uploadAllImmediately() {
        if (userId > 0) {
            handlerThread.post(new AsyncSerializedTask() {
                @Override
                public void run() {
                    postAllImmediately();
                }
            });
        }
    }

    private void postAllImmediately() {
        // Fetches the newest rows, at most 500. A null list from a database error still posts a
        // header with an empty monitorInfos array.
        List<LinkMonitorDataObj> monitorList = LinkMonitorBiz.getMonitorData(LinkMonitorBiz.MAX_GET_MONITOR_DATA_SIZE);
        try {
            String jsonMessage = getUploadJsonString(monitorList);
            boolean success = post(jsonMessage);
            if (success) {
                // A failed post leaves the timestamp unchanged, so the next batched record tries
                // the upload again.
                lastUploadInMillis = SystemClock.elapsedRealtime();
            }
            // Clears the whole table, not just the fetched rows, once post has returned, whether
            // or not it succeeded.
            if ((monitorList != null) && (!monitorList.isEmpty())) {
                LinkMonitorBiz.deleteAllMonitorData();
            }
        } catch (JSONException e) {
            KwaiLinkLog.w(TAG, e.toString());
            if ((monitorList != null) && (!monitorList.isEmpty())) {
                LinkMonitorBiz.deleteAllMonitorData();
            }
        } catch (Throwable e) {
            KwaiLinkLog.w(TAG, e.toString());
        }
    }

    /**
     * The record is also inserted, so it stays in the table and is sent again in the next batch
     * unless the table is cleared first.
     */
    private void monitorImmediately(LinkMonitorDataObj obj) {
        LinkMonitorBiz.insert(obj);
        List<LinkMonitorDataObj> monitorList = new ArrayList<LinkMonitorDataObj>(1);
        monitorList.add(obj);
        try {
            String jsonMessage = getUploadJsonString(monitorList);
            // The result is ignored here, so lastUploadInMillis is not moved by single-record
            // posts.
            post(jsonMessage);

        } catch (JSONException e) {
            KwaiLinkLog.w(TAG, e.toString());
            if (!monitorList.isEmpty()) {
                // Only a JSON failure removes the row that was just inserted.
                LinkMonitorBiz.deleteMonitorData(obj);
            }
        } catch (Throwable e) {
            KwaiLinkLog.w(TAG, e.toString());
        }
    }

    /**
     * Combines the call's connection details with the user and version fields held by this
     * monitor.
     */
    private LinkMonitorDataObj getLinkMonitorDataObj(final String oscarOperateOscarServer, final String oscarConnInfo,
                                                     final int oscarPort, final String oscarcmd, final int errcode,
                                                     final int cost, final long seqId, final int type, final String apnName) {

        LinkMonitorDataObj obj = new LinkMonitorDataObj();
        obj.setUserId(userId);
        obj.setAppVersion(appVersion);
        obj.setSysVersion(systemVersion);
        obj.setLinkVersion(linkVersion);

        obj.setClientIp(oscarOperateOscarServer);
        obj.setServerIp(oscarConnInfo);
        obj.setServerPort(oscarPort);
        obj.setCommand(oscarcmd);
        obj.setErrorCode(errcode);
        obj.setCost(cost);
        obj.setSeqId(seqId);
        obj.setApnType(type);
        obj.setApnName(apnName);

        // Wall-clock time, unlike the elapsedRealtime values used for the upload interval.
        obj.setTimeStamp(System.currentTimeMillis());
        return obj;
    }

    /**
     * Device and app fields appear once at the top level, and each record becomes one object in
     * monitorInfos; a null list gives an empty array.
     */
    private String getUploadJsonString(List<LinkMonitorDataObj> monitorList) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("imei", deviceId);
        json.put("appId", appId);
        json.put("clientType", 2);
        json.put("channel", channel);
        json.put("phoneModel", phoneModel);

        JSONArray jsonInfos = new JSONArray();
        if (monitorList != null) {
            for (LinkMonitorDataObj monitor : monitorList) {
                JSONObject singleData = new JSONObject();
                singleData.put("appVersion", monitor.getAppVersion());
                singleData.put("systemVersion", monitor.getSysVersion());
                singleData.put("uid", monitor.getUserId());
                singleData.put("kwaiLinkVersion", monitor.getLinkVersion());

                singleData.put("clientIp", monitor.getClientIp());
                singleData.put("serverIp", monitor.getServerIp());
                singleData.put("serverPort", monitor.getServerPort());
                singleData.put("cmd", monitor.getCommand());
                singleData.put("errorCode", monitor.getErrorCode());
                singleData.put("cost", monitor.getCost());
                singleData.put("seqId", monitor.getSeqId());
                singleData.put("apnType", monitor.getApnType());
                singleData.put("apnName", monitor.getApnName());

                singleData.put("clientTimestamp", monitor.getTimeStamp());
                jsonInfos.put(singleData);
            }
        }
        json.put("monitorInfos", jsonInfos);
        return json.toString();
    }

    /**
     * Returns true only for an HTTP success whose JSON body has "code" equal to 1; every other
     * outcome, including thrown errors, returns false.
     */
    private boolean post(String json) {
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        builder.url(getMonitorUrl());
        builder.method("POST", body);
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        try {
            Response response = FirebasePerfOkHttpClient.execute(call);
            if (response.isSuccessful()) {
                // A body that is not JSON or has no "code" throws JSONException, which is logged
                // and ends in false.
                String responseBody = response.body().string();
                final JSONObject jsonObject = new JSONObject(responseBody);
                final int code = jsonObject.getInt("code");
                if (code == 1) {
                    KwaiLinkLog.v(TAG, "monitor ok");
                    return true;
                }
            } else {
                response.close();
            }
        } catch (IOException e) {
            KwaiLinkLog.w(TAG, e.toString());
        } catch (JSONException e) {
            KwaiLinkLog.w(TAG, e.toString());
        } catch (OutOfMemoryError oom) {
            // After an OutOfMemoryError a garbage collection is requested and false is returned
            // without logging.
            Runtime.getRuntime().gc();
        } catch (Throwable t) {
            KwaiLinkLog.w(TAG, t.toString());
        }
        return false;
    }

    /**
     * monitorUrl is used when it is non-empty, and ACTION_URL otherwise.
     */
    private String getMonitorUrl() {
        if (!TextUtils.isEmpty(monitorUrl)) {
            return monitorUrl;
        }
        return ACTION_URL;
    }
}
