package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

// 悬浮窗
class PendantConfig constructor(@SerializedName("id") val pendantId: String,
                                @SerializedName("iconUrl") val iconUrl: String,
                                @SerializedName("h5Url") val pendantBizId: String,
                                @SerializedName("open") val isShowSuspend: Boolean,
                                @SerializedName("width") val iconWidth: Int,
                                @SerializedName("height") val iconHeight: Int)
