/*
 * Gets callbacks from the hybrid manager after a package-list reply is handled or a new app config
 * is applied.
 */
package app.hybrid;

import app.yoda.config.HybridConfig;
import app.yoda.config.PackageUpdateResponse;

public interface ConfigUpdateListener {

  public void onPackageUpdate(@androidx.annotation.NonNull PackageUpdateResponse response);

  public void onAppConfigUpdate(@androidx.annotation.NonNull HybridConfig config);

}
