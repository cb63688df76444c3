/*
 * Gathers device facts from Android system services, /proc and /sys files, a bundled native
 * executable and a system property. Memory and storage sizes come back in MiB. The constructor
 * initializes the EncodeTestManager singleton with the application context, which creates the
 * preference storage that the hardware-encode getters read. toString calls every getter afresh and
 * joins the results into one comma-separated key:value line.
 */
package app.camera.device;

import app.camera.encode.EncodeTestConfig;
import app.camera.encode.EncodeTestManager;
import app.device.CpuDirFilter;
import app.kit.info.DeviceInfoProvider;
import androidx.annotation.NonNull;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfo implements DeviceInfoProvider {
  /**
   * Holds the application context rather than the caller's context, so keeping this object does
   * not keep a shorter-lived context alive.
   */
  public final Context appContext;

  public DeviceInfo(Context context) {
    this.appContext = context.getApplicationContext();
    // This must run before any hardware-encode getter. Those getters reach EncodeTestConfig
    // methods that call storage.contains directly, and that storage is only created by init.
    EncodeTestManager.SingletonHolder.instance.init(this.appContext);
  }

  public int getScreenHeight() {
    DisplayMetrics metrics = new DisplayMetrics();
    // getRealMetrics reports the full display size, without subtracting space taken by system
    // decorations.
    Display defaultDisplay = ((WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    defaultDisplay.getRealMetrics(metrics);
    return metrics.heightPixels;
  }

  public int getScreenWidth() {
    DisplayMetrics metrics = new DisplayMetrics();
    Display defaultDisplay = ((WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    defaultDisplay.getRealMetrics(metrics);
    return metrics.widthPixels;
  }

  /**
   * Finds the MemTotal line and splits it on whitespace, taking the number at index 1. Shifting
   * left by 10 turns kB into bytes, and the final shift right by 20 turns bytes into MiB. For
   * example, 3882456 kB becomes 3975634944 bytes, which gives 3791.
   */
  public long getMemoryTotalSize() {
    BufferedReader reader = null;
    long totalSize = 0L;
    try {
      reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.contains("MemTotal")) {
          // the value is given in kB
          totalSize = Long.valueOf(line.split("\\s+")[1]) << 10;
          break;
        }
      }
    } catch (Exception e) {
      // A missing file, a missing MemTotal line or an unparsable number all produce 0.
      totalSize = 0L;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return totalSize >> 20;
  }

  public long getMemoryAvailableSize() {
    ActivityManager activityManager = (ActivityManager) this.appContext.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    // availMem is in bytes; shifting right by 20 converts it to MiB.
    return memoryInfo.availMem >> 20;
  }

  public long getRomTotalSize() {
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = statFs.getBlockSizeLong();
    // Multiplication binds tighter than the shift, so the byte total is computed first. For
    // example, 262144 blocks of 4096 bytes is 1073741824 bytes, which gives 1024.
    return statFs.getBlockCountLong() * blockSize >> 20;
  }

  public long getRomAvailableSize() {
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = statFs.getBlockSizeLong();
    return statFs.getAvailableBlocksLong() * blockSize >> 20;
  }

  public int getCpuCoreCount() {
    int count;
    try {
      // listFiles returns null when the directory cannot be listed; reading .length then throws,
      // and the catch falls back to the runtime's processor count.
      count = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
    } catch (Exception e) {
      e.printStackTrace();
      count = Runtime.getRuntime().availableProcessors();
    }
    return count;
  }

  /**
   * The file holds cpu0's maximum frequency in kHz, and dividing by 1000 gives MHz. For example,
   * 2841600 becomes 2841 after the int cast. An empty file or any failure leaves the result at 0.
   */
  public int getCpuMaxFrequency() {
    double frequency = 0.0d;
    try {
      BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
      String line = reader.readLine();
      if (line != null) {
        String value = line.trim();
        if (!"".equals(value.trim())) {
          // kHz to MHz
          frequency = Double.parseDouble(value.trim()) / 1000.0d;
        }
      }
      reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (int) frequency;
  }

  /**
   * Runs the bundled libcpu-info.so as a program. It looks first in the lib folder beside the
   * app's files directory, then in nativeLibraryDir. Only the first output line is read, and the
   * name is taken from the first colon onward and trimmed.
   */
  public String getSocName() {
    Context context = this.appContext;
    String socName = "UNKNOWN";
    if (context != null) {
      File libDir = new File(context.getFilesDir().getParentFile(), "lib");
      File cpuInfoFile = new File(libDir, "libcpu-info.so");
      if (!cpuInfoFile.exists()) {
        cpuInfoFile = new File(context.getApplicationInfo().nativeLibraryDir, "libcpu-info.so");
      }
      Process process = null;
      BufferedReader reader = null;
      try {
        process = Runtime.getRuntime().exec(cpuInfoFile.getAbsolutePath());
        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = reader.readLine();
        // When there is no output line, the index is -1, so the name stays "UNKNOWN".
        int indexOf = line == null ? -1 : line.indexOf(":");
        if (indexOf >= 0) {
          socName = line.substring(indexOf).trim();
        }
      } catch (IOException e) {
        // the default name is kept
      } finally {
        // The child process is destroyed whether or not reading succeeded.
        if (process != null) {
          process.destroy();
        }
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
          }
        }
      }
    }
    return socName;
  }

  /**
   * SystemProperties is reached through reflection, and its static get(key, default) is invoked.
   * Any reflection failure leaves "unknown".
   */
  public String getBoardPlatform() {
    String platform = "unknown";
    try {
      Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      platform = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, "ro.board.platform", "unknown");
    } catch (Exception e) {
    }
    return platform;
  }

  /**
   * Returns null when no crash flag has been stored.
   */
  public Boolean isHardwareEncodeCrashed() {
    return EncodeTestManager.SingletonHolder.instance.getCrashReported();
  }

  public Boolean getHardwareEncodeTestResult() {
    return EncodeTestManager.SingletonHolder.instance.getCompatibility();
  }

  public Integer getHardwareEncodeTestResolution() {
    return EncodeTestManager.SingletonHolder.instance.getResolution();
  }

  /**
   * Returns null when no resolution is stored. Otherwise it looks up the average cost time
   * recorded for that resolution, which is itself null if that key is absent.
   */
  public Long getHardwareEncodeAverageCostTime() {
    EncodeTestManager manager = EncodeTestManager.SingletonHolder.instance;
    if (manager.getResolution() == null)
      return null;
    return EncodeTestConfig.SingletonHolder.instance.getResolutionAverageCostTime(manager.getResolution().intValue());
  }

  /**
   * Every value is read again on each call, and each optional hardware-encode value is fetched
   * twice: once for the null check and once to append. A null optional value is left out of the
   * line entirely.
   */
  @Override
  @NonNull
  public String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("screenWidth:").append(getScreenWidth()).append(",screenHeight:").append(getScreenHeight()).append(",").append("memoryTotalSize:").append(getMemoryTotalSize()).append(",").append("memoryAvailableSize:").append(getMemoryAvailableSize()).append(",").append("cpuCoreCount:").append(getCpuCoreCount()).append(",").append("cpuMaxFrequency:").append(getCpuMaxFrequency()).append(",").append("romTotalSize:").append(getRomTotalSize()).append(",").append("romAvailableSize:").append(getRomAvailableSize()).append(",").append("socName:").append(getSocName()).append(",").append("boardPlatform:").append(getBoardPlatform());
    if (getHardwareEncodeTestResult() != null)
      stringBuffer.append(",").append("isHardwareEncodeTestResult:").append(getHardwareEncodeTestResult());
    if (isHardwareEncodeCrashed() != null)
      stringBuffer.append(",").append("isHardwareEncodeCrashHappened:").append(isHardwareEncodeCrashed());
    if (getHardwareEncodeTestResolution() != null)
      stringBuffer.append(",").append("hardwareEncodeTestSuccessResolution:").append(getHardwareEncodeTestResolution());
    if (getHardwareEncodeAverageCostTime() != null)
      stringBuffer.append(",").append("hardwareEncodeTestSuccessAverageCostTime:").append(getHardwareEncodeAverageCostTime());
    return stringBuffer.toString();
  }
}
