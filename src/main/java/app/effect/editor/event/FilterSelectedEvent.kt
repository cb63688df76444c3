/*
 * Posted by FilterSwitchConsumer with the chosen filter's id and directory name.
 */
package app.effect.editor.event

class FilterSelectedEvent(val filterId: Long, val dirName: String)
