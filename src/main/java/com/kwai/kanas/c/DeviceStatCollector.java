/*
 * Gathers a one-shot snapshot of device state and hands it to Kanas as a stat package: screen,
 * battery, memory, CPU load, volume, brightness, storage, phone identifiers, notification status
 * and runtime-permission status. registerBatteryReceiver starts a cycle. The battery broadcast
 * fills the three volatile battery fields, removes the receiver, and queues reportDeviceStat on a
 * single worker thread. That worker calls buildDeviceStatEvent to read everything else. The
 * volatile fields are the only instance state shared between the broadcast thread and the worker,
 * and each further report needs a new registration.
 */
package com.kwai.kanas.c;

import app.sdk.core.base.utils.CpuFileFilter;
import app.util3.DeviceUtil;
import app.sdk.core.base.utils.Encodings;
import app.util3.ReflectUtils;
import app.util6.CommonUtils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.thread.NamedThreadFactory;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DeviceStatCollector {
    public final Context context;
    public final KanasConfig config;
    /**
     * A single named worker thread runs the sampling in buildDeviceStatEvent, which sleeps 100 ms
     * per CPU attempt and sums directory sizes. This keeps that work off the thread that delivers
     * the broadcast, and queued reports run one after another, never at the same time.
     */
    public final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("device-stat-collector"));

    /**
     * The receiver writes these fields and the worker thread reads them, hence volatile. They stay
     * 0 or false until a battery broadcast arrives. Temperature is in tenths of a degree Celsius
     * as the platform sends it, e.g. 312 for 31.2 °C.
     */
    public volatile int batteryTemperature;
    public volatile int battery;
    public volatile boolean charging;


    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the last battery state is delivered right
     * after registration. A cycle therefore normally completes without waiting for the battery to
     * change.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // An intent without extras leaves the receiver registered, so a later intent can still
            // trigger the report.
            if (bundle == null) {
                return;
            }
            // The receiver removes itself before doing anything else, so it stops after this
            // intent. Calling unregisterBatteryReceiver when it is no longer registered would
            // throw IllegalArgumentException.
            unregisterBatteryReceiver();

            batteryTemperature = bundle.getInt(BatteryManager.EXTRA_TEMPERATURE, 0);
            battery = bundle.getInt(BatteryManager.EXTRA_LEVEL, 0);
            int status = bundle.getInt(BatteryManager.EXTRA_STATUS, -1);
            // Both CHARGING and FULL set charging to true. Any other status, or a missing one read
            // as -1, sets it to false.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

            // The fields are assigned before the task is queued, so the worker reads this intent's
            // values.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    reportDeviceStat();
                }
            });
        }

        // Runs on the executor thread: builds the whole event and passes it to
        // Kanas.get().addStatEvent.
        private void reportDeviceStat() {
            ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
            statPackage.deviceStatEvent = buildDeviceStatEvent();

            Kanas.get().addStatEvent(statPackage);
        }
    };

    public DeviceStatCollector(Context context, KanasConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Probes each metric in turn and fills the event. Most probes fall back to a zero, false or
     * empty value when a system service is missing or a call fails.
     */
    private ClientStat.DeviceStatEvent buildDeviceStatEvent() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ClientStat.DeviceStatEvent statEvent = new ClientStat.DeviceStatEvent();

        statEvent.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        statEvent.model = Build.MODEL;
        statEvent.densityDpi = displayMetrics.densityDpi;

        // getRealMetrics includes the areas taken by system bars, unlike the resource metrics used
        // in the else branch. Without a window manager, the new DisplayMetrics keeps 0 width and
        // height.
        if (config.useRealMetrics()) { // 全面屏模式
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
            }
            statEvent.screenWidth = metrics.widthPixels;
            statEvent.screenHeight = metrics.heightPixels;
        } else {
            statEvent.screenWidth = displayMetrics.widthPixels;
            statEvent.screenHeight = displayMetrics.heightPixels;
        }

        statEvent.battery = battery;
        statEvent.batteryTemperature = batteryTemperature;
        statEvent.charging = charging;

        statEvent.shumengId = "";
        statEvent.umengId = "";

        statEvent.androidId = DeviceUtil.getAndroidId(context);


        // total is in bytes. It comes from ActivityManager's totalMem first, and /proc/meminfo is
        // read only when that gave no info or 0.
        long total = 0;
        ActivityManager.MemoryInfo memoryInfo = DeviceUtil.getMemoryInfo(context);
        if (memoryInfo != null) {
            total = memoryInfo.totalMem;
        }
        if (total == 0) {
            // fall back to MemTotal from /proc/meminfo, which is given in kB
            long memTotalKb = 0L;
            try {
                for (String s : DeviceUtil.readLines(new File("/proc/meminfo"), Encodings.DEFAULT)) {
                    if (s.contains("MemTotal")) {
                        // A line such as "MemTotal:  3861234 kB" splits into three tokens, so
                        // split[1] is the kB figure. Fewer than three tokens leaves memory null
                        // and the value 0.
                        String[] split = s.split("\\s+");
                        String memory = null;
                        if (split.length > 2) {
                            memory = split[1];
                        }
                        memTotalKb = Long.valueOf(TextUtils.isEmpty(memory) ? "0" : memory);
                        break;
                    }
                }
            } catch (Throwable localThrowable) {
                // Any read or parse failure counts as 0 kB, which leaves total at 0.
                memTotalKb = 0L;
            }
            // Shifting left by 10 turns kB into bytes: 3861234 kB becomes 3953903616 bytes.
            total = memTotalKb << 10;
        }

        long avail = 0;
        // Available memory comes from a second MemoryInfo query. If that returns null, avail stays
        // 0 and usage reads as 100.
        ActivityManager.MemoryInfo availMemoryInfo = DeviceUtil.getMemoryInfo(context);
        if (availMemoryInfo != null) {
            avail = availMemoryInfo.availMem;
        }
        // Reported in MB: 3953903616 >> 20 is 3770.
        statEvent.memory = (int) (total >> 20);
        double memoryUsage = 0;
        if (total != 0) {
            // Percentage of memory in use, e.g. 4 GB total with 1 GB available gives 75.0. It is
            // skipped when total is 0, to avoid dividing by zero.
            memoryUsage = 100.0f - avail * 1.0f / total * 100.0f;
        }

        int cpuCoreCount = 0;
        String cpuDir = "/sys/devices/system/cpu/";
        File[] cpuFiles = null;
        try {
            // CpuFileFilter picks the per-core entries in the sysfs cpu directory. If listFiles
            // returns null, reading its length throws, and the catch uses the processor count
            // visible to the runtime instead.
            cpuFiles = new File(cpuDir).listFiles(new CpuFileFilter());

            cpuCoreCount = cpuFiles.length;
        } catch (Exception e) {
            e.printStackTrace();
            cpuCoreCount = Runtime.getRuntime().availableProcessors();
        }
        statEvent.cpuCores = cpuCoreCount;
        statEvent.memoryUsage = memoryUsage;

        // sample /proc/stat twice, 100 ms apart, up to 5 times until the usage lies in (0, 1]
        float cpuUsage = 0;
        int attempt = 0;
        while (true) {
            // After five attempts without an in-range value, a value above 1 is clamped to 1 and
            // anything else becomes 0.
            if (attempt >= 5) {
                cpuUsage = cpuUsage > 1.0F ? 1.0F : 0.0F;
                break;
            }
            try (RandomAccessFile statFile = new RandomAccessFile("/proc/stat", "r")) {
                // These are field indexes in the first /proc/stat line ("cpu user nice system idle
                // iowait irq softirq ..."). Indexes 1, 2, 3, 5, 6 and 7 are summed as busy time,
                // and index 4 is idle.
                List<Integer> cpu = CommonUtils.listOf(new Integer[]{1, 2, 3, 5, 6, 7});
                // The aggregate line starts with "cpu" followed by spaces. Splitting on one or
                // more spaces keeps index 0 as "cpu", so the numeric fields start at index 1.
                String[] beginFields = CommonUtils.nullToEmpty(statFile.readLine()).split(" +");
                BigInteger idleCpuTimeBegin = new BigInteger(beginFields[4]);
                BigInteger cpuCountTimeBegin = BigInteger.ZERO;
                for (Integer index : cpu) {
                    cpuCountTimeBegin = cpuCountTimeBegin.add(new BigInteger(beginFields[index]));
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException localInterruptedException1) {
                }
                // Rewinding makes the second read return the same aggregate line, now 100 ms
                // later.
                statFile.seek(0L);
                String[] endFields = CommonUtils.nullToEmpty(statFile.readLine()).split(" +");
                BigInteger idleCpuTimeEnd = new BigInteger(endFields[4]);
                BigInteger cpuCountTimeEnd = BigInteger.ZERO;
                for (Integer index : cpu) {
                    cpuCountTimeEnd = cpuCountTimeEnd.add(new BigInteger(endFields[index]));
                }
                // The elapsed time over the sleep is the change in busy time plus the change in
                // idle time.
                BigInteger subtract = cpuCountTimeEnd.add(idleCpuTimeEnd)
                        .subtract(cpuCountTimeBegin.add(idleCpuTimeBegin));

                // A zero or negative interval gives 0, which makes the loop try again.
                if (subtract.compareTo(BigInteger.ZERO) <= 0) {
                    cpuUsage = 0.0f;
                } else {
                    BigDecimal upTime = new BigDecimal(subtract);
                    // Busy share of the interval to three decimals, e.g. busy grew by 30 and idle
                    // by 70, giving 30 / 100 = 0.300.
                    cpuUsage = new BigDecimal(cpuCountTimeEnd.subtract(cpuCountTimeBegin))
                            .divide(upTime, 3, RoundingMode.HALF_EVEN)
                            .floatValue();
                }
            } catch (IOException e) {
                cpuUsage = 0.0f;
            }
            // Only a result in (0, 1] ends the loop early. A 0 from a fully idle interval or a
            // failed read leads to a retry.
            if ((cpuUsage > 0.0F) && (cpuUsage <= 1.0F)) {
                break;
            }
            attempt++;
        }
        statEvent.cpuUsage = cpuUsage;

        float volume = 0;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                // Music stream volume as a fraction of its maximum, scaled to percent below: 7 of
                // 15 gives about 46.7. A max of 0 keeps the volume at 0.
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (max != 0) {
                    volume = Float.valueOf(current * 1.0f / max);
                }
            } catch (NullPointerException ignore) {
            }
        }
        statEvent.volume = volume * 100;


        int brightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // The raw system brightness ranges from 0 to 255. A missing setting reports 0.
            brightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            brightnessValue = 0;
            e.printStackTrace();
        }
        // Scaled to percent, e.g. 128 gives about 50.2.
        statEvent.brightness = brightnessValue * 100 / 255.0F;


        AudioManager mAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudio != null) {
            statEvent.usingEarphone = mAudio.isWiredHeadsetOn();
        } else {
            statEvent.usingEarphone = false;
        }

        // The size DeviceUtil.getStorageSize gives for the data directory, shifted right by 20
        // like the other MB fields.
        statEvent.diskAll = (int) (DeviceUtil.getStorageSize(Environment.getDataDirectory()) >> 20);

        long freeBytes = 0;
        File dat = Environment.getDataDirectory();
        StatFs statFs = null;
        try {
            statFs = new StatFs(dat.getPath());
            // Free space is block size times available blocks, e.g. 4096-byte blocks × 2621440
            // gives 10737418240 bytes, reported as 10240 MB. An invalid path leaves it at 0.
            freeBytes = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } catch (IllegalArgumentException e) {
        }
        statEvent.diskFree = (int) (freeBytes >> 20);
        long appSize = 0;

        try {
            // Adds the parent of the files dir and, when an external cache dir exists, its parent.
            // A failure is logged through the Kanas logger and keeps whatever was summed so far.
            appSize += DeviceUtil.getStorageSize(context.getFilesDir().getParentFile());
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                appSize += DeviceUtil.getStorageSize(cacheDir.getParentFile());
            }
        } catch (Exception e) {
            Kanas.get().getConfig().logger().logErrors(e);
        }

        // Extra directories supplied by the config count toward the same total.
        List<File> appDiskUsageAdditionalDirs = config.appDiskUsageAdditionalDirs();
        for (File dir : appDiskUsageAdditionalDirs) {
            appSize += DeviceUtil.getStorageSize(dir);
        }

        statEvent.appDiskUsed = (int) (appSize >> 20);

        String imsi = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // The subscriber id, or empty when it is unavailable or the call throws, e.g. with
                // phone-state permission missing.
                imsi = CommonUtils.nullToEmpty(telephonyManager.getSubscriberId());
            } catch (Exception e) {
                imsi = "";
            }
        }
        statEvent.imsi = imsi;


        String res2 = "";
        try {
            // CommonUtils.channelCache holds the device id for the rest of the process, so the
            // telephony lookup runs only while it is empty.
            if (TextUtils.isEmpty(CommonUtils.channelCache)) {

                // Before API 23, permissions are granted at install time, so checkSelfPermission
                // is consulted only on M and later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context
                        .checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager2 = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager2 != null) {
                        CommonUtils.channelCache = telephonyManager2.getDeviceId();
                    }
                }
                SharedPreferences sharedPreferences;
                if (!TextUtils.isEmpty(CommonUtils.channelCache)) {
                    sharedPreferences = context.getSharedPreferences("PhoneUtil", Context.MODE_PRIVATE);
                    // Only the first non-empty id is written to the PhoneUtil preferences; this
                    // code never overwrites it, so later builds can read it back when the live
                    // lookup returns nothing.
                    if (TextUtils.isEmpty(sharedPreferences.getString("KEY_DEVICE_ID", ""))) {
                        String imei = CommonUtils.channelCache;
                        sharedPreferences = context.getSharedPreferences("PhoneUtil", Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString("KEY_DEVICE_ID", imei).apply();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the live lookup gave nothing, this falls back to the persisted id. An empty
        // preference leaves both the cache and the reported imei empty.
        if (TextUtils.isEmpty(CommonUtils.channelCache)) {
            CommonUtils.channelCache = context.getSharedPreferences("PhoneUtil", Context.MODE_PRIVATE)
                    .getString("KEY_DEVICE_ID", "");
        }
        res2 = CommonUtils.channelCache;
        statEvent.imei = res2;

        // collect device id, MEID and IMEI of every SIM slot, without duplicates
        List<String> imeiList = new ArrayList<>();
        TelephonyManager phoneCountManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneCount;
        if (phoneCountManager != null) {
            try {
                // getPhoneCount is called through reflection. Any failure, including an unexpected
                // return type, assumes a single slot.
                phoneCount = (Integer) ReflectUtils.invokeMethod(phoneCountManager, "getPhoneCount", new Object[0]);
            } catch (Throwable e) {
                phoneCount = 1;
            }
        } else {
            phoneCount = 1;
        }
        for (int slot = 0; slot < phoneCount; slot++) {
            TelephonyManager deviceIdManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId;
            if (deviceIdManager != null) {
                try {
                    // Calls the per-slot getDeviceId(int) through reflection. A failure gives
                    // null, and the slot adds nothing at this step.
                    deviceId = (String) ReflectUtils.invokeMethod(deviceIdManager, "getDeviceId", new Object[]{slot});
                } catch (Throwable e) {
                    deviceId = null;
                }
            } else {
                deviceId = null;
            }
            if (!CommonUtils.isEmpty(deviceId)) {
                imeiList.add(deviceId);
            }
            String meid;
            // getMeid(int) exists from API 26, so earlier releases skip the MEID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager meidManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (meidManager != null) {
                    try {
                        meid = meidManager.getMeid(slot);
                    } catch (Exception e) {
                        meid = null;
                    }
                } else {
                    meid = null;
                }
            } else {
                meid = null;
            }
            // The MEID and the slot IMEI are added only when not already listed. For example, a
            // slot whose device id and IMEI are the same string adds a single entry.
            if (!CommonUtils.isEmpty(meid) && !imeiList.contains(meid)) {
                imeiList.add(meid);
            }
            TelephonyManager imeiManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String slotImei;
            if (imeiManager != null) {
                try {
                    slotImei = (String) ReflectUtils.invokeMethod(imeiManager, "getImei", new Object[]{slot});
                } catch (Throwable e) {
                    slotImei = null;
                }
            } else {
                slotImei = null;
            }
            if (!CommonUtils.isEmpty(slotImei) && !imeiList.contains(slotImei)) {
                imeiList.add(slotImei);
            }
        }
        statEvent.imeis = imeiList.toArray(new String[0]);


        ClientStat.NotificationSettingPackage notificationSetting = new ClientStat.NotificationSettingPackage();
        androidx.core.app.NotificationManagerCompat notificationManagerCompat = androidx.core.app.NotificationManagerCompat.from(context);
        boolean notificationsEnabled;
        try {
            notificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            notificationsEnabled = false;
        }
        // Stored as 3 when notifications are enabled and 2 otherwise, the same pair of codes
        // buildSwitchAuthorizationStatus uses.
        if (notificationsEnabled) {
            notificationSetting.notificationCenterSetting = 3;
        } else {
            notificationSetting.notificationCenterSetting = 2;
        }
        statEvent.notificationSetting = notificationSetting;

        // Permission states are sent only from API 23, because hasPermission relies on
        // Context.checkSelfPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statEvent.permissionAuthorizationStatus = new ClientStat.SwitchAuthorizationStatusPackage[]{
                    buildSwitchAuthorizationStatus("camera", hasPermission(Manifest.permission.CAMERA)),
                    buildSwitchAuthorizationStatus("contacts", hasPermission(Manifest.permission.READ_CONTACTS)),
                    buildSwitchAuthorizationStatus("location", hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)),
                    buildSwitchAuthorizationStatus("microphone", hasPermission(Manifest.permission.RECORD_AUDIO)),
                    buildSwitchAuthorizationStatus("phone", hasPermission(Manifest.permission.READ_PHONE_STATE)),
                    buildSwitchAuthorizationStatus("storage", hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)),
            };
        }
        return statEvent;
    }

    /**
     * register battery receiver
     */
    public void registerBatteryReceiver() {
        // Registers on the application context, which unregisterBatteryReceiver also uses. Android
        // needs the same context to find and remove a registration.
        context.getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * unregister battery receiver
     */
    private void unregisterBatteryReceiver() {
        // Called from onReceive once a battery intent with extras arrives.
        context.getApplicationContext().unregisterReceiver(batteryReceiver);
    }

    private ClientStat.SwitchAuthorizationStatusPackage buildSwitchAuthorizationStatus(String name,
                                                                                      boolean authorized) {
        ClientStat.SwitchAuthorizationStatusPackage statusPackage = new ClientStat.SwitchAuthorizationStatusPackage();
        statusPackage.name = name;
        // 3 when the permission is granted, 2 when it is not.
        statusPackage.status = authorized ? 3 : 2;

        return statusPackage;
    }

    private boolean hasPermission(String permission) {
        // Context.checkSelfPermission exists from API 23, so callers guard this with an SDK check.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
