/*
 * Carries the identifying fields of one push message for logging, serialized by Gson; note that
 * channelId is written under the JSON key "channel".
 */
package com.kwai.xyz.push.core.logger.service.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class XMessageLogInfo(
        @SerializedName("messageId")
        val messageId: Long = -1,
        @SerializedName("channel")
        val channelId: Int,
        @SerializedName("messageType")
        val messageType: Int,
        @SerializedName("businessId")
        val businessId: Int,
        @SerializedName("serverKey")
        val serverKey: String? = null)
