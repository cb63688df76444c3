package app.editor.markers

/**
 * Posted on the default EventBus when the export button was tapped (the interstitial ad presenter logs it and may show an ad). Carries no data.
 */
class ExportClickEvent
