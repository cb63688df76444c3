package app.core.base.v2.config;

/** The app's identity as the SDK parts send it: user, channel, product name and device id. */
public interface AppConfig {
    /** The logged-in user's id, as text. */
    String getUid();

    /** Release channel. */
    String getC();

    /** Product name. */
    String getKpn();

    /** Device id. */
    String getDid();

    /** The app's id with the SDK services; IM falls back to it for its device ids. */
    String getAppId();
}
