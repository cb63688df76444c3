/*
 * Data event holding one isOk flag, with value-based equality.
 */
package app.zao.effect.event

data class ZaoPrivacyEvent(val isOk: Boolean)
