package app.shot.controls.events

/**
 * Posted when the shutter container of the dynamic-photo shoot screen is tapped.
 */
class ShotContainerClickEvent
