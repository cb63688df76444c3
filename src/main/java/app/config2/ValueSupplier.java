package app.config2;

/** The values of the log config a log upload sends: product, app name, channel and device. */
public class ValueSupplier {
    private final LogConfig config;

    public ValueSupplier(LogConfig config) {
        this.config = config;
    }

    public String productId() {
        return config.productId;
    }

    public String appName() {
        return config.appName;
    }

    public String channel() {
        return config.channel;
    }

    public String deviceId() {
        return config.getDeviceId();
    }
}
