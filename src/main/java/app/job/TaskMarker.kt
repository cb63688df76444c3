/*
 * Declares a marker interface that has no members to implement.
 */
package app.job

internal interface TaskMarker
