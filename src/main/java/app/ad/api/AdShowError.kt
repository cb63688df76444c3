package app.ad.api

/**
 * 广告展示错误。
 */
enum class AdShowError {

    /**
     * 内部错误。
     */
    InternalError,

    /**
     * 广告被重复使用。
     */
    AdReused,

    /**
     * 需要展示的广告还未就绪。
     */
    NotReady,

    /**
     * 应用不在前台。
     */
    AppNotForeground

}
