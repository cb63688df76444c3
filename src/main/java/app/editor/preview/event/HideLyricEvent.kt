package app.editor.preview.event

/** Posted on the edit session's bus to switch the lyric subtitles off. */
class HideLyricEvent
