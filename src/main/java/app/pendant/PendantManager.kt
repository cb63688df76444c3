package app.pendant

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.LayoutRes
import app.ViewIds
import app.analytics.Analytics
import app.profile.album.MiscUtils
import app.state.ReadyState
import com.kwai.mv.view.pendant.PendantView
import com.braderia.drabelia.bean.PendantConfig
import java.util.Collections

/**
 * Process-wide state: the config loaded at application start, and whether the user closed the
 * pendant.
 */
object PendantManager {
  @JvmField
  var sConfig: PendantConfig? = null
  @JvmField
  var sDismissed = false

  fun attachPendant(activity: Activity) {
    var prepared = sConfig != null && !sDismissed
    val url = sConfig?.iconUrl
    // Showing requires the show flag, a non-empty icon URL and biz id, and a non-zero icon width
    // and height.
    if (prepared
      && (!sConfig!!.isShowSuspend || url == null || url.isEmpty()
        || sConfig!!.pendantBizId.isNullOrEmpty()
        || sConfig!!.iconWidth == 0 || sConfig!!.iconHeight == 0)) {
      prepared = false
    }
    // The container id check stops a second pendant from being added on each resume.
    if (!prepared || activity.findViewById<View>(ViewIds.drag_pendant_view) != null) {
      return
    }
    // 没添加过。
    if (activity is ReadyState && (activity as ReadyState).isReady) {
      attachReadyPendant(activity)
    }
  }

  private fun attachReadyPendant(activity: Activity) {
    val layout = MiscUtils.inflateLayout(activity, LayoutRes.layout_drag_pendant_container)
    layout.id = ViewIds.drag_pendant_view
    // The container fills the content frame.
    layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    val pendant = layout.findViewById<PendantView>(ViewIds.pendant_view)
    pendant.bind(sConfig!!, object : PendantClickListener {
      override fun onShow(view: View) {
        val pendantId = sConfig!!.pendantId
        Analytics.logEvent("Show", "WidgetShow", Collections.singletonMap("widgetId", pendantId))
      }

      override fun onClick(view: View) {
        val pendantId = sConfig!!.pendantId
        Analytics.logEvent("Click", "ClickWidget", Collections.singletonMap("widgetId", pendantId))
      }

      override fun onClose(view: View) {
        val pendantId = sConfig!!.pendantId
        Analytics.logEvent("Click", "CloseWidget", Collections.singletonMap("widgetId", pendantId))
        // Blocks attaching in activities resumed later; pendants already attached stay.
        sDismissed = true
      }
    })
    val decorView = activity.window.decorView
    val content = decorView.findViewById<FrameLayout>(android.R.id.content)
    // Added as the last child, so it draws after the existing content.
    content.addView(layout)
  }
}
