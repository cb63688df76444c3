package app.push.model

/**
 * push sdk 默认通知 channel
 */
enum class NotifyChannel(val value: String) {
    /**
     * This is the only channel, and its value is the channel id string.
     */
    DEFAULT("default_push_sdk_notify_channel")
}
