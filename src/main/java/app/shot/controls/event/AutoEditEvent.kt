package app.shot.controls.event

/**
 * Asks the shoot screen to finish recording and open the editor, as the Next button does.
 */
class AutoEditEvent
