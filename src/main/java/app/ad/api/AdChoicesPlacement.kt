package app.ad.api

/**
 * 设置原生广告的 AdChoices 概览位置。
 */
enum class AdChoicesPlacement {
    /**
     * Declaration order sets the ordinals, so reordering changes any ordinal-based mapping.
     */
    TopLeft, TopRight, BottomRight, BottomLeft
}
