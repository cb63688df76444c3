/*
 * Startup task that restores the saved app config and hybrid package map from preferences into the
 * manager. A stored config is applied only when no config is set yet or the current one is
 * degraded, and then listeners are told. The package map is always replaced by the stored map, or
 * by an empty map when none can be read.
 */
package app.hybrid;

import app.yoda.config.HybridConfig;
import app.yoda.config.HybridPackageInfo;

import com.kwai.yoda.YodaBridge;

import java.util.Map;

public class ConfigLoadTask implements Runnable {

    public final HybridManagerImpl manager;

    public ConfigLoadTask(HybridManagerImpl manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        HybridConfig localBizConfig = null;
        try {
            localBizConfig = HybridPrefs.readObject(manager.context, "key_biz_config", HybridConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final HybridConfig bizConfig = localBizConfig;
        // The check-and-set runs under the bridge's config lock, the same lock checkBizUpdate
        // holds when it applies a config from the server.
        synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
            HybridConfig appConfigParams = manager.getAppConfigParams();
            if ((appConfigParams == null || appConfigParams.mDegraded) && bizConfig != null) {
                manager.setAppConfigParams(bizConfig);
                for (ConfigUpdateListener listener : manager.listeners) {
                    if (listener != null) {
                        listener.onAppConfigUpdate(bizConfig);
                    }
                }
            }
        }

        Map<String, HybridPackageInfo> localHybridConfigMap = HybridPrefs
                .readMap(manager.context, "key_hybrid_config", String.class,
                        HybridPackageInfo.class);
        manager.setHybridConfigMap2(localHybridConfigMap);
    }
}
