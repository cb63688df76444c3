/*
 * Lets Room store a PushChannel as its integer value and read it back.
 */
package app.push.db

import androidx.room.TypeConverter
import app.push.model.PushChannel

/**
 * 推送消息渠道（数字）转换
 */
class PushStatusConverter {

    @TypeConverter
    fun toValue(channel: PushChannel) = channel.value

    @TypeConverter
    fun fromValue(value: Int): PushChannel {
        // Any stored int that matches no channel's value becomes UNKNOWN instead of failing the
        // read.
        return PushChannel.values().firstOrNull { it.value == value } ?: PushChannel.UNKNOWN
    }
}
