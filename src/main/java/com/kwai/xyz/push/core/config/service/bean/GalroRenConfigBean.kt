/*
 * Holds push frequency-control settings parsed from JSON by Gson. They cover a cap on the number
 * of messages, the minimum interval between shown pushes, and a silence window given by begin and
 * end values. They also set the local queue size and the limits for fetching recent offline
 * message ids. Each field falls back to its default when the JSON leaves it out or the object is
 * built without arguments.
 */
package com.kwai.xyz.push.core.config.service.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class GalroRenConfigBean(
        /**
        短时间内最大接收消息总数
         */
        @SerializedName("maxTotalCount")
        val maxTotalCount: Int = 9,

        /**
        两次展示推送消息的最小间隔
         */
        @SerializedName("minPushInterval")
        val minPushInterval: Long = 300,

        /**
        不接受消息的时间段，起始时间
         */
        @SerializedName("silenceTimeBegin")
        val silenceTimeBegin: Int = 0,

        /**
        不接受消息的时间段，结束时间
         */
        @SerializedName("silenceTimeEnd")
        val silenceTimeEnd: Int = 8,

        /**
        本地消息队列的最大长度
         */
        @SerializedName("localQueueCapacity")
        val localQueueCapacity: Int = 15,

        /**
        最多可以拉取的最近离线消息id数量
         */
        @SerializedName("fallbackTotalCount")
        val fallbackTotalCount: Int = 50,

        /**
        最近离线消息边界值，即从最大消息id开始向前追溯的数量
         */
        @SerializedName("fallbackRangeCount")
        val fallbackRangeCount: Int = 5

) {

    /**
     * Spells out all seven fields in declaration order, so a new field must be added here by hand
     * or it will not appear in logs.
     */
    override fun toString(): String {
        return "GalroRenConfigBean(maxTotalCount=$maxTotalCount, minPushInterval=$minPushInterval, " +
                "silenceTimeBegin=$silenceTimeBegin, silenceTimeEnd=$silenceTimeEnd, " +
                "localQueueCapacity=$localQueueCapacity, fallbackTotalCount=$fallbackTotalCount, " +
                "fallbackRangeCount=$fallbackRangeCount)"
    }
}
