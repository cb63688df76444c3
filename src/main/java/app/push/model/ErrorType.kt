package app.push.model

/**
 * The value string is sent as errType when errors are reported.
 */
enum class ErrorType(val value: String) {
    // 解析消息的时候 intent 为空
    EMPTY_INTENT("intent"),

    // 没有通知服务
    NOTIFICATION_SERVICE("notification_service"),

    // 消息处理的时候异常
    EXCEPTION("exception"),

    // 数据库插入失败
    INSERT_FAILED("insert_failed")
}
