/*
 * An immutable event holding one boolean, enabled, exposed as a Java field.
 */
package app.video.flags

class UserNameVisibilityEvent(@JvmField val enabled: Boolean)
