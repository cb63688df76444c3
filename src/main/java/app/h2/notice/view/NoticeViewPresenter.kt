/*
 * Marks a notice as shown when its row is about to be drawn. onBind2 keeps the bound notice. A
 * pre-draw listener, added in onCreate and removed in onDestroy, passes that notice to
 * NoticeReadManager.showNotice if it is still the presenter's current model.
 */
package app.h2.notice.view

import android.view.View
import android.view.ViewTreeObserver
import app.h2.notice.cache.NoticeReadManager
import app.notice.model.Notice
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter

class NoticeViewPresenter : RecyclerPresenter<Notice>() {

    private var notice: Notice? = null

    override fun onBind2(model: Notice, context: HolderContext) {
        notice = model
    }

    override fun onCreate() {
        getView<View>().viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDestroy() {
        getView<View>().viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    // marks the bound notice as shown once its view is about to be drawn
    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            notice?.let { notice ->
                if (notice == model) {
                    NoticeReadManager.showNotice(notice)
                }
            }
            // Returning true lets the draw pass go on.
            return true
        }
    }
}
