/*
 * Handles the picker's next button. A click finishes the activity with the chosen paths. They go
 * to the template export when both a template config and an edit context are present, and are
 * returned as an activity result otherwise. It then logs a click event with per-source counts. A
 * NextEnabledEvent on the event bus toggles the button; registration happens in onCreate and is
 * undone in onDestroy.
 */
package album.tabs

import android.app.Activity
import android.content.Intent
import android.view.View
import app.AppContext
import app.ad.AdPlacement
import app.ad.manager.AdConfig2
import app.album.picker.StringRes
import app.album.picker.ViewIdRes
import app.album.select2.AlbumType
import app.album.select2.AlbumItem
import app.analytics.Analytics
import app.analytics.PhotoUtils
import app.factory.BrileDexLauncher
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.select.page.model.NextEnabledEvent
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.fenverio.ad.KwaiAd

class SelectNextPresenter : Presenter<TabKey, TabContext>() {

    private val nextView: View by MiscUtils.lazyView(this, ViewIdRes.next_view)

    override fun onCreate() {
        nextView.setOnClickListener {
            val context = callerContext ?: return@setOnClickListener
            val activity = context.activity
            val tabs = context.tabHost
            // The reward ad is preloaded on every click when its placement is enabled, before the
            // selection is checked, so an empty selection still triggers the preload.
            val placement = AdPlacement.REWARD_WATERMARK
            if (AdConfig2.isAdEnabled(placement)) {
                KwaiAd.preloadAd(AppContext.get(), placement.id)
            }
            // Only countValid decides whether anything is selected; the path list below is built
            // from all items without filtering.
            val size = tabs.countValid()
            if (size <= 0) {
                MiscUtils.showResToast(StringRes.please_choose_photo_first)
            } else {
                val list: List<AlbumItem> = tabs.items
                val paths = list.map {
                    it.path
                }
                val config = context.albumConfig
                val editContext = context.editContext
                if (config != null && editContext != null) {
                    val expectSize = PhotoUtils.countNonTextElements(config)
                    // A mismatch between the number of paths and the template's non-text element
                    // count is only logged; export still proceeds with the paths as they are.
                    if (paths.size != expectSize) {
                        val message = StringBuilder().apply {
                            append("Template ")
                            append(config.id).append(" : ").append("Expect size = ")
                            append(expectSize)
                            append(", but now is ")
                            append(paths.size)
                        }.toString()
                        BuglyLog.i("BUG51036", message)
                    }
                    BrileDexLauncher.export(activity, config, editContext, paths)
                } else {
                    val data = Intent().apply {
                        // Without both a template config and an edit context, the caller receives
                        // the paths under this key.
                        putStringArrayListExtra("key_output_paths", ArrayList(paths))
                    }
                    activity.setResult(Activity.RESULT_OK, data)
                }
                activity.finish()
                val extras = mutableMapOf<String, Any>("from" to "Mv")
                var cameraCount = 0
                var albumCount = 0
                var faceCount = 0
                var videoCount = 0
                var libraryCount = 0
                var i = 0
                // Only items with a non-empty path are counted, and keys use the list index. For
                // items [camera 'a', empty, local album 'b'], cameraCount and albumCount are 1 and
                // the per-photo keys use indices 0 and 2.
                while (i < list.size) {
                    val selection = list[i]
                    if (selection.path.isNotEmpty()) {
                        when (selection.type) {
                            AlbumType.CAMERA -> cameraCount++
                            AlbumType.LOCAL_IMAGE_ALBUM -> albumCount++
                            AlbumType.FACE_ALBUM -> faceCount++
                            AlbumType.NET_IMAGE_ALBUM -> libraryCount++
                            AlbumType.LOCAL_VIDEO_ALBUM -> videoCount++
                            else -> {}
                        }
                        // The modified time is stored under the photocategoryId key and the
                        // created time under the photoId key, both only when the modified time is
                        // positive.
                        if (selection.modifiedTime > 0) {
                            extras.put("photocategoryId" + i, selection.modifiedTime)
                            extras["photoId$i"] = selection.createdTime
                        }
                    }
                    i++
                }
                extras["cameraCount"] = cameraCount
                extras["albumCount"] = albumCount
                extras["faceCount"] = faceCount
                extras["libraryCount"] = libraryCount
                extras["videoCount"] = videoCount
                if (editContext != null) {
                    val makingKey = editContext.getMakingKey()
                    if (makingKey != null) {
                        extras["makingKey"] = makingKey
                    }
                }
                if (config != null) {
                    extras["templateId"] = config.id
                }
                Analytics.log("Click", "SelectorNext", extras)
            }
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event's flag is inverted here, so a true value disables the button, which matches the
     * field's own description.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NextEnabledEvent) {
        nextView.isEnabled = !event.enabled
    }
}
