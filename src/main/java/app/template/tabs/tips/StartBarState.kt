/*
 * Context shared by the search-entry presenters: the host activity and the flag for the prev
 * button.
 */
package app.template.tabs.tips

import app.BaseActivity

class StartBarState(val entry: BaseActivity, val showStartButton: Boolean)
