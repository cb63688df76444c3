/*
 * Empty interface that declares no members.
 */
package app.pendant

interface PendantListener
