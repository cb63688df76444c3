/*
 * Named marker object whose string form is exactly its name.
 */
package app.job.state

internal class Symbol(@JvmField val name: String) {
    override fun toString(): String {
        return name
    }
}
