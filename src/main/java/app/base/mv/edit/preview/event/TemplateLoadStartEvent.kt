package app.base.mv.edit.preview.event

/**
 * Posted on the EventBus when the edit screen starts loading a template's elements and resources.
 */
class TemplateLoadStartEvent
