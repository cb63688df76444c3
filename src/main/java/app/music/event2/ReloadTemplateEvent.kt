package app.music.event2

/**
 * Asks the shoot screen to load the template's effect resources again (retry after a failure).
 */
class ReloadTemplateEvent
