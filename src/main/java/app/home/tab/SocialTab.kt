/*
 * Drives the social tab in the bottom bar. onCreate makes the tab view visible and styles its icon
 * and label. onBind attaches a click listener that shows the social tab, and adds this presenter
 * as a tab listener. Selecting that tab then reports a page switch to the player tracker and sets
 * the analytics page name.
 */
package app.home.tab

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.profile.album.lazyView
import app.home.R
import app.ui.drawable.DesignDrawableFactory
import app.mvp.presenter.Presenter
import app.player.PlayTracker
import app.util2.ResourceUtils
import com.kwai.kanas.Kanas
import com.kwai.mv.widget.StateImageView

class SocialTab : Presenter<Any, Any>(), HomeTabManager.TabListener {

    private val mSocialTabView: View by lazyView(R.id.social_tab_layout)

    private lateinit var mSocialIconView: StateImageView

    private lateinit var mSocialTextView: TextView
    /**
     * Every tab change reaches this method, so the id check keeps other tabs from being reported
     * as this page.
     */
    override fun onTabSelected(viewId: Int) {
        if (viewId == R.id.social_tab_layout) {
            PlayTracker.onPageSwitched()
            Kanas.get().setCurrentPage("FIND_FRIENDS")
        }
    }

    override fun onBind(model: Any, callerContext: Any) {
        val homeTabContext = callerContext as HomeTabContext

        mSocialTabView.setOnClickListener(SocialTabClickListener(this@SocialTab))
        homeTabContext.tabs.listeners.add(this)
    }

    override fun onCreate() {
        mSocialTabView.visibility = View.VISIBLE
        // Both child views must exist under the tab layout; otherwise the !! throws and the
        // lateinit fields stay unassigned.
        mSocialIconView = mSocialTabView.findViewById<StateImageView>(R.id.social_icon_view)!!
        mSocialTextView = mSocialTabView.findViewById<TextView>(R.id.social_text_view)!!
        mSocialIconView.setImageDrawable(DesignDrawableFactory.createWhiteSelector(R.drawable.ic_social_home_normal))
        mSocialTextView.setTextColor(ResourceUtils.getColorStateList(R.color.home_tab_text_color_india))
    }

    override fun onDestroy() {
        (callerContext as HomeTabContext?)?.tabs?.listeners?.remove(this)
    }

    companion object {
        /**
         * The !! throws when callerContext is null. The click is logged only after the tab has
         * been shown.
         */
        fun onSocialTabClick(socialTab: SocialTab) {
            val context = socialTab.callerContext as HomeTabContext?

            context!!.tabs.showSocial()

            Analytics.logEvent("Click", "ClickFeedTab", null)
        }
    }
}
