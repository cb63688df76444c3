/*
 * Shows a message's send time as hours and minutes in the row's time view.
 */
package app.im.conversation.item

import android.widget.TextView
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import com.kwai.mv.message.R
import com.kwai.mv.message.im.conversation.model.MvImMsg
import java.text.SimpleDateFormat
import java.util.Locale

class TimePresenter : RecyclerPresenter<MvImMsg>() {
    private val mTimeView by lazyView<TextView>(R.id.time_view)
    override fun onBind2(msg: MvImMsg, holderContext: HolderContext) {
        // Uses 24-hour format in the default time zone, for example 14:05; the English locale
        // keeps the digits Latin.
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        mTimeView.text = simpleDateFormat.format(msg.message!!.timestamp)
    }
}
