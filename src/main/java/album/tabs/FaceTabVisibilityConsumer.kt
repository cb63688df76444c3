package album.tabs

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Only ever shows the tab; a false result leaves visibility unchanged.
 */
class FaceTabVisibilityConsumer(private val presenter: FaceTabPresenter) : Consumer<Boolean> {
    override fun accept(hasMedia: Boolean) {
        if (hasMedia) presenter.faceTab.visibility = View.VISIBLE
    }
}
