package app.push.callback

/**
 * Marker interface with no members; implementing it requires no methods.
 */
interface PushListener
