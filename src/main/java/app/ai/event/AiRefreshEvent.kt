package app.ai.event

/**
 * 收到此事件时记录 Ai 关闭时间
 */
class AiRefreshEvent
