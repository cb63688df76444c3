/*
 * A singleton prefetcher that sets itself as its own delegate and installs a PrefetchEventHandler
 * as its listener. start resolves a rate config, then init picks the matching PrefetchSpec under
 * lock, applies per-network preload settings through updatePreload and hands the spec to setup.
 * updatePreload and refresh can be called again with a new network type, and addDataSources fills
 * in missing progressive sizes from the spec before queuing.
 */
package app.prefetch;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.device.PushUtils;
import app.prefetch.config.PrefetchSpec;
import app.prefetch.config.PrefetchSpecList;
import app.prefetch.config.VodAdaptiveConfig;
import app.prefetch.listener.PrefetchEventHandler;
import app.prefetch.source.DataSource;
import app.prefetch.source.ProgressiveSource;
import app.runtime.AppRuntimeHolder.Components.ReporterHolder;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

public class Prefetcher extends BasePrefetcher implements BasePrefetcher.Delegate {


    /**
     * Holder class, so the instance is created when PrefetcherHolder is first initialized.
     */
    public static class PrefetcherHolder{
        public static Prefetcher instance = new Prefetcher();
    }
    public PrefetchSpec currentSpec;
    /**
     * Guards currentSpec in init and applyPreloadSize.
     */
    public Object lock = new Object();
    /**
     * refresh casts this to Prefetcher, so any other Delegate would fail there.
     */
    public BasePrefetcher.Delegate successor;
    public PrefetchEventHandler listener = new PrefetchEventHandler();
    public Prefetcher() {
        super();
        super.stateLock.lock();
        super.prefetchListener = listener;
        super.stateLock.unlock();

        super.stateLock.lock();
        super.delegate = this;
        super.stateLock.unlock();
    }

    /**
     * Parses the "ksvodplayer" JSON's config.vodAdaptive string with Gson to get the rate config.
     * A parse error is logged and, like an empty result, falls back to the shared
     * VodAdaptiveConfig, which is created on first need. It always initialises with spec type 0.
     */
    public boolean start(Context context, PrefetchConfig.ConfigSource configSource) {
        String config = ReporterHolder.getConfigProvider().getConfig("ksvodplayer");

        String cacheConfig = null;
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject configJson = new JSONObject(config);
                JSONObject jsonObject = configJson.optJSONObject("config");
                if (jsonObject != null && jsonObject.has("vodAdaptive")) {
                    String vodAdaptive = jsonObject.getString("vodAdaptive");
                    VodAdaptiveConfig adaptiveConfig = new Gson().fromJson(vodAdaptive, VodAdaptiveConfig.class);
                    if (adaptiveConfig != null) {
                        cacheConfig = adaptiveConfig.getRateConfig();
                    }
                }
            } catch (JSONException | JsonParseException e) {
                PrefetchLog.error("KSVpPrefetcher", "ERROR! Azeroth Config JSONException:", e);
            }
        }

        if (TextUtils.isEmpty(cacheConfig)) {
            if (VodAdaptiveConfig.instance == null) {
                VodAdaptiveConfig.instance = new VodAdaptiveConfig();
            }
            cacheConfig = VodAdaptiveConfig.instance.getRateConfig();
        }

        return init(context, 0, configSource, cacheConfig);
    }

    /**
     * A non-positive concurrent limit pauses an available prefetcher; this includes -1, used when
     * there is no spec. A positive limit updates preloadMs, only if that value is positive, and
     * concurrentLimit, then unpauses. Before the prefetcher is available, the values are only
     * stored in currentSpec.
     */
    public void updatePreload(int netType) {
        long preloadMs = -1;
        int conCurrentLimit = -1;
        if (currentSpec != null) {
            preloadMs = currentSpec.getPreloadMs(netType);
            conCurrentLimit = currentSpec.getConcurrentLimit(netType);
        }

        if (super.isAvailable()) {
            if (conCurrentLimit > 0) {
                super.stateLock.lock();
                try {
                    // Availability is tested again under the lock because the earlier check was
                    // made without it.
                    if (!super.isAvailable()) {
                        PrefetchLog.error("KSPrefetcher", "updatePreloadMs failed,please call init make KSPrefetcher avaiable");
                    } else if (preloadMs > 0L) {
                        config.preloadMs = preloadMs;
                        PrefetchLog.debug("KSPrefetcher", String.format("updatePreloadMs:%d", config.preloadMs));
                    } else {
                        PrefetchLog.error("KSPrefetcher", "updatePreloadMs failed, preloadMs should > 0");
                    }
                } finally {
                    super.stateLock.unlock();
                }

                super.stateLock.lock();
                try {
                    if (!super.isAvailable()) {
                        PrefetchLog.error("KSPrefetcher", "updateConCurrentLimit failed,please call init make KSPrefetcher avaiable");
                    } else if (conCurrentLimit > 0 && conCurrentLimit < config.queueLimit) {
                        // Accepted limits run from 1 to queueLimit - 1 and are capped at 5, so
                        // with queueLimit 12 a limit of 8 becomes 5 and 12 is rejected.
                        conCurrentLimit = conCurrentLimit > 5 ? 5 : conCurrentLimit;
                        config.concurrentLimit = conCurrentLimit;
                        // Wakes one thread waiting on taskCondition so that it sees the new limit.
                        taskCondition.signal();
                        PrefetchLog.debug("KSPrefetcher", String.format("updateConCurrentLimit:%d", conCurrentLimit));
                    } else {
                        PrefetchLog.error("KSPrefetcher", String.format("updateConCurrentLimit failed, concurrentLimit should be lower than %d", config.queueLimit));
                    }
                } finally {
                    super.stateLock.unlock();
                }
                super.setPaused(false);
            } else {
                super.setPaused(true);
            }
        } else if (currentSpec != null && conCurrentLimit > 0) {
            currentSpec.concurrentLimit = conCurrentLimit;
            currentSpec.preloadMs = preloadMs;
        }
    }

    /**
     * Walks the successor chain, updating each prefetcher with the same network type.
     */
    public void refresh(int netType) {
        updatePreload(netType);
        if (successor != null) {
            ((Prefetcher) successor).refresh(netType);
        }
    }

    public boolean init(Context context, int type, PrefetchConfig.ConfigSource configSource,
                        String cacheConfig) {

        synchronized (lock) {
            // The first spec whose type matches is used, and a missing list or no match falls back
            // to a default PrefetchSpec.
            PrefetchSpecList specList = ReporterHolder.getConfigProvider().getConfig("ksPrefetch", PrefetchSpecList.class);
            PrefetchSpec prefetchSpec = null;

            if (specList != null && specList.configs != null) {
                for (PrefetchSpec spec : specList.configs) {
                    if (spec.type == type) {
                        prefetchSpec = spec;
                        break;
                    }
                }
            }

            currentSpec = prefetchSpec != null ? prefetchSpec : new PrefetchSpec();

            int netType = PushUtils.getNetworkType2(context.getApplicationContext());
            // If the prefetcher is not yet available, this writes the network-specific values into
            // currentSpec before setup receives it.
            updatePreload(netType);

            currentSpec.setSource(configSource);
            currentSpec.setRateConfig(cacheConfig);

            PrefetchLog.info("KSVpPrefetcher", "init type:" + type + ",preloadDataSize:" + currentSpec.getPreloadMs(netType));
        }

        return super.setup(currentSpec, context);
    }

    /**
     * Only type 1 sources, treated as ProgressiveSource, get a size, and only while context is
     * set. A positive dataSize is kept; otherwise the spec's preload size for the current network
     * type is written in.
     */
    public final void applyPreloadSize(DataSource ds) {
        Context ctx = context;
        if (ds.getType() == 1 && ctx != null) {
            ProgressiveSource pds = (ProgressiveSource) ds;
            int netType = PushUtils.getNetworkType2(ctx);
            if (pds.dataSize <= 0) {
                synchronized (lock) {
                    pds.dataSize = currentSpec.getPreloadDataSize(netType);
                }
            }
        }
    }

    @Override
    public boolean addDataSources(@NonNull List<DataSource> datasources) {
        // Sizes are filled in before the list reaches the base class.
        for (DataSource ds : datasources) {
            applyPreloadSize(ds);
        }

        return super.addDataSources(datasources);
    }

}
