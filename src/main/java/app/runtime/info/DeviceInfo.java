package app.runtime.info;

/** The device and app details the SDK parts send with their requests. */
public interface DeviceInfo {
    /** Platform of the client, e.g. "ANDROID_PHONE". */
    String getKpf();

    /** Device model. */
    String getMod();

    /** System name and version. */
    String getSys();

    /** App version name. */
    String getAppVer();

    /** SDK protocol version. */
    String getVer();

    String getLanguage();

    String getCountryCode();

    String getLon();

    String getLat();
}
