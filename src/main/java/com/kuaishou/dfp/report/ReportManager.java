/*
 * Queues report work onto the shared background looper and turns each message into storage or
 * upload steps. Callers post messages through enqueue. ReportHandler first checks the enabled flag
 * in prefs. It then stores records in ReportDao and decides, from the network type and the stored
 * count, whether to call reportBatch. It can also build payloads from raw JSON and upload them at
 * once, saving them through processJson when the upload fails. reportBatch applies a one-day
 * window kept in prefs (uploaded bytes, start time, run count), and uploadRecords groups payloads
 * by label, uploads each group and deletes the rows that were accepted.
 */
package com.kuaishou.dfp.report;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.util.LogUtils;
import com.kuaishou.dfp.monitor.AlarmScheduler;
import com.kuaishou.dfp.monitor.NtpTimeSync;
import com.kuaishou.dfp.monitor.PrefStore2;
import com.kuaishou.dfp.report.ProcessTracker;
import com.kuaishou.dfp.report.db.ReportDao;
import com.kuaishou.dfp.receiver.EventReceiver;
import com.kuaishou.dfp.result.ReportRecord;
import com.kuaishou.dfp.result.ReportResult;
import com.kuaishou.dfp.upload.ReportUploader;

import app.strings.StringBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReportManager {
    /**
     * Values of Message.what read by ReportHandler; the values without a case, and the ones whose
     * case only breaks, are received and ignored.
     */
    public static final int MSG_INIT = 0;
    public static final int MSG_RECORD_EVENT = 1;
    public static final int MSG_REPORT_DATA = 2;
    public static final int MSG_PERIODIC = 3;
    public static final int MSG_REPORT_TYPE_4 = 4;
    public static final int MSG_TRIGGER_CHECK = 5;
    public static final int MSG_REPORT_NOW = 6;
    public static final int MSG_RESERVED_7 = 7;
    public static final int MSG_RESERVED_8 = 8;
    public static final int MSG_RESERVED_9 = 9;
    public static final int MSG_RESERVED_10 = 10;
    public static final int MSG_REPORT_JSON = 11;
    /**
     * Created once by registerReceivers; a non-null value stops a second registration.
     */
    public Context context;
    public EventReceiver receiver;

    /**
     * Holds the enabled flag, the thresholds and the one-day upload window that reportBatch and
     * uploadRecords read and write.
     */
    public PrefStore2 prefs;
    public ReportUploader uploader;
    public ReportHandler handler;

    public ReportManager(Context context) {
        this.context = context;
        // Bound to the ReportThread looper, so every handleMessage call runs serially on that
        // background thread rather than on the caller's thread.
        this.handler = new ReportManager.ReportHandler(ReportThread.getLooper());
        this.prefs = new PrefStore2(context);
        this.uploader = new ReportUploader(context);
    }

    /**
     * Runs queued messages on the report thread; every case sits inside one try, so any exception,
     * including a JSON parse error, is logged and the message is dropped.
     */
    public class ReportHandler extends Handler {
        /**
         * Although the parameter is named mainLooper, the ReportManager constructor passes the
         * ReportThread looper.
         */
        public ReportHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Checked for each message, so while reporting is disabled, queued messages are
                // discarded rather than deferred.
                if (!ReportManager.this.prefs.isReportEnabled()) {
                    LogUtils.warn("Report service closed");
                    return;
                }

                switch (msg.what) {
                    case MSG_INIT:
                        placeholder();
                        break;
                    case MSG_RECORD_EVENT:
                        ReportRecord record = (ReportRecord) msg.obj;
                        // The record is stored before any environment or network check, so it is
                        // kept even when no upload follows.
                        ReportDao.getInstance(ReportManager.this.context).insert(record);
                        LogUtils.warn("sendEventUDCImpl " + record.content);
                        // In this environment the record stays stored and no upload is attempted.
                        if (KWEGIDDFP.instance().checkEnvInFestday()) {
                            LogUtils.warn("Record Env report in Festday shutdown offline");
                            return;
                        }
                        int networkType = AlarmScheduler.getNetworkType(ReportManager.this.context);
                        // On network type 2 a batch starts once the stored count reaches the
                        // threshold from prefs (e.g. 30 stored with threshold 30 uploads with
                        // source 5); below it, any rows from query(true, 2) still start a batch
                        // with source 25.
                        if (2 == networkType) {
                            int eventCount = ReportDao.getInstance(ReportManager.this.context).count();
                            int eventMax = ReportManager.this.prefs.getUploadCountThreshold();
                            LogUtils.warn("ACTION_REPORT_TRIGGER " + eventCount + ' ' + eventMax);
                            if (eventCount >= eventMax) {
                                LogUtils.warn("getUploadNumberCondition satified!");
                                ReportManager.this.reportBatch(0, networkType, 5);
                            } else {
                                List list = ReportDao.getInstance(ReportManager.this.context).query(true, networkType);
                                if (list != null && list.size() > 0) {
                                    LogUtils.warn("trigger report delay condition!");
                                    ReportManager.this.reportBatch(0, networkType, 25);
                                }
                            }
                        } else if (1 == networkType) {
                            // On network type 1 every recorded event starts a mode-4 batch reading
                            // query(true, 1); any other network type uploads nothing here.
                            ReportManager.this.reportBatch(4, networkType, 15);
                        }
                        break;
                    case MSG_REPORT_DATA:
                        if (KWEGIDDFP.instance().checkEnvInFestday()) {
                            LogUtils.warn("ReportData Env report in Festday shutdown offline");
                            return;
                        }

                        networkType = AlarmScheduler.getNetworkType(ReportManager.this.context);
                        // arg1 is the request source passed on to reportBatch and to payload
                        // building.
                        int reqSource = msg.arg1;
                        int eventCount = ReportDao.getInstance(ReportManager.this.context).count();
                        // Source 1 waits until at least 20 records are stored: with 19 neither
                        // branch runs, with 20 a batch starts; any other source uploads at once.
                        if (eventCount >= 20 && reqSource == 1) {
                            LogUtils.warn("ACTION_REPORT_DATA " + eventCount + " 20");
                            LogUtils.warn("getUploadNumberCondition satified!");
                            ReportManager.this.reportBatch(0, networkType, reqSource);
                        } else if (reqSource != 1) {
                            ReportManager.this.reportBatch(0, networkType, reqSource);
                        }
                        break;
                    case MSG_REPORT_TYPE_4:
                        break;
                    case MSG_PERIODIC:
                        break;
                    case MSG_TRIGGER_CHECK:
                        // Posts MSG_RESERVED_10 back to this handler, which has no case for it, so
                        // it is received and ignored.
                        Message msg1 = new Message();
                        msg1.what = ReportManager.MSG_RESERVED_10;
                        sendMessage(msg1);
                        break;
                    case MSG_REPORT_NOW:
                        if (KWEGIDDFP.instance().checkEnvInFestday()) {
                            LogUtils.warn("Report_now Env report in Festday shutdown offline");
                            return;
                        }

                        networkType = AlarmScheduler.getNetworkType(ReportManager.this.context);
                        // Mode 1 reads every stored record through queryAll, whatever their
                        // network.
                        ReportManager.this.reportBatch(1, networkType, 7);
                        break;
                    case MSG_REPORT_JSON:
                        // obj is raw JSON text; nextValue tells a single object from an array, and
                        // any other value leaves jsonContent null so nothing is sent.
                        String jsonText = String.valueOf(msg.obj);
                        Object json = (new JSONTokener(jsonText)).nextValue();
                        // arg1 == 1 marks a real-time report: it is built with type 12, and a
                        // failed upload is only logged, not saved.
                        boolean isRealRep = msg.arg1 == 1;
                        boolean isObject = (json instanceof JSONObject);
                        // In this environment real-time JSON is handed to processJson to be saved
                        // instead of being sent.
                        if (isRealRep && KWEGIDDFP.instance().checkEnvInFestday()) {
                            handleJson(ReportManager.this, jsonText, isObject);
                            return;
                        }

                        // arg2 == 1 keeps data type 20; any other value switches the non-real-time
                        // build to type 21.
                        int allowAlarm = msg.arg2 == 1 ? 1 : 0;
                        int dataType = 20;
                        // repType is the type string sent with a non-real-time upload; the
                        // real-time upload always sends 12.
                        int repType = 21;
                        Bundle bundle = msg.getData();
                        String jsonContent = null;
                        if (isObject) {
                            JSONObject j;
                            if (isRealRep) {
                                j = AlarmScheduler.buildPayload(ReportManager.this.context, (JSONObject) json, 12);
                                repType = 12;
                            } else {
                                if (allowAlarm == 0) {
                                    dataType = 21;
                                }
                                j = AlarmScheduler.buildPayload(ReportManager.this.context, (JSONObject) json, dataType);
                                repType = dataType;
                            }
                            if (j != null) {
                                // A single object is wrapped in a one-element array, so both
                                // branches upload a JSON array.
                                jsonContent = (new JSONArray()).put(j).toString();
                            }
                        } else if (json instanceof JSONArray) {
                            JSONArray jsonArray;
                            if (isRealRep) {
                                Pair<Boolean, JSONArray> bar = AlarmScheduler.buildPayloads(ReportManager.this.context, (JSONArray) json, 12);
                                // For real-time arrays the flag in pair.first is ignored and only
                                // the built array is used.
                                jsonArray = bar != null ? (JSONArray) bar.second : null;
                            } else {
                                if (allowAlarm != 0) {
                                    LogUtils.warn("from alarm real");
                                } else {
                                    dataType = 21;
                                }

                                Pair<Boolean, JSONArray> pair = AlarmScheduler.buildPayloads(ReportManager.this.context, (JSONArray) json, dataType);
                                if (pair != null) {
                                    Boolean limited = (Boolean) pair.first;
                                    jsonArray = (JSONArray) pair.second;
                                    // When the builder flags the array (first is true) and arg2
                                    // was not 1, the type becomes 22: arg2 0 with the flag gives
                                    // 22, arg2 0 without it gives 21, arg2 1 gives 20.
                                    if (allowAlarm == 0 && limited) {
                                        repType = 22;
                                    } else {
                                        repType = dataType;
                                    }
                                } else {
                                    jsonArray = null;
                                    repType = dataType;
                                }
                            }

                            if (jsonArray != null) {
                                jsonContent = jsonArray.toString();
                            }
                            // Marks the text as an array, so a failed upload is saved element by
                            // element in processJson.
                            isObject = false;
                        }

                        // Nothing is sent when building produced no payload.
                        if (!TextUtils.isEmpty(jsonContent)) {
                            if (isRealRep) {
                                // Any result other than 1 is treated as a failure.
                                int could = ReportManager.this.uploader.upload(jsonContent, null, Integer.toString(12), isRealRep, null);
                                if (could != 1) {
                                    LogUtils.warn("rep failed " + jsonContent.toString());
                                }
                            } else {
                                int could = ReportManager.this.uploader.upload(jsonContent, null, Integer.toString(repType), false, bundle);
                                if (could != 1) {
                                    // On failure the original text, not the built payload, is
                                    // saved through processJson.
                                    handleJson(ReportManager.this, jsonText, isObject);
                                }
                            }
                        }
                        break;
                }
            } catch (Throwable t) {
                LogUtils.printThrowable(t);
            }

        }
    }

    /**
     * Startup only registers receivers; the alarm is armed separately through startAlarm.
     */
    public void onStartup(boolean flag) {
        this.registerReceivers();
    }



    private void registerReceivers() {
        try {
            // Repeated calls register only once, because the field is set on the first pass.
            if (this.receiver == null) {
                this.receiver = new EventReceiver();
                IntentFilter filterMain = new IntentFilter();
                filterMain.addAction("com.kw.r.p");
                filterMain.addAction("com.kw.pp.action");
                // Policy plc2 (default false) adds one more action here and also decides whether
                // the package-change filter below is registered.
                boolean normal = AlarmScheduler.isPolicyEnabled(this.context, this.prefs, "plc2", false);
                if (normal) {
                    filterMain.addAction("com.kw.a.alll");
                }

                filterMain.addAction("com.kw.wwii.action");
                filterMain.addAction("com.kw.ee.vv");
                filterMain.addAction("com.kw.rr.yy.dd");
                filterMain.addAction("android.intent.action.SCREEN_ON");
                // From API 33 the receiver is registered with the not-exported flag; earlier
                // releases use the two-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.context.registerReceiver(this.receiver, filterMain, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    this.context.registerReceiver(this.receiver, filterMain);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && normal) {
                    IntentFilter filterPackage = new IntentFilter();
                    filterPackage.addAction("android.intent.action.PACKAGE_ADDED");
                    filterPackage.addAction("android.intent.action.PACKAGE_REPLACED");
                    filterPackage.addAction("android.intent.action.PACKAGE_REMOVED");
                    // The package scheme is needed because package-change broadcasts carry a
                    // package: data URI, and a filter without that scheme would not match them.
                    filterPackage.addDataScheme("package");
                    this.context.registerReceiver(this.receiver, filterPackage);
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

    }

    /**
     * Keeps one report period between runs. If the whole period has passed since the saved time,
     * it records tracking event 1, arms the alarm for a full period and saves the current time.
     * Otherwise it arms the alarm for the remaining time. E.g. with a 6-hour period and a last run
     * 4 hours ago, the alarm fires in 2 hours and the saved time is left unchanged.
     */
    private void scheduleAlarm() {
        int defPeriod = this.prefs.getReportPeriodHours();
        long lastSchedule = this.prefs.getLastReportTime();
        long nowTime = System.currentTimeMillis();
        long realPeriod = (long) (defPeriod * 3600000);
        long delta = nowTime - lastSchedule;
        if (delta >= realPeriod) {
            ProcessTracker.getInstance(this.context).track(1);
            // The action matches one that registerReceivers adds to the main filter, so the alarm
            // is delivered to the same receiver.
            AlarmScheduler.setAlarm(this.context, "com.kw.r.p", 101, realPeriod);
            this.prefs.setLastReportTime(System.currentTimeMillis());
        } else {
            AlarmScheduler.setAlarm(this.context, "com.kw.r.p", 101, realPeriod - delta);
        }
    }

    public void startAlarm() {
        this.scheduleAlarm();
    }

    /**
     * The message's what selects the case that ReportHandler runs on the report thread.
     */
    public void enqueue(Message msg) {
        this.handler.sendMessage(msg);
    }

    /**
     * Saves JSON that could not be sent as ReportRecords through ProcessTracker, one record per
     * object. The timestamp comes from Header_section key 0, or the NtpTimeSync local time when
     * absent, and the app id comes from key 1. Each record gets type 3, status 0 and zero
     * attempts.
     */
    private void processJson(String jsonText, boolean isObject) {
        try {
            if (!isObject) {
                JSONArray jsonArray = new JSONArray(jsonText);
                int arrayLen = jsonArray.length();
                if (arrayLen > 0) {
                    for (int j = 0; j < arrayLen; ++j) {
                        // Each element has its own try, so a bad element is logged and skipped
                        // while the rest are still saved.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            // An element without a Header_section object fails on the next line
                            // and is skipped by the inner catch.
                            JSONObject headObj = jsonObject.optJSONObject("Header_section");
                            long currentTime = headObj.optLong("0", NtpTimeSync.getInstance().localTime());
                            String appId = headObj.optString("1");
                            ReportRecord rrRecord = new ReportRecord();
                            rrRecord.content = jsonObject.toString();
                            rrRecord.appId = appId;
                            rrRecord.status = 0;
                            rrRecord.type = 3;
                            rrRecord.timestamp = currentTime;
                            rrRecord.mode = 1;
                            rrRecord.attempts = 0;
                            rrRecord.priority = 0;
                            rrRecord.packageName = "";
                            ProcessTracker.getInstance(this.context).save(rrRecord);
                        } catch (Throwable e) {
                            LogUtils.printThrowable(e);
                        }
                    }
                }
            } else if (isObject) {
                LogUtils.warn("isJsonObject " + jsonText);
                JSONObject jsonObject = new JSONObject(jsonText);
                JSONObject headObj = jsonObject.optJSONObject("Header_section");
                long currentTime = headObj.optLong("0", NtpTimeSync.getInstance().localTime());
                String appId = headObj.optString("1");
                ReportRecord rrRecord = new ReportRecord();
                // The text is stored as given, while the array branch re-serializes each element.
                rrRecord.content = jsonText;
                rrRecord.appId = appId;
                rrRecord.status = 0;
                rrRecord.type = 3;
                rrRecord.timestamp = currentTime;
                rrRecord.mode = 1;
                rrRecord.attempts = 0;
                rrRecord.priority = 0;
                rrRecord.packageName = "";
                ProcessTracker.getInstance(this.context).save(rrRecord);
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

    }

    /**
     * Returns header key 12 as a string. It returns null when body is null, when Header_section is
     * missing (getJSONObject throws and the exception is logged) or when the key is absent.
     */
    private String getHeaderId(JSONObject body) {
        if (body == null) {
            return null;
        } else {
            try {
                JSONObject headSec = body.getJSONObject("Header_section");
                if (headSec != null && headSec.has("12")) {
                    return headSec.optString("12", "");
                }
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }

            return null;
        }
    }

    /**
     * param selects the stored rows to read (1 all, 3 query(false), 4 query(true), anything else
     * by network); source is forwarded for logging, payload building and the upload type.
     */
    private void reportBatch(int param, int network, int source) {
        // Network type 0 sends nothing, and the rows stay stored for a later call.
        if (network == 0) {
            return;
        }

        List<ReportRecord> records = null;
        if (param == 1) {
            records = ReportDao.getInstance(this.context).queryAll();
        } else if (param == 3) {
            records = ReportDao.getInstance(this.context).query(false, network);
        } else if (param == 4) {
            records = ReportDao.getInstance(this.context).query(true, network);
        } else {
            records = ReportDao.getInstance(this.context).queryByNetwork(network);
        }

        if (records != null && records.size() > 0) {
            LogUtils.warn(StringBuilders.of("try to report ").append(records.size()).append(" ").append(source).append(" ").append(param).toString());
            long dataSize = this.prefs.getUploadedSize();
            long now = NtpTimeSync.getInstance().localTime();
            long start = this.prefs.getWindowStartTime();
            int maxSize = this.prefs.getDailyLimitMb();
            // A zero start time means no window has begun, so the window starts now.
            if (start == 0L) {
                this.prefs.setWindowStartTime(now);
                start = now;
            }

            // within one day of the window start the daily limits apply, otherwise the window is reset
            if (now - start < 86400000L) {
                // Mode 3 runs at most 5 times per window: counts 0 to 4 proceed and bump the
                // count, and a count of 5 returns.
                if (param == 3) {
                    int number = this.prefs.getDailyReportCount();
                    if (number >= 5) {
                        return;
                    }

                    this.prefs.setDailyReportCount(number + 1);
                }

                // Stops once the window's uploaded total exceeds the daily limit in MiB, e.g. a
                // limit of 2 allows up to 2097152; uploadRecords adds to that total only for
                // networks other than 2.
                if (dataSize > (long) (maxSize * 1048576)) {
                    return;
                }
            } else {
                // After one day the window counters reset, and this call goes on without checking
                // the limits.
                this.prefs.setUploadedSize(0L);
                this.prefs.setWindowStartTime(now);
                this.prefs.setDailyReportCount(0);
            }

            // A result of 2 from the last upload ends the batch at once.
            if (this.uploadRecords(records, network, dataSize, source) == 2) {
                LogUtils.warn("sr may failed. break!");
            } else {
                // Up to 3 more rounds re-read rows through loadRecords, which returns rows only
                // for mode 0 on network 2, so every other mode makes a single round.
                int retriesLeft = 3;
                records = this.loadRecords(param, network);

                while (records != null && records.size() != 0 && retriesLeft > 0) {
                    if (this.uploadRecords(records, network, dataSize, source) == 2) {
                        LogUtils.warn("sr may failed. break!");
                        break;
                    }

                    records = this.loadRecords(param, network);
                    --retriesLeft;
                }

            }
        } else {
            LogUtils.warn("tbq none");
        }
    }

    /**
     * Supplies the follow-up rows for reportBatch's retry loop; every combination except mode 0 on
     * network 2 returns null, which ends the loop.
     */
    private List<ReportRecord> loadRecords(int param, int network) {
        switch (param) {
            case 0:
                switch (network) {
                    case 1:
                        return null;
                    case 2:
                        List<ReportRecord> recordsAll = ReportDao.getInstance(this.context).queryByNetwork(network);
                        return recordsAll;
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    /**
     * Builds a payload for each record and packs them up to the batch size limit. It groups them
     * by the label from ReportResult.getMessage, uploads the unlabelled ones first and then each
     * label group, and deletes the rows of every group accepted with result 1. Returns the result
     * of the last upload made, or 0 when nothing was sent.
     */
    private int uploadRecords(List<ReportRecord> records, int network, long dataSize, int source) {
        int maxSize = this.prefs.getBatchLimitMb();
        List<Integer> idList = new ArrayList();
        List<ReportResult> reportResults = new ArrayList();
        int totalSize = 0;

        JSONObject jsonObj1;
        for (ReportRecord record : records) {
            try {
                // Rows whose content is not valid JSON, or for which buildPayload returns null,
                // are skipped and not deleted here.
                jsonObj1 = new JSONObject(record.content);
            } catch (Exception e) {
                LogUtils.printThrowable(e);
                continue;
            }

            JSONObject payload = AlarmScheduler.buildPayload(this.context, jsonObj1, source);
            if (payload == null) {
                continue;
            }
            String cipherText = payload.toString();
            JSONObject jsonObj = null;

            try {
                jsonObj = new JSONObject(cipherText);
            } catch (Exception e) {
                LogUtils.printThrowable(e);
                continue;
            }

            // Size is counted in characters of the serialized payload.
            int newLen = cipherText.length();
            int totalLen = newLen + totalSize;
            // Once one payload does not fit after the first, the loop stops. Later smaller records
            // wait for the next round.
            if (totalLen >= maxSize * 1048576 && !idList.isEmpty()) {
                // The first payload is always taken, even if it alone exceeds the limit. With a 1
                // MiB limit, a 1.5 MiB first payload is kept, but with 0.8 MiB already taken, a
                // 0.3 MiB one stops the loop.
                break;
            }

            idList.add(record.id);
            // Grouping below uses getMessage as the label and getCode as the row id to delete.
            ReportResult sd = new ReportResult(jsonObj, record.packageName, record.id);
            reportResults.add(sd);
            totalSize = totalLen;
        }

        Map<String, JSONArray> jsonMap = new HashMap();
        Map<String, List<Integer>> idMap = new HashMap();
        JSONArray noPkgJson = new JSONArray();
        List<Integer> noPkgIds = new ArrayList();

        for (int i = 0; i < reportResults.size(); ++i) {
            ReportResult sd = reportResults.get(i);
            if (sd != null) {
                String label = sd.getMessage();
                if (!TextUtils.isEmpty(label)) {
                    List<Integer> labelIds = null;
                    // A repeated label appends to its array and id list, so each label ends with
                    // one array in record order.
                    if (jsonMap.containsKey(label)) {
                        JSONArray jsonArray = jsonMap.get(label);
                        if (jsonArray == null) {
                            jsonArray = new JSONArray();
                        }

                        jsonArray.put(sd.getJson());
                        jsonMap.put(label, jsonArray);
                    } else {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(sd.getJson());
                        jsonMap.put(label, jsonArray);
                    }

                    labelIds = idMap.get(label);
                    if (labelIds == null) {
                        labelIds = new ArrayList();
                    }

                    labelIds.add(sd.getCode());
                    idMap.put(label, labelIds);
                } else {
                    // Results with an empty label are sent together in one upload with no label.
                    noPkgJson.put(sd.getJson());
                    noPkgIds.add(sd.getCode());
                }
            }
        }

        int uploadRet = 0;
        if (noPkgJson.length() > 0) {
            // The source number is sent as the type string.
            uploadRet = this.uploader.upload(noPkgJson.toString(), null, Integer.toString(source), false, null);
            if (uploadRet == 1) {
                ReportDao.getInstance(this.context).delete(noPkgIds);
            }
        }

        if (jsonMap.size() > 0) {
            Set<String> pnames = jsonMap.keySet();
            for (String label : pnames) {
                JSONArray labelJson = jsonMap.get(label);
                if (labelJson != null && labelJson.length() > 0) {
                    // Groups come from a HashMap, so they are sent in no fixed order.
                    uploadRet = this.uploader.upload(labelJson.toString(), label, Integer.toString(source), false, null);
                    if (uploadRet == 1) {
                        // Only rows of accepted groups are deleted; rejected groups stay stored
                        // for a later batch.
                        ReportDao.getInstance(this.context).delete(idMap.get(label));
                    }
                }
            }
        }

        // Runs after every call, whether or not any upload succeeded.
        ReportDao.getInstance(this.context).cleanUp();
        // Uploads on network type 2 do not add to the window's byte total.
        if (2 != network) {
            this.prefs.setUploadedSize(dataSize + (long) totalSize);
        }

        // Earlier results are overwritten, so reportBatch sees only the last upload's result.
        return uploadRet;
    }

    /**
     * Allows the app's own package or any name listed in pkgScope, a JSON array; an empty name is
     * refused. E.g. the scope ["x.y"] allows "x.y" and nothing else besides the app itself.
     */
    private boolean isAllowedPackage(String pkgScope, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else if (packageName.equals(this.context.getPackageName())) {
            return true;
        } else {
            if (!TextUtils.isEmpty(pkgScope)) {
                try {
                    JSONArray jsonArray = new JSONArray(pkgScope);

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        Object pkg = jsonArray.get(i);
                        // Compared with equals, so non-string elements never match.
                        if (packageName.equals(pkg)) {
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    // a malformed scope allows no package
                }
            }

            return false;
        }
    }

    /**
     * MSG_INIT and runPlaceholder both reach this method, and it does nothing.
     */
    private void placeholder() {

    }

    /**
     * The static methods below give outside callers the manager's fields and private methods.
     */
    public static PrefStore2 getPrefs(ReportManager manager) {
        return manager.prefs;
    }

    public static void runPlaceholder(ReportManager manager) {
        manager.placeholder();
    }

    public static Context getContext(ReportManager manager) {
        return manager.context;
    }

    public static ReportUploader getUploader(ReportManager manager) {
        return manager.uploader;
    }

    /**
     * Lets ReportHandler save JSON through the private processJson.
     */
    public static void handleJson(ReportManager manager, String json, boolean isObject) {
        manager.processJson(json, isObject);
    }

    /**
     * Forwards to the private instance method, so network type 0 does nothing here too.
     */
    public static void reportBatch(ReportManager manager, int param, int network, int source) {
        manager.reportBatch(param, network, source);
    }

}
