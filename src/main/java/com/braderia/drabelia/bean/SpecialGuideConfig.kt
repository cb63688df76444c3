package com.braderia.drabelia.bean

import d.k.f.d0.c

class SpecialGuideConfig {
    @c("enable")
    var enable: Boolean = false

    @SpecialGuideType
    @c("guideType")
    var guideType: Int = 0

    @SpecialGuideJumpType
    @c("jumpType")
    var jumpType = SpecialGuideJumpType.GP

    /**
     * Five seconds unless the config sets another value.
     */
    @c("fullScreenCountDownSecond")
    var fullScreenCountDownSecond = 5

    @c("intervalHour")
    var intervalHour: Int? = null

    @c("downloadUrl")
    var downloadUrl: String? = null

    @c("packageName")
    var packageName: String? = null

    @c("dialogTitle")
    var dialogTitle: String? = null

    @c("dialogBannerUrl")
    var dialogBannerUrl: String? = null

    @c("fullScreenBannerUrl")
    var fullScreenBannerUrl: String? = null

    @c("dialogContent")
    var dialogContent: String? = null

    @c("dialogActionText")
    var dialogActionText: String? = null

    /**
     * Needs a package name. Fullscreen guides need a banner URL, other types need action text, and
     * WEB jumps need a download URL.
     */
    fun isValid() = (if (guideType == SpecialGuideType.FULLSCREEN) !fullScreenBannerUrl.isNullOrEmpty() else !dialogActionText.isNullOrEmpty()) &&
        (if (jumpType == SpecialGuideJumpType.WEB) !downloadUrl.isNullOrEmpty() else true) &&
        !packageName.isNullOrEmpty()
}
