package app.core.video.clip.config;

/**
 * Process-wide registry of the config provider the host app registers for the clip SDK. Until
 * one is registered getProvider returns null, and the benchmark does not start.
 */
public class ProviderRegistry {

    public static class InstanceHolder {
        public static final ProviderRegistry instance = new ProviderRegistry();
    }

    private volatile ConfigProvider provider;

    public ConfigProvider getProvider() {
        return provider;
    }

    public void setProvider(ConfigProvider provider) {
        this.provider = provider;
    }
}
