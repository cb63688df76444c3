/*
 * Fills the row's date label by formatting the video's createTime as day.month.year in the locale
 * from LocaleHelper.
 */
package app.profile.videos.item

import android.widget.TextView
import app.detail.R
import app.locale.LocaleHelper
import app.model2.VideoModel
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import java.text.SimpleDateFormat
import java.util.Date

class VideoTimeHolder : RecyclerPresenter<VideoModel>() {
    private val mTimeView: TextView by MiscUtils.lazyView(this, R.id.video_list_time)

     override fun onBind2(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val dateStr = getDateByTimeStamp(model.createTime)
        mTimeView.text = dateStr
    }

    private fun getDateByTimeStamp(seconds: Long): String {
        // Stays empty if formatting throws, so the label is cleared instead of the bind failing.
        var ret: String = ""
        try {
            val sdf = SimpleDateFormat("dd.MM.yyyy", LocaleHelper.loadLocale())
            val date = Date(seconds)
            ret = sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

}
