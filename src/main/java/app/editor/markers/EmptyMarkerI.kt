/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package app.editor.markers

class EmptyMarkerI
