/*
 * EventBus message that GarmeDorFragment posts with true after a data change and false after an
 * error.
 */
package app.garmedor.event

class GarmeDorVisibilityEvent(val visible: Boolean)
