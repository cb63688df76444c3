/*
 * Pairs a tab type code, matched in createTabs, with its display title.
 */
package a.a.a.p1.followtabs

internal class TabItem(val type: Int, val title: String)
