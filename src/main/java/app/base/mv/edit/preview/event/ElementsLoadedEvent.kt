package app.base.mv.edit.preview.event

/**
 * Posted on the EventBus when the element models of the edit screen are built (posted whether the build succeeded or not).
 */
class ElementsLoadedEvent
