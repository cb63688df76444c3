package app.hybrid;

import app.yoda.config.HybridConfig;
import app.yoda.config.PackageUpdateResponse;

/**
 * HybridManagerImpl calls these only after a package list or app config has been applied.
 */
public interface ConfigUpdateListener {

  public void onPackageUpdate(@y.a.a_2 PackageUpdateResponse response);

  public void onAppConfigUpdate(@y.a.a_2 HybridConfig config);

}
