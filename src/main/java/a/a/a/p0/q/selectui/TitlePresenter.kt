package a.a.a.p0.q.selectui

import android.widget.TextView
import app.album.picker.StringRes
import app.album.picker.ViewIdRes
import app.mvp.presenter.Presenter
import app.profile.album.view
import app.util2.ResourceUtils
import app.util6.CommonUtils

class TitlePresenter : Presenter<SelectModel, AlbumContext>() {
    private val mTitleView by view<TextView>(ViewIdRes.album_select_title_view)

    /**
     * Sets the title on bind from the album's own title. When that title is empty, it uses a
     * reminder built from the size of the selected list.
     */
    override fun onBind(model: SelectModel, context: AlbumContext) {
        // Without a title of its own, the view tells how many photos to pick
        mTitleView.text = callerContext!!.album.mSelectTitle.takeIf { it.isNotEmpty() } ?: run {
            // Reads the stored model rather than the parameter, so it throws if none is stored.
            val count = this.model!!.selected.size
            // Example: a size of 1 passes "1"; a size of 4 passes "1-" and 4 to concatValues.
            if (count == 1) {
                ResourceUtils.getString(StringRes.select_photos_remind, count.toString())
            } else {
                ResourceUtils.getString(StringRes.select_photos_remind, CommonUtils.concatValues("1-", count))
            }
        }
    }
}
