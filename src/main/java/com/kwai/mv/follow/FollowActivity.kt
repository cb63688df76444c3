/*
 * Screen that lists follow tabs for a user passed in the intent. shouldContinue reads the user and
 * reports whether it is present. onCreate titles the page with that user's name and subscribes to
 * EventBus, and createContentFragment builds the tab fragment for the requested page index. An
 * ImLoginEvent can later retitle the page with the logged-in user's name.
 */
package com.kwai.mv.follow

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.user.session.UserManager
import app.watermark.view.WatermarkHelper2
import app.follow.R
import a.a.a.p1.followtabs.FollowTabFragment
import a.a.a.launchdata.ImLoginEvent
import app.model2.UserProfile
import com.kwai.mv.widget.MvTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowActivity : SingleFragmentActivity() {

    override fun getPageName(): String {
        return "FOLLOWING"
    }

    private var user: UserProfile? = null
    /**
     * Looked up on first use, so it must not be touched before setContentView.
     */
    private val mTitleBar by lazy {
        findViewById<MvTitleBar>(R.id.title_bar)!!
    }

    /**
     * Stores the user as a side effect, and onCreate and createContentFragment dereference it with
     * !!, so they throw if it is still null.
     */
    override fun shouldContinue(): Boolean {
        user = intent.getSerializableExtra("USER") as? UserProfile
        return user != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow)
        WatermarkHelper2.applyLightStatusBar(this)
        val title = user!!.name
        mTitleBar.setTitle(title)

        // Registered here and unregistered in onDestroy, so events reach this activity only
        // between the two.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onEvent(event: ImLoginEvent) {
        // Defaults to false, so the event is ignored unless the caller set this flag and a user is
        // logged in.
        val isLoginPageState = intent.getBooleanExtra("PAGE_CUR_STATE", false)
        if (isLoginPageState && UserManager.getInstance().isLogin) {
            val name = UserManager.getInstance().userInfo.name
            mTitleBar.setTitle(name)
        }
    }

    override fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun createContentFragment(): Fragment {
        // A missing PAGE_INDEX opens the first tab (index 0).
        val index = intent.getIntExtra("PAGE_INDEX", 0)
        return FollowTabFragment.newInstance(index, user!!)
    }
}
