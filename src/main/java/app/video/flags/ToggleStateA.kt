package app.video.flags

class ToggleStateA(@JvmField val enabled: Boolean)
