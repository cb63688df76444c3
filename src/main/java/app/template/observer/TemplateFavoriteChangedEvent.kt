package app.template.observer

import app.model2.MvTemplate

/**
 * Event posted when the favorite state of a template changed.
 */
class TemplateFavoriteChangedEvent(val model: MvTemplate)
