/*
 * Holds one page-show event as final fields set once by the constructor, which stores all nine
 * arguments as given, with no checks or defaults.
 */
package azeroth.sdk.middleware.core.logger;

/**
 * The built PageShowLog: plain fields read by the EventLogger that sends it.
 */
public class PageShowLogImpl extends PageShowLog {
    public final String name;
    public final String identity;
    public final String params;
    public final String details;
    /**
     * Boxed, so an unknown duration can stay null instead of becoming zero.
     */
    public final Long createDuration;
    /**
     * Status, actionType and pageType hold names of constants as strings, and nothing here checks
     * that such constants exist.
     */
    public final String status;
    public final String actionType;
    public final String pageType;
    public final LogCommonParams commonParams;

    public PageShowLogImpl(String name, String identity, String params, String details, Long createDuration, String status, String actionType, String pageType, LogCommonParams commonParams) {
        this.name = name;
        this.identity = identity;
        this.params = params;
        this.details = details;
        this.createDuration = createDuration;
        this.status = status;
        this.actionType = actionType;
        this.pageType = pageType;
        this.commonParams = commonParams;
    }
}
