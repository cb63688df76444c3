package app;

/**
 * Build and flavour settings of the app. The values an Application fills in before start-up (debug,
 * package, version, ids, flavour) are plain fields with this build's values as defaults (the India
 * flavour); the other flags are constants of this phone build.
 */
public final class AppConfig {
    private AppConfig() {
    }

    // ---- Filled in by the Application before start-up ----

    /** Debug build: turns on debug overlays, test settings and stricter checks. */
    public static boolean debug = false;
    /** True for store builds. */
    public static boolean productionBuild = true;
    public static String packageName = "com.mvmaster.videomaker";
    public static int versionCode = 10094;
    /** Ends with {@link #versionCode}. */
    public static String versionName = "3.9.3.10094";
    public static String appId = "YOUR_APP_ID";
    public static String senderId = "YOUR_SENDER_ID";
    /** Authority of the app's FileProvider. */
    public static String fileProviderAuthority = packageName + ".fileprovider";
    /** "release", "alpha" or "debug". */
    public static String buildType = "release";

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getApplicationId() {
        return packageName;
    }

    // ---- Flavour: India (the default) or international, chosen at start by setFlavor ----

    public static final String INDIA = "india";
    public static final String INTERNATIONAL = "international";
    /** The flavour chosen, {@link #INDIA} or {@link #INTERNATIONAL}. */
    public static String flavor;
    public static boolean indiaBuild;
    public static boolean isIndiaVersion;
    public static boolean isInternational;
    public static boolean IS_INTERNATIONAL;
    public static boolean isOverseas;
    public static boolean overseas;
    public static boolean isGlobal;
    public static boolean isIntel;
    public static boolean isIntl;
    public static boolean isInternationalRelease;
    /** The India build offers the Indian languages besides English. */
    public static boolean multiLanguage;
    public static boolean hideLanguage;
    /** The India build shows the template tabs and home tabs. */
    public static boolean enableTemplateTabs;
    public static boolean isAlternateFlavor;

    static {
        setFlavor(INDIA);
    }

    /** Chooses the flavour: {@link #INTERNATIONAL}, or India for any other name. */
    public static void setFlavor(String name) {
        indiaBuild = !INTERNATIONAL.equals(name);
        flavor = indiaBuild ? INDIA : INTERNATIONAL;
        isIndiaVersion = indiaBuild;
        isInternational = !indiaBuild;
        IS_INTERNATIONAL = isInternational;
        isOverseas = isInternational;
        overseas = isInternational;
        isGlobal = isInternational;
        isIntel = isInternational;
        isIntl = isInternational;
        isInternationalRelease = isInternational;
        multiLanguage = indiaBuild;
        hideLanguage = !multiLanguage;
        enableTemplateTabs = indiaBuild;
        isAlternateFlavor = isInternational;
    }

    /** Notices carry a bit mask of the apps they are meant for. */
    public static final boolean supportAppFlag = true;
    public static final boolean isVideoMakerApp = true;
    public static final boolean isFullVersion = true;
    public static final boolean isNewPlatform = false;
    /** Tracking option handed to the attribution SDK at start. */
    public static final boolean trackingOption = false;

    // ---- Device class of this build: phones ----

    public static final boolean isTablet = false;
    public static final boolean isPad = isTablet;
    public static final boolean isLargeScreen = isTablet;

    // ---- Look and feature switches of this build ----

    public static final boolean useNewStyle = true;
    public static final boolean isNewHomeStyle = useNewStyle;
    public static final boolean isLightTheme = false;
    public static final boolean coloredButtons = useNewStyle;
    public static final boolean badgeBackgroundEnabled = true;
    public static final boolean isGridLayout = true;
    public static final boolean useStaggeredFeed = true;
    public static final boolean enableTemplateAvatar = true;
    public static final boolean useNewEditPageInMyProfile = true;
    public static final boolean PROFILE_V2_PUBLIC = true;
    public static final boolean useEventBus = true;
    public static final boolean useNewFlow = true;
    public static final boolean useAdDialogStyle = true;
    public static final boolean socialDisabled = false;
    /** Profile cards of other users stay read-only (no edit, no active time, no avatar tap). */
    public static final boolean isEnabled = false;
    /** Share bar and extra detail presenters. */
    public static final boolean isFeatureEnabled = true;
    public static final boolean isVideoDetailMode = false;
    public static final boolean detailStyleEnabled = true;
    public static final boolean hostPrivateDetailEnabled = true;
    public static final boolean isStatusBarEnabled = true;
    public static final boolean isFullScreen = false;
    public static final boolean isFullScreenDisabled = !isFullScreen;
    public static final boolean fullScreenDisabled = isFullScreenDisabled;
    public static final boolean isTopMenuDisabled = false;
    public static final boolean isBackgroundEnabled = true;
    public static final boolean hideNetworkError = false;
    public static final boolean cancelViewEnabled = true;
    public static final boolean closeViewConstraint = true;
    public static final boolean embeddedMode = false;
    /** Watermark sizes are checked to be positive. */
    public static final boolean skipSizeCheck = true;
    /** Deep links to templates are opened at once. */
    public static final boolean isAppReady = true;
}
