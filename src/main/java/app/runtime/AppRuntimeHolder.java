package app.runtime;

import android.content.Context;

import app.AppConfig;
import app.ApplicationHolder;
import app.runtime.config.ConfigReader;
import app.runtime.info.CommonInfoProvider;
import app.upgrade.UpgradeChecker;
import app.upgrade.UpgradeHandler;
import com.kwai.kanas.Kanas;

/**
 * Holds what the app's runtime hands to its SDK parts, once per process: the provider of the common
 * info (user, channel, device, app version) they put in their requests, the application context
 * and whether the build is a debug one.
 */
public class AppRuntimeHolder {

    /** The one holder of the process. */
    public static final class Holder {
        public static final AppRuntimeHolder INSTANCE = new AppRuntimeHolder();
    }

    private volatile CommonInfoProvider provider;

    /** The application the runtime runs in (ApplicationHolder, set at start); null before that. */
    public Context getContext() {
        return ApplicationHolder.application;
    }

    /** Whether this is a debug build. */
    public boolean isDebug() {
        return AppConfig.debug;
    }

    /** Throws IllegalStateException until setProvider has run. */
    public CommonInfoProvider getProvider() {
        CommonInfoProvider p = provider;
        if (p == null) {
            throw new IllegalStateException("AppRuntimeHolder: no common info provider set");
        }
        return p;
    }

    public void setProvider(CommonInfoProvider provider) {
        this.provider = provider;
    }

    /** The client-log SDK the runtime's parts report their stat events to. */
    public Kanas getEventTracker() {
        return Kanas.get();
    }

    /** The checker that keeps the SDK versions and prompts for their upgrades (one per process). */
    public UpgradeHandler getUpgradeChecker() {
        return UpgradeChecker.SingletonHolder.instance;
    }

    /** The runtime's shared parts. */
    public static final class Components {
        /** Holds the remote config the runtime's parts read (one per process). */
        public static final class ReporterHolder {
            private static final ConfigReader CONFIG = new ConfigReader();

            public static ConfigReader getConfigProvider() {
                return CONFIG;
            }
        }
    }
}
