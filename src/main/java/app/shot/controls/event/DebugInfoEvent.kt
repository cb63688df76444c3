package app.shot.controls.event

/**
 * Turns on the shoot debug overlay: the camera's debug text is shown from then on.
 */
class DebugInfoEvent
