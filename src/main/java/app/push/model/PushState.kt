/*
 * Names each stage a push message can reach. PushLogger sends the string both as the feedback
 * status and as the Kanas action.
 */
package app.push.model

enum class PushState(val state: String) {
    INVALID("PUSH_INVALID"),  // 无效的push消息
    RECEIVED("PUSH_RECEIVED"),
    DUPLICATED("PUSH_DUPLICATED"),
    WAIT_SHOW("PUSH_WAIT_SHOW"),
    EXPIRED("PUSH_EXPIRED"),
    OVERFLOW("PUSH_OVERFLOW"),
    NOT_LOGIN("PUSH_NOT_LOGIN"),
    FALLBACK_CONTROL("PUSH_FALLBACK_CONTROL"),
    FREQ_CONTROL("PUSH_FREQ_CONTROL"),
    INTERCEPTED_AND_STOP("PUSH_INTERCEPTED_AND_STOP"),
    INTERCEPTED_AND_SHOW_BY_BUSINESS("PUSH_INTERCEPTED_AND_SHOW_BY_BUSINESS"),
    /**
     * The string here is PUSH_AUTH_NOTIFIED, not one derived from the constant's name.
     */
    NO_PERMISSION("PUSH_AUTH_NOTIFIED"),

    // 推送消息已经在通知中心展示
    NOTIFIED("PUSH_NOTIFIED"),

    // 通知被点击
    CLICKED("PUSH_CLICKED"),

    // 消息处理异常
    ERROR("PUSH_ERROR")
}
