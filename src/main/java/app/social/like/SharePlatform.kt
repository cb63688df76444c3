/*
 * Lists share targets. Their ordinals are sent as shareChannel, so the order matters.
 */
package app.social.like

enum class SharePlatform {
    UNKNOWN,
    WHATSAPP,
    INSTGRAM,
    FACEBOOK,
}
