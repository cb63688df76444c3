/*
 * Singleton front over EncodeTestConfig for the hardware-encode and OpenGL sync tests. init wires
 * the context and storage, wipes stored results when the stored version is not 5, and flags a
 * crash when a test was left marked as running. The decision methods read the stored results to
 * choose whether to run each test, allowing up to three attempts, and whether the test width may
 * go above the recorded resolution.
 */
package app.camera.encode;

import app.camera.log.Logger;
import app.profile.album.MiscUtils;
import app.provider.prefs.ProviderPreferences;

import android.content.Context;

import java.io.File;

public class EncodeTestManager {
  public Context context;

  private EncodeTestManager() {
  }

  public static class SingletonHolder {
    public static EncodeTestManager instance = new EncodeTestManager();
  }

  /**
   * Must run before the other methods: getTestFile needs context, and the config getters need the
   * storage created here.
   */
  public void init(Context context) {
    this.context = context;
    EncodeTestConfig config = EncodeTestConfig.SingletonHolder.instance;
    Context configContext = config.context = this.context;
    config.storage = new ProviderPreferences(configContext, "encode_config");
    if (config.storage != null) {
      // results stored under another config version are discarded
      Object defaultVersion = 1;
      // A missing version reads as 1, so a store with no version is also cleared and stamped with
      // 5.
      if (((Integer) config.storage.get("version", defaultVersion)).intValue() != 5) {
        // The clear wipes the whole preferences file, including the version, so the version must
        // be written after it.
        MiscUtils.getPrefsEditor(config.storage.context, config.storage.name).clear().commit();
        config.storage.put("version", Integer.valueOf(5));
        Logger.debug("KSCameraKit-HardwareEncodeTest", "version changed clear result");
        // The test file in the cache directory is removed together with the stored results.
        SingletonHolder.instance.getTestFile().delete();
      }
    }
    Boolean crashReported = EncodeTestConfig.SingletonHolder.instance.getCrashReported();
    // A crash flag that was never recorded counts as not crashed.
    boolean crashed = crashReported == null ? false : crashReported.booleanValue();
    // a test still marked as running means the process died during the test
    if (EncodeTestConfig.SingletonHolder.instance.isWaitTestStop() && !crashed) {
      // Marking the crash first means a later init sees crashed as true and does not log the same
      // failure again.
      EncodeTestConfig.SingletonHolder.instance.markCrashReported();
      MiscUtils.logEncodeFailure(new Exception("uncatched crash when testing"), EncodeTestConfig.SingletonHolder.instance.getTestWidth());
    }
  }

  public Integer getResolution() {
    return EncodeTestConfig.SingletonHolder.instance.getResolution();
  }

  public Boolean getOpenglSyncResult() {
    return EncodeTestConfig.SingletonHolder.instance.getOpenglSyncResult();
  }

  public File getTestFile() {
    return new File(context.getCacheDir(), "encode.mp4");
  }

  public Boolean getCrashReported() {
    return EncodeTestConfig.SingletonHolder.instance.getCrashReported();
  }

  /**
   * Returns true only when compatibility is recorded as true, the test width is above the stored
   * resolution, and the width is below the slow bound or no bound is set. For example, with
   * resolution 720 and width 1080, a slow bound of 0 gives true and a slow bound of 1080 gives
   * false.
   */
  public boolean isResolutionAdjustable() {
    if (EncodeTestConfig.SingletonHolder.instance.getHardwareEncodeCompatibility() != null && EncodeTestConfig.SingletonHolder.instance.getHardwareEncodeCompatibility().booleanValue()) {
      int slowResolution = EncodeTestConfig.SingletonHolder.instance.getSlowResolution();
      int resolution = EncodeTestConfig.SingletonHolder.instance.getResolution();
      int testWidth = EncodeTestConfig.SingletonHolder.instance.getTestWidth();
      if (testWidth > resolution && (slowResolution <= 0 || testWidth < slowResolution)) {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Runs the test when it has never produced a result. After a false result it retries while the
   * stored count is below 3, and a true result stops it.
   */
  public boolean shouldRunCompatibilityTest() {
    Boolean compatibility = getCompatibility();
    return compatibility == null || (!compatibility.booleanValue() && EncodeTestConfig.SingletonHolder.instance.getHardwareTestCount() < 3);
  }

  public boolean shouldRunOpenglTest() {
    // getOpenglSyncResult reads an absent result as false, so the attempt count alone decides the
    // first run.
    Boolean openglSyncResult = EncodeTestConfig.SingletonHolder.instance.getOpenglSyncResult();
    return openglSyncResult == null || (!openglSyncResult.booleanValue() && EncodeTestConfig.SingletonHolder.instance.getOpenglSyncTestCount() < 3);
  }

  public void setOpenglSyncDisabled(boolean disabled) {
    EncodeTestConfig.SingletonHolder.instance.setOpenglSyncDisabled(disabled);
  }

  public Boolean getCompatibility() {
    return EncodeTestConfig.SingletonHolder.instance.getHardwareEncodeCompatibility();
  }

  public void setAllowHardwareEncodeTest(boolean allow) {
    EncodeTestConfig.SingletonHolder.instance.setAllowHardwareEncodeTest(allow);
  }

  public void setTestWidth(int width) {
    EncodeTestConfig.SingletonHolder.instance.setTestWidth(width);
  }
}
