package app.profile.header

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import app.analytics.Analytics
import app.service.ServiceLocator
import a.a.a.messages.MessageModule
import a.a.a.messages.MessageModuleImpl
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.placeholder2.EmptyMarker
import app.profile.R
import app.profile.album.lazyView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticePresenter : Presenter<UserProfile, ProfileHost>() {

    private val noticeView by lazyView<ImageView>(R.id.notice_view)
    private val redPointView by lazyView<ImageView>(R.id.red_point_view)

    private fun updateRedPoint() {
        val unread = (ServiceLocator.get(MessageModule::class.java) as MessageModuleImpl).getUnreadCount()

        // The point shows when getTabTitleRes() plus the unread count is above zero, e.g. 0 + 3
        // shows it and 0 + 0 hides it.
        val totalNum = (ServiceLocator.get(MessageModule::class.java) as MessageModuleImpl).getTabTitleRes() + unread

        redPointView.isVisible = totalNum > 0
    }

    /**
     * Runs on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmptyMarker) {
        updateRedPoint()
    }

    override fun onCreate() {
        // Refresh once now, since events posted before registering are not delivered.
        updateRedPoint()

        noticeView.visibility = View.VISIBLE
        noticeView.setOnClickListener { openNotice() }
        EventBus.getDefault().register(this)
    }

    /**
     * Matches the register call in onCreate so the bus stops holding this presenter.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    private fun openNotice() {
        val intent = (ServiceLocator.get(MessageModule::class.java) as MessageModuleImpl).createIntent(androidContext)
        androidContext.startActivity(intent)
        Analytics.logClick("Click", "Notification", null)
    }
}
