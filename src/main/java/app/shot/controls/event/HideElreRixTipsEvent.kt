package app.shot.controls.event

/**
 * Hides the magic-face hint bubble of the shoot screen.
 */
class HideElreRixTipsEvent
