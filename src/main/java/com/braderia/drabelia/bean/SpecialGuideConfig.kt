/*
 * Gson-mapped special-guide settings: guide and jump types, a countdown, an interval, a target
 * package, and dialog or full-screen texts and banners. isValid decides, by type, which fields
 * must be present.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class SpecialGuideConfig {
    @SerializedName("enable")
    var enable: Boolean = false

    /**
     * This is a plain Int, and the source-only annotation checks nothing at run time, so any
     * number can arrive from JSON.
     */
    @SpecialGuideType
    @SerializedName("guideType")
    var guideType: Int = 0

    @SpecialGuideJumpType
    @SerializedName("jumpType")
    var jumpType = SpecialGuideJumpType.GP

    /**
     * Keeps 5 when the JSON leaves it out, because the field initializer runs in the no-argument
     * constructor.
     */
    @SerializedName("fullScreenCountDownSecond")
    var fullScreenCountDownSecond = 5

    @SerializedName("intervalHour")
    var intervalHour: Int? = null

    @SerializedName("downloadUrl")
    var downloadUrl: String? = null

    @SerializedName("packageName")
    var packageName: String? = null

    @SerializedName("dialogTitle")
    var dialogTitle: String? = null

    @SerializedName("dialogBannerUrl")
    var dialogBannerUrl: String? = null

    @SerializedName("fullScreenBannerUrl")
    var fullScreenBannerUrl: String? = null

    @SerializedName("dialogContent")
    var dialogContent: String? = null

    @SerializedName("dialogActionText")
    var dialogActionText: String? = null

    /**
     * For example, a DIALOG guide with a WEB jump needs dialogActionText, downloadUrl and
     * packageName, while a FULLSCREEN guide with a GP jump needs only fullScreenBannerUrl and
     * packageName. Any guideType other than FULLSCREEN takes the dialog branch.
     */
    fun isValid() = (if (guideType == SpecialGuideType.FULLSCREEN) !fullScreenBannerUrl.isNullOrEmpty() else !dialogActionText.isNullOrEmpty()) &&
        (if (jumpType == SpecialGuideJumpType.WEB) !downloadUrl.isNullOrEmpty() else true) &&
        !packageName.isNullOrEmpty()
}
