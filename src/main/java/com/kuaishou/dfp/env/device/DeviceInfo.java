/*
 * Reads device load and settings signals: memory, CPU and heap figures from /proc files and the
 * Java runtime, plus accessibility state from system services. Every method is static and catches
 * Throwable. On failure it returns 0, null, false, an empty string or the marker "KWE_PE" instead
 * of throwing. getCpuIdle builds on getCpuUsage, which samples readCpuStat twice, and
 * getAvailMemPercent divides by getTotalMemory. The only shared state is enabledServices, the
 * cached result of getEnabledServiceIds.
 */
package com.kuaishou.dfp.env.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import com.kuaishou.dfp.util.LogUtils;

public class DeviceInfo
{
  /**
   * Cache for getEnabledServiceIds. An empty value counts as not cached, so a call that found no
   * services queries again on the next call.
   */
  public static String enabledServices = "";

  /**
   * Percent of RAM reported available: the system's availMem in bytes over MemTotal in bytes. For
   * example, 1 GiB available of 4 GiB gives 25. If getTotalMemory fails it returns 0, the division
   * throws, and the catch yields 0.
   */
  public static int getAvailMemPercent(Context paramContext)
  {
    try
    {
      ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
      ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
      localActivityManager.getMemoryInfo(localMemoryInfo);
      long availMem = localMemoryInfo.availMem;
      return (int)(100L * availMem / getTotalMemory());
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
    }
    return 0;
  }

  /**
   * Idle percent as the complement of getCpuUsage, so a failed sample there (0) reads as 100 here.
   */
  public static int getCpuIdle()
  {
    return 100 - getCpuUsage();
  }

  // Samples /proc/stat twice, 200 ms apart; index 5 of the split line is the idle time
  public static int getCpuUsage()
  {
    try
    {
      // In the first /proc/stat line "cpu" is followed by two spaces, so split(" ") puts an empty
      // token at index 1. User, nice, system, idle, iowait, irq and softirq then sit at indices 2
      // to 8, and each total sums those seven.
      String[] firstStat = readCpuStat();
      if (firstStat != null)
      {
        long firstTotal = Long.parseLong(firstStat[2]) + Long.parseLong(firstStat[3]) + Long.parseLong(firstStat[4])
            + Long.parseLong(firstStat[6]) + Long.parseLong(firstStat[5]) + Long.parseLong(firstStat[7])
            + Long.parseLong(firstStat[8]);
        long firstIdle = Long.parseLong(firstStat[5]);
        // Blocks the calling thread for 200 ms so the counters advance between the two samples.
        Thread.sleep(200L);
        String[] secondStat = readCpuStat();
        long secondTotal = Long.parseLong(secondStat[2]) + Long.parseLong(secondStat[3]) + Long.parseLong(secondStat[4])
            + Long.parseLong(secondStat[6]) + Long.parseLong(secondStat[5]) + Long.parseLong(secondStat[7])
            + Long.parseLong(secondStat[8]);
        long secondIdle = Long.parseLong(secondStat[5]);
        long totalDelta = secondTotal - firstTotal;
        // Busy share of the elapsed ticks. For example, totals 1000 then 1100 and idle 800 then
        // 870 give (100 - 70) * 100 / 100 = 30. A zero delta or a null second read throws and the
        // method falls through to 0.
        return (int)((totalDelta - (secondIdle - firstIdle)) * 100L / totalDelta);
      }
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
    }
    return 0;
  }

  // Returns the ids of all enabled accessibility services joined by "|", cached after the first non-empty result
  public static String getEnabledServiceIds(Context paramContext)
  {
    if (!TextUtils.isEmpty(enabledServices))
      return enabledServices;
    // Ids are joined with "|" and no leading separator. A failing query leaves the buffer empty,
    // so "" is stored and returned and nothing stays cached.
    StringBuffer localStringBuffer = new StringBuffer();
    try
    {
      Set<String> localSet = new HashSet<>();
      int i = Build.VERSION.SDK_INT;
      // FEEDBACK_ALL_MASK asks for services of every feedback type. The set drops duplicate ids, and its
      // iteration order is unspecified.
      for (AccessibilityServiceInfo localServiceInfo : ((AccessibilityManager)paramContext.getSystemService("accessibility")).getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK))
        localSet.add(localServiceInfo.getId());
      boolean first = true;
      for (String id : localSet)
      {
        if (!first)
          localStringBuffer.append("|");
        localStringBuffer.append(id);
        first = false;
      }
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
    }
    enabledServices = localStringBuffer.toString();
    return enabledServices;
  }

  public static String getHeapInfo()
  {
    try
    {
      long maxMemory = Runtime.getRuntime().maxMemory();
      // Formatted as "total:max" in bytes, for example "16777216:268435456": the heap currently
      // reserved by the runtime, then the most it may grow to.
      return Long.toString(Runtime.getRuntime().totalMemory()) + ":" + Long.toString(maxMemory);
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
      return "KWE_PE";
    }
  }

  public static long getTotalMemory()
  {
    try
    {
      BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
      // The first /proc/meminfo line is MemTotal in kB, for example "MemTotal:  3891234 kB". Token
      // 1 after splitting on whitespace is the number, and it is scaled by 1024 to bytes.
      long totalMemory = 1024L * Long.parseLong(localBufferedReader.readLine().split("\\s+")[1]);
      localBufferedReader.close();
      return totalMemory;
    }
    catch (Throwable localThrowable)
    {
      LogUtils.printThrowable(localThrowable);
    }
    return 0L;
  }

  public static String[] readCpuStat()
  {
    try
    {
      // Only the first line, the aggregate cpu counters, is read. Any failure is swallowed without
      // logging and gives null, which getCpuUsage checks only for the first sample.
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
      String firstLine = localBufferedReader.readLine();
      localBufferedReader.close();
      if (firstLine != null)
      {
        return firstLine.split(" ");
      }
    }
    catch (Throwable localThrowable)
    {
    }
    return null;
  }

  @SuppressLint({"NewApi"})
  public static boolean isAccessibilityEnabled(Context paramContext)
  {
    try
    {
      int i = Build.VERSION.SDK_INT;
      AccessibilityManager localAccessibilityManager = (AccessibilityManager)paramContext.getSystemService("accessibility");
      if (localAccessibilityManager == null)
        return false;
      try
      {
        // Listing the services only probes the manager; an NPE thrown inside it is treated as not
        // enabled.
        localAccessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
      }
      catch (NullPointerException localNullPointerException)
      {
        return false;
      }
      // True only when the manager exists, the probe succeeded and the secure setting equals 1.
      // getInt without a default throws when the setting is absent, and the outer catch turns that
      // into false.
      if (Settings.Secure.getInt(paramContext.getContentResolver(), "accessibility_enabled") == 1)
        return true;
    }
    catch (Throwable localThrowable)
    {
      return false;
    }
    return false;
  }
}
