package app.shot.controls.event

/**
 * Posted when the shutter area of the shoot screen is tapped.
 */
class ShotLayoutClickEvent
