/*
 * Holds one process-wide making id, null until a caller sets it.
 */
package app.analytics

object MakingIdHolder {

  var makingId: Long? = null
}
