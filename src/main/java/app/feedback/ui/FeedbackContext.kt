/*
 * Carries the hosting activity that the feedback binders use during onBind.
 */
package app.feedback.ui

import app.BaseActivity

data class FeedbackContext(
    val mActivity: BaseActivity
)
