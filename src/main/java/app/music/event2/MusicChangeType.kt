/*
 * Kinds of music change: REMOVE hides lyric views, REPLACE reloads them.
 */
package app.music.event2

enum class MusicChangeType {
    REMOVE,
    REPLACE
}
