/*
 * Shows a SocialCardFragment inside the card_container view of the activity_social layout and runs
 * a SocialPresenterGroup over the window's decor view for the activity's lifetime: attached and
 * bound in onCreate after the superclass has set up, destroyed in onDestroy.
 */
package com.kwai.mv.social

import android.os.Bundle
import app.SingleFragmentActivity
import app.social.R
import app.social.card.SocialCardFragment
import app.social.presenter.PresenterContext
import app.social.presenter.SocialPresenterGroup

class SocialActivity : SingleFragmentActivity() {

    private val mPresenter by lazy { SocialPresenterGroup() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenterContext = PresenterContext(this)
        mPresenter.attachView(this.window.decorView)
        // Bound with an empty placeholder model object.
        mPresenter.bind(Any(), presenterContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun getContainerId(): Int {
        return R.id.card_container
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_social
    }

    override fun createContentFragment() = SocialCardFragment()

    override fun getPageName(): String {
        return "FIND_FRIENDS"
    }
}
