/*
 * Caches the processor count once, when the object loads, and reads system properties on demand.
 */
package app.job.state

internal object SystemProps {
    @JvmField
    internal val cpuCount = Runtime.getRuntime().availableProcessors()

    /**
     * A SecurityException becomes null, so callers cannot tell a denied key from an absent one.
     */
    @JvmStatic
    fun getSystemProperty(key: String): String? = try { System.getProperty(key) } catch (e: SecurityException) { null }

}
