/*
 * Shows the feedback channels page by inflating its layout and letting a FeedbackChannelPresenter
 * bind the content view, with a FeedbackChannelHolder of this activity, until destroy.
 */
package com.kwai.mv.settings.feedback

import android.os.Bundle
import android.view.View
import app.BaseActivity
import app.R
import app.settings.feedback.FeedbackChannelHolder
import app.settings.feedback.FeedbackChannelPresenter

/** Ways to reach the team: write feedback, join the WhatsApp group, apply as a template designer. */
class FeedbackChannelActivity : BaseActivity() {

    private val presenter = FeedbackChannelPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_channel)
        presenter.attachView(findViewById<View>(android.R.id.content)!!)
        // The model is a bare object carrying no data; the holder wraps this activity.
        presenter.bind(Any(), FeedbackChannelHolder(this))
    }

    override fun getPageName(): String = "FEEDBACK_CHANNEL"

    override fun onDestroy() {
        // The presenter is destroyed before super.onDestroy, while the activity is still alive.
        presenter.destroy()
        super.onDestroy()
    }
}
