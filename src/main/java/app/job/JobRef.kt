/*
 * Wraps exactly one JobNode in a reference whose handle field is read-only.
 */
package app.job

internal class JobRef constructor(@JvmField val handle: JobNode)
