/*
 * Takes a Long position at construction but exposes no property holding it.
 */
package app.music.event

class PositionEvent(position: Long)
