/*
 * Holds one read-only Boolean that is set once through the constructor.
 */
package app.editor.markers

class FlagHolder(
        val enabled: Boolean
)
