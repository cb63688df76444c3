package app.music.event2

/**
 * Posted when the template's effect and music are loaded and applied on the shoot screen.
 */
class TemplateLoadedEvent
