package app.home.tab

import android.view.View
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import app.service.ServiceLocator

/**
 * Tab-less home: the social button, shown instead of the hot button when social is on. A tap
 * opens the social screen as its own activity.
 */
class SocialTabPresenter : Presenter<Any, HomeTabContext>() {

    override fun onBind2(item: Any, context: HomeTabContext) {
        val socialView = getView<View>()
        socialView.visibility = View.VISIBLE
        socialView.setOnClickListener { onSocialClick(this) }
    }

    companion object {
        @JvmStatic
        fun onSocialClick(presenter: SocialTabPresenter) {
            val activity = presenter.callerContext!!.activity
            val entry = ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl
            activity.startActivity(entry.createIntent(activity))
            Analytics.logClick("Click", "ClickFeedTab", null)
        }
    }
}
