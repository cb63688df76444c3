/*
 * Shows the gender icon on a notice list row. MALE, FEMALE and SECRET each map to their own
 * drawable. Any other value leaves the drawable null, and then the icon view is hidden.
 */
package app.h2.notice.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import a.a.a.messages.DrawableIds
import a.a.a.messages.ViewIds
import app.notice.model.Notice
import app.model.gender.Gender
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.util2.ResourceUtils

class NoticeGenderBinder : RecyclerPresenter<Notice>() {
    /**
     * The ImageView is found by id on first access.
     */
    private val mUserGenderView by lazyView<ImageView>(ViewIds.user_gender_view)

    override fun onBind2(model: Notice, context: HolderContext) {
        var drawable: Drawable? = null

        when (model.gender) {
            Gender.MALE -> drawable = ResourceUtils.getDrawable(DrawableIds.ic_im_notice_gender_male)
            Gender.FEMALE -> drawable = ResourceUtils.getDrawable(DrawableIds.ic_im_notice_gender_female)
            Gender.SECRET -> drawable = ResourceUtils.getDrawable(DrawableIds.ic_im_notice_gender_secret)
            else -> drawable = null
        }

        // Visibility is set on both branches because the row view is reused across binds.
        // Otherwise an icon hidden for one notice would stay hidden for the next.
        if (drawable == null) {
            mUserGenderView.visibility = View.GONE
        } else {
            mUserGenderView.visibility = View.VISIBLE
            mUserGenderView.setImageDrawable(drawable)
        }
    }
}
