package app.template.callback

/**
 * Marker interface.
 */
interface TemplateMarker
