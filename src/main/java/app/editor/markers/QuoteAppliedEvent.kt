package app.editor.markers

/** Posted on the edit session's bus when a quote with text is laid over the video. */
class QuoteAppliedEvent
