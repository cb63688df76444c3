package app.editor.markers

/** Posted on the edit session's bus to take the quote, its subtitles and recordings off again. */
class QuoteResetEvent
