package app;

/**
 * The build's application id and version, as the manifest declares them; sent in the request
 * headers.
 */
public final class MvBuildConfig {
    public static final String APPLICATION_ID = "app.mv";
    public static final String VERSION_NAME = "3.9.3.10094";
    public static final int VERSION_CODE = 10094;

    private MvBuildConfig() {
    }
}
