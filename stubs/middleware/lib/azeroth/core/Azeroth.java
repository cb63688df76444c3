// Stand-in for the Azeroth middleware SDK (shared app parameters for the vendor's SDKs), which no
// registry serves. It only holds the common parameters the app gives it; until init() has run,
// getCommonParams() refuses, as the real SDK does before it is set up.
package middleware.lib.azeroth.core;

public final class Azeroth {

    /** The app-wide parameters the ad library reads when it sets itself up and asks for its config. */
    public interface CommonParams {
        String getProductName();

        String getDeviceId();

        boolean isDebug();

        String getLanguage();

        String getManufacturerAndModel();

        String getSysRelease();

        String getVersion();

        String getAppVersion();

        String getChannel();

        String getCountryIso();
    }

    private static final Azeroth INSTANCE = new Azeroth();

    private CommonParams commonParams;

    private Azeroth() {
    }

    public static Azeroth get() {
        return INSTANCE;
    }

    public Azeroth init(CommonParams params) {
        this.commonParams = params;
        return this;
    }

    public CommonParams getCommonParams() {
        if (commonParams == null) {
            throw new IllegalStateException("Azeroth is not initialised");
        }
        return commonParams;
    }
}
