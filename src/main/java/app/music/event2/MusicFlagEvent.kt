/*
 * Event object carrying a single boolean enabled flag to subscribers.
 */
package app.music.event2

class MusicFlagEvent(val enabled: Boolean)
