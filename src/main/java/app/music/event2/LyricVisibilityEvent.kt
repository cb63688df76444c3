/*
 * Carries the show-or-hide lyrics choice from the menu toggle.
 */
package app.music.event2

class LyricVisibilityEvent(val lyricVisible: Boolean)
