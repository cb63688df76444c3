/*
 * Holds the activity and tab fragment shared by the tab presenters.
 */
package app.home.template.tab

import app.BaseActivity
import app.home.template.TemplateTabFragment

data class TemplateTabContext(
    val mActivity: BaseActivity,
    val mFragment: TemplateTabFragment
)
