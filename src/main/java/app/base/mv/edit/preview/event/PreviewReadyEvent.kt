package app.base.mv.edit.preview.event

/**
 * Posted on the EventBus when the edit screen's preview has been rebuilt and is ready.
 */
class PreviewReadyEvent
