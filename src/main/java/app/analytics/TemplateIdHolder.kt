/*
 * Holds the last template id process-wide; null until a caller sets it.
 */
package app.analytics

object TemplateIdHolder {

  var lastTemplateId: Long? = null

}
