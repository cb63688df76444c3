package app.reporter;

import app.runtime.AppRuntimeHolder;
import app.runtime.config.ConfigReader;
import app.upgrade.UpgradeChecker;
import com.app.core.v2.config.AppConfig;

/** The runtime parts the logging SDK reaches: the upgrade checker, the remote config and the log settings. */
public class Reporter {
    public static class InstanceHolder {
        public static final Reporter reporter = new Reporter();
    }

    private final AppConfig appConfig = new AppConfig();

    public UpgradeChecker getUpgradeChecker() {
        return UpgradeChecker.SingletonHolder.instance;
    }

    /** The process's remote config. */
    public ConfigReader getConfigSource() {
        return AppRuntimeHolder.Components.ReporterHolder.getConfigProvider();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }
}
