/*
 * Builds the child presenters for one notice row. The avatar child is always added. With social
 * features on, the row gets message, name, type and gender binders; otherwise it gets the cover
 * and content presenters. NoticeAdapter picks the layout with the same flag, so the view ids used
 * here exist in the inflated row.
 */
package app.h2.notice.view

import a.a.a.messages.ViewIds
import app.service.ServiceLocator
import app.notice.model.Notice
import app.recycler.RecyclerPresenter
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl

class NoticeItemPresenters : RecyclerPresenter<Notice>() {
    init {
        addChild(ViewIds.avatar_view, NoticeAvatarPresenter())
        val isSocialEnabled = (ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl).isSocialEnabled()
        if (isSocialEnabled) {
            addChild(ViewIds.message_view, NoticeMessagePresenter())
            addChild(ViewIds.user_name_view, NoticeUserNameBinder())
            addChild(ViewIds.notification_type_view, NoticeTypeBinder())
            addChild(ViewIds.user_gender_view, NoticeGenderBinder())
        } else {
            addChild(ViewIds.cover_view, NoticeCoverPresenter())
            addChild(ViewIds.content_view, NoticeContentPresenter())
        }
        addChild(0, NoticeViewPresenter())
    }
}
