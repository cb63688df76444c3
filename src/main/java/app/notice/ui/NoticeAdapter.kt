/*
 * Recycler adapter for the notice list. It ignores viewType and inflates the social or plain row
 * layout depending on whether social features are on. Each row gets a new NoticeItemPresenters,
 * which checks the same flag, so the layout and the presenters always match.
 */
package app.notice.ui

import a.a.a.messages.LayoutRes
import app.service.ServiceLocator
import app.h2.notice.view.NoticeItemPresenters
import app.notice.model.Notice
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import android.view.View
import android.view.ViewGroup

class NoticeAdapter : PresenterAdapter<Notice>() {
    override fun createView(parent: ViewGroup, viewType: Int): View {
        val resId = if ((ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl).isSocialEnabled())
            LayoutRes.item_notice_social
        else
            LayoutRes.item_notice
        return MiscUtils.inflateChild(parent, resId)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<Notice> {
        return NoticeItemPresenters()
    }
}
