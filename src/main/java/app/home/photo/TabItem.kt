/*
 * Pairs a tab id with its title; tabId is a plain JVM field.
 */
package app.home.photo

class TabItem(
    @JvmField val tabId: Int,
    val title: String
)
