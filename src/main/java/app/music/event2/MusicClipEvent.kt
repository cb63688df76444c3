/*
 * Data-free event posted after a crop so lyric views re-seek.
 */
package app.music.event2

class MusicClipEvent
