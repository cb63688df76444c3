/*
 * Reloads the saved map of business id to version (preferences key key_biz_version) into the
 * manager's bizVersions as a ConcurrentHashMap; readMap gives an empty map when nothing readable
 * is stored.
 */
package app.hybrid;

import java.util.concurrent.ConcurrentHashMap;

public class BizVersionLoadTask implements Runnable {

  public final HybridManagerImpl manager;

  public BizVersionLoadTask(HybridManagerImpl manager){
    this.manager = manager;
  }

  @Override
  public void run() {
    manager.bizVersions = new ConcurrentHashMap<>(HybridPrefs
                .readMap(manager.context, "key_biz_version", String.class, Integer.class));
    if (manager.bizVersions == null) {
      manager.bizVersions = new ConcurrentHashMap<>();
    }
  }
}
