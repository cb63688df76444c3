package app.video.flags

class ToggleStateB(@JvmField val enabled: Boolean)
