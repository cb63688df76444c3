/*
 * An open DisposableViewModel subclass that adds no members of its own.
 */
package app.settings.local

open class LocalSettings : DisposableViewModel()
