package app.shot.controls.event

/**
 * Shows the magic-face hint bubble of the shoot screen again.
 */
class ShowElreRixTipsEvent
