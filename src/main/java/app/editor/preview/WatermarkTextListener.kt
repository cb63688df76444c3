/*
 * Handles the watermark editor's Done action. It hides the full-screen layout, posts the entered
 * text as a TextItem on the default EventBus, and logs an EditWatermark click with the text under
 * the key "wartermarkText".
 */
package app.editor.preview

import androidx.collection.ArrayMap
import app.analytics.Analytics
import app.placeholder.TextItem
import com.kwai.mv.videodetail.widget.FullScreenEditLayout
import org.greenrobot.eventbus.EventBus

class WatermarkTextListener(val presenter: WatermarkPresenter) : FullScreenEditLayout.OnDoneClickListener {
        override fun onDone(fullScreenEditLayout: FullScreenEditLayout, string: String) {
        presenter.editLayout.hide()
            EventBus.getDefault().post(TextItem(string))
            val fixTab: MutableMap<String, String?> = ArrayMap()
            fixTab.put("wartermarkText", string)
            Analytics.logClick("EditWatermark", fixTab)
        }
}
