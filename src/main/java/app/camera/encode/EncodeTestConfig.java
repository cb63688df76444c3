/*
 * Singleton over a ProviderPreferences store that keeps hardware-encode and OpenGL sync test
 * results under keys tagged with 5. EncodeTestManager.init sets the context and storage. Most
 * getters fall back to a default when storage is null. The crash, compatibility, resolution and
 * cost-time getters call storage.contains first, so they need init to have run, and they return
 * null for a key never written, meaning no result yet.
 */
package app.camera.encode;

import app.camera.log.Logger;
import app.provider.prefs.ProviderPreferences;
import app.util6.CommonUtils;
import androidx.annotation.NonNull;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class EncodeTestConfig {
  /**
   * Static cache of the current process name, filled by the first successful lookup and then
   * returned without asking ActivityManager again.
   */
  public static String processName;
  public Context context;
  /**
   * Null until EncodeTestManager.init creates it; every put is then silently skipped.
   */
  public ProviderPreferences storage;

  private EncodeTestConfig() {
  }

  /**
   * The instance is created when this holder class is first used, and every caller shares it.
   */
  public static class SingletonHolder {
    public static EncodeTestConfig instance = new EncodeTestConfig();
  }

  /**
   * The result takes its type from defaultValue, so callers must pass a default of the stored
   * type. For example, a Long default is used for cost times.
   */
  public final <E> E get(@NonNull String key, @NonNull E defaultValue) {
    ProviderPreferences providerPreferences = this.storage;
    return providerPreferences == null ? defaultValue : providerPreferences.get(key, defaultValue);
  }

  public final <E> void put(@NonNull String key, @NonNull E value) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences == null) {
      return;
    }
    providerPreferences.put(key, value);
  }

  /**
   * Has three states: null if never recorded, otherwise the stored flag.
   */
  public Boolean getCrashReported() {
    if (!this.storage.contains("hardware_encode_crash_reported:5")) {
      return null;
    }
    Object defaultValue = false;
    ProviderPreferences providerPreferences = this.storage;
    return (Boolean) (providerPreferences != null ? providerPreferences.get("hardware_encode_crash_reported:5", defaultValue) : defaultValue);
  }

  public Boolean getHardwareEncodeCompatibility() {
    if (!this.storage.contains("hardware_encode_compatibility:5")) {
      return null;
    }
    Object defaultValue = false;
    ProviderPreferences providerPreferences = this.storage;
    return (Boolean) (providerPreferences != null ? providerPreferences.get("hardware_encode_compatibility:5", defaultValue) : defaultValue);
  }

  /**
   * The key is derived from the prefix and the resolution through CommonUtils.concatValues, the
   * same derivation setResolutionAverageCostTime uses, so both refer to the same entry.
   */
  public Long getResolutionAverageCostTime(int resolution) {
    String key = CommonUtils.concatValues("hardware_encode_resolution_average_cost_time:5_", resolution);
    if (!this.storage.contains(key)) {
      return null;
    }
    return get(key, Long.valueOf(0L));
  }

  public Integer getResolution() {
    if (!this.storage.contains("hardware_encode_resolution:5")) {
      return null;
    }
    Object defaultValue = 720;
    ProviderPreferences providerPreferences = this.storage;
    return (Integer) (providerPreferences != null ? providerPreferences.get("hardware_encode_resolution:5", defaultValue) : defaultValue);
  }

  /**
   * Defaults to 0. EncodeTestManager compares this count against 3 to decide whether to retry the
   * test.
   */
  public int getHardwareTestCount() {
    Object defaultValue = 0;
    ProviderPreferences providerPreferences = this.storage;
    return (Integer) (providerPreferences != null ? providerPreferences.get("hardware_test_cnt:5", defaultValue) : defaultValue);
  }

  public int getTestWidth() {
    Object defaultValue = 720;
    ProviderPreferences providerPreferences = this.storage;
    return (Integer) (providerPreferences != null ? providerPreferences.get("hardware_encode_test_width:5", defaultValue) : defaultValue);
  }

  /**
   * 0 means no slow bound has been recorded; isResolutionAdjustable treats any value of 0 or less
   * as no limit.
   */
  public int getSlowResolution() {
    Object defaultValue = 0;
    ProviderPreferences providerPreferences = this.storage;
    return (Integer) (providerPreferences != null ? providerPreferences.get("hardware_encode_test_slow_resolution:5", defaultValue) : defaultValue);
  }

  public int getOpenglSyncTestCount() {
    Object defaultValue = 0;
    ProviderPreferences providerPreferences = this.storage;
    return (Integer) (providerPreferences != null ? providerPreferences.get("opengl_sync_test_cnt:5", defaultValue) : defaultValue);
  }

  /**
   * There is no contains check here, so an absent key reads as false rather than null.
   */
  public Boolean getOpenglSyncResult() {
    Object defaultValue = false;
    ProviderPreferences providerPreferences = this.storage;
    return (Boolean) (providerPreferences != null ? providerPreferences.get("opengl_sync_test_result:5", defaultValue) : defaultValue);
  }

  /**
   * Looks up the running app processes and matches their pid against this process's pid. A failed
   * lookup returns null and is not cached, so the next call tries again; this needs context to be
   * set.
   */
  public final String getProcessName() {
    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }
    try {
      int pid = android.os.Process.myPid();
      ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
      if (activityManager == null) {
        return null;
      }
      List<ActivityManager.RunningAppProcessInfo> runningProcessInfo = activityManager.getRunningAppProcesses();
      if (runningProcessInfo != null) {
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessInfo) {
          if (processInfo.pid == pid) {
            processName = processInfo.processName;
            return processName;
          }
        }
      }
    } catch (Exception e) {
      Logger.error("KSCameraKit-HardwareEncodeTest", "", e);
    }
    return null;
  }

  /**
   * The key is prefixed with the process name, so each process keeps its own flag. For a process
   * named p, the key is "p5wait_test_stop"; if the name lookup returns null, the prefix becomes
   * the text "null".
   */
  public boolean isWaitTestStop() {
    return get(getProcessName() + "5wait_test_stop", Boolean.valueOf(false)).booleanValue();
  }

  public void setWaitTestStop(boolean stop) {
    put(getProcessName() + "5wait_test_stop", Boolean.valueOf(stop));
  }

  public boolean isAllowHardwareEncodeTest() {
    Object defaultValue = false;
    ProviderPreferences providerPreferences = this.storage;
    return (Boolean) (providerPreferences != null ? providerPreferences.get("allow_hardware_encode_test:5", defaultValue) : defaultValue);
  }

  public void setAllowHardwareEncodeTest(boolean allow) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("allow_hardware_encode_test:5", Boolean.valueOf(allow));
    }
  }

  public void setResolution(int resolution) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("hardware_encode_resolution:5", Integer.valueOf(resolution));
    }
  }

  public void setCompatibility(boolean compatibility) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("hardware_encode_compatibility:5", Boolean.valueOf(compatibility));
    }
  }

  /**
   * Only ever writes true; in the shown code, only the version-change clear in
   * EncodeTestManager.init removes it.
   */
  public void markCrashReported() {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("hardware_encode_crash_reported:5", Boolean.valueOf(true));
    }
  }

  public void setTestWidth(int testWidth) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("hardware_encode_test_width:5", Integer.valueOf(testWidth));
    }
  }

  public void setSlowResolution(int slowResolution) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("hardware_encode_test_slow_resolution:5", Integer.valueOf(slowResolution));
    }
  }

  /**
   * Writes under the key getResolutionAverageCostTime reads for the same resolution.
   */
  public void setResolutionAverageCostTime(int resolution, long averageCostTime) {
    put(CommonUtils.concatValues("hardware_encode_resolution_average_cost_time:5_", resolution), Long.valueOf(averageCostTime));
  }

  public boolean isOpenglSyncDisabled() {
    // Defaults to true, so OpenGL sync counts as disabled until false is stored.
    Object defaultValue = true;
    ProviderPreferences providerPreferences = this.storage;
    return (Boolean) (providerPreferences != null ? providerPreferences.get("disable_opengl_sync:5", defaultValue) : defaultValue);
  }

  public void setOpenglSyncDisabled(boolean disabled) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("disable_opengl_sync:5", Boolean.valueOf(disabled));
    }
  }

  public void setOpenglSyncResult(boolean result) {
    ProviderPreferences providerPreferences = this.storage;
    if (providerPreferences != null) {
      providerPreferences.put("opengl_sync_test_result:5", Boolean.valueOf(result));
    }
  }
}
