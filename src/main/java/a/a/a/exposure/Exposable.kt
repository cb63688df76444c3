/*
 * Exposable items supply the id under which their exposure state is kept and looked up.
 */
package a.a.a.exposure

interface Exposable {

  val exposureId: String?
}
