package app.editor.markers

/**
 * Posted on the default EventBus when the preview's controls (watermark, progress, outline) are to be hidden. Carries no data.
 */
class HidePreviewOverlayEvent
