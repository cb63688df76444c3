package app.ad.api

/**
 * 原生广告的媒体素材比例。
 */
enum class MediaAspectRatio {

    /** 媒体内容宽高比未知。该值为原生广告加载选项使用的默认值。 */
    Unknown,

    /** 请求使用任何宽高比。 */
    Any,

    /** 横向广告媒体内容。 */
    Landscape,

    /** 纵向广告媒体内容。 */
    Portrait,

    /** 1:1 正方形广告媒体内容。 */
    Square

}
