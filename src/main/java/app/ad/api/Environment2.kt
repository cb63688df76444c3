/*
 * Two-valued switch between a development setting and the online one.
 */
package app.ad.api

/**
 * 环境：开发环境或线上环境。
 */
enum class Environment2 {
    Debug, Online
}
