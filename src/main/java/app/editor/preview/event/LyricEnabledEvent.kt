package app.editor.preview.event

/** Posted on the edit session's bus when the lyric subtitles are switched on. */
class LyricEnabledEvent
