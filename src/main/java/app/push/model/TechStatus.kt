/*
 * Kinds of technical failure; PushTechLogger.logTechStatus uses each string as the Kanas event
 * action.
 */
package app.push.model

/**
 * push sdk 技术指标状态
 */
enum class TechStatus(val state: String) {
    DB_ERROR("PUSH_TECH_DB_ERROR"),
    NETWORK_ERROR("PUSH_TECH_NETWORK_ERROR"),
    MI_INIT_FAILED("PUSH_TECH_MI_INIT_FAILED"),
    MI_NO_PERMISSION("PUSH_TECH_MI_NO_PERMISSION"),
    IMAGE_LOAD_FAILED("PUSH_TECH_IMAGE_LOAD_FAILED"),
    MESSAGE_PARSE_FAILED("PUSH_TECH_MESSAGE_PARSE_FAILED"),
    REGISTER_ERROR("PUSH_TECH_REGISTER_ERROR")
}
