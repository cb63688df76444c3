/*
 * Sends a report to one of two endpoints through ContentUploader and maps the reply to 0 for
 * failure, 1 for success or 2 for retry. Report type "20" is the environment report: its send
 * counter in PrefStore2 is raised before sending and its retry flag is cleared on success. For
 * other non-carry reports on a fest day that get no reply or result -15, it schedules an
 * ACTION_ENV_UPLOAD alarm carrying a bundle, which EventReceiver passes to
 * EnvCollector.sendReport, while the stored env count stays below the fest send limit.
 */
package com.kuaishou.dfp.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.monitor.AlarmScheduler;
import com.kuaishou.dfp.monitor.ContentUploader;
import com.kuaishou.dfp.monitor.DfpConfig;
import com.kuaishou.dfp.monitor.PrefStore2;
import com.kuaishou.dfp.util.LogUtils;

import org.json.JSONObject;

/**
 * 上报者
 */
public class ReportUploader {

    /**
     * Used to open PrefStore2 and to schedule the retry alarm.
     */
    public Context context;

    public ReportUploader(Context context) {
        this.context = context;
    }

    /**
     * @return 0：失败，1：上报成功，2:重试
     */
    public int upload(String contents, String version, String reportType, boolean isCarryInfo,Bundle extractedBundle) {
        // Empty contents count as success, so the caller treats them as sent and nothing is
        // retried.
        if (TextUtils.isEmpty(contents)) {
            return 1;
        }
        try {
            // 发送内容
            String str = null;
            boolean isFestday = false;
            // The carry-info path leaves isFestday false and skips env counting, so a failed reply
            // there only returns 2.
            if (isCarryInfo) {
                str =new ContentUploader("aHR0cHM6Ly9nZGZwLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvYWlvL3JlcG9ydA==")
                        .postContents("carryInfo", contents, reportType);
            } else {
                boolean isEnv = reportType.equals(Integer.toString(20));
                if (isEnv) {
                    PrefStore2 prefStore2 = new PrefStore2(context);
                    prefStore2.setEnvTimes(prefStore2.getEnvTimes()+1);
                }
                // For type "20" the flag is always true, but both failure paths return for that
                // type before reaching the fest-day logic.
                isFestday = KWEGIDDFP.instance().checkEnvInFestday() || isEnv;
                LogUtils.warn("Send:  " + reportType + contents);
                str = new ContentUploader("aHR0cHM6Ly9nZGZwLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL2dkZnAvcmVwb3J0L2FuZHJvaWQvZW52aXJvbm1lbnQ=").uploadWithReport("carryInfo", contents, reportType,isFestday,extractedBundle);
            }
            // An empty reply means the upload produced no usable body; type "20" gets 0 and every
            // other type 2.
            if (TextUtils.isEmpty(str)) {
                if(reportType.equals(Integer.toString(20))){
                    return 0;
                }
                if(isFestday){
                    LogUtils.warn("Env upload fest not 200");
                    PrefStore2 prefStore2 = new PrefStore2(context);
                    int times=prefStore2.getEnvTimes();
                    DfpConfig keyConfig=KWEGIDDFP.instance().getKeyConfig();
                    // Without a key config the limit is 1, so only a stored env count of 0
                    // schedules a retry.
                    int festSend=keyConfig!=null?keyConfig.festSendLimit:1;
                    if(times<festSend){
                        prefStore2.setEnvRetryFlag(true);
                        // Random delay in [1200, 2400) seconds; e.g. Math.random() of 0.5 gives
                        // 1800 s, scheduled 1,800,000 ms ahead.
                        long delay = (long) (1200 + Math.random() * 1200);
                        Intent intent=new Intent("com.kw.ee.vv");
                        Bundle bundle=new Bundle();
                        bundle.putString("flag","!200");
                        bundle.putString("delay",Long.toString(delay));
                        bundle.putString("times",Integer.toString(times));
                        intent.putExtra("bundle",bundle);
                        // Request code 219 is shared by both fest retry paths, and the delay is
                        // converted from seconds to milliseconds here.
                        AlarmScheduler.scheduleAlarm(context, intent, 219, delay * 1000);
                    }
                }

                return 2;
            }
            else{
                JSONObject jo = new JSONObject(str);
                // A reply without an integer "result" throws, which the catch turns into 0.
                int result = jo.getInt("result");
                if(result==1){
                    LogUtils.warn("Send succ ");
                    if(reportType.equals(Integer.toString(20))){
                        PrefStore2 prefStore2 = new PrefStore2(context);
                        prefStore2.setEnvRetryFlag(false);
                    }
                    return 1;
                }else{
                    if(result==-15 ){
                        if(reportType.equals(Integer.toString(20))){
                            return 2;
                        }
                        if( isFestday){
                        LogUtils.warn("Env upload fest got -15");
                        PrefStore2 prefStore2 = new PrefStore2(context);
                        int times=prefStore2.getEnvTimes();
                        DfpConfig keyConfig=KWEGIDDFP.instance().getKeyConfig();
                        int festSend=keyConfig!=null?keyConfig.festSendLimit:1;
                        if(times<festSend){
                            prefStore2.setEnvRetryFlag(true);
                            // The server may set the wait through "latency", read as seconds like
                            // the random fallback.
                            long delay = jo.optLong("latency",(long) (1200 + Math.random() * 1200));
                            Intent intent=new Intent("com.kw.ee.vv");
                            Bundle bundle=new Bundle();
                            bundle.putString("flag","-15");
                            bundle.putString("delay",Long.toString(delay));
                            bundle.putString("times",Integer.toString(times));
                            intent.putExtra("bundle",bundle);
                            AlarmScheduler.scheduleAlarm(context, intent, 219, delay * 1000);
                        }


                        }
                        return 2;
                    }else{
                        // Any other result code is logged and reported as a retry.
                        LogUtils.warn("response: "+str);
                        return 2;
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, JSON parse errors included, ends as 0 rather than a retry.
            LogUtils.printThrowable(e);
            return 0;
        }
    }
}
