/*
 * Holds one tab's id, name, column count and badge; the badge defaults to 0.
 */
package app.template.tabs2

data class TemplateTabItem(
    val tabId: Int,
    val tabName: String,
    val column: Int,
    val badge: Int = 0
) {
    override fun toString(): String {
        return "TemplateTabItem(mTabId=$tabId, mTabName=$tabName, mColumn=$column, badge=$badge)"
    }
}
