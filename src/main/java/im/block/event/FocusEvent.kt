/*
 * Empty event posted when the message edit text gains focus.
 */
package im.block.event

class FocusEvent
