package app.album.picker

import android.content.Context
import android.content.Intent
import app.model2.MvTemplate
import com.kwai.mv.album.AlbumActivity
import com.kwai.mv.album.MediaInfo
import com.kwai.mv.export.log.EditContext

class AlbumNavigator : AlbumCallback {

    /**
     * Key strings must match those read on the receiving side. Renaming one breaks the hand-off.
     */
    fun createIntent(context: Context, template: MvTemplate, editContext: EditContext): Intent {
        return Intent(context, AlbumActivity::class.java).also {
            it.putExtra("key_mv_template", template)
            it.putExtra("key_edit_context", editContext)
        }
    }

    /**
     * defaultSelectPosition is passed through unchanged, with no range check here. Without a
     * template the album is a plain picker: one slot per media info, its paths returned as the result.
     */
    fun createIntent(
        context: Context, mediaInfos: ArrayList<MediaInfo>,
        defaultSelectPosition: Int, needCropAfterSelect: Boolean, template: MvTemplate?
    ): Intent {
        return Intent(context, AlbumActivity::class.java).also {
            it.putExtra("key_media_infos", mediaInfos)
            it.putExtra("key_mv_template", template)
            it.putExtra("key_default_select_position", defaultSelectPosition)
            it.putExtra("key_need_crop_after_select", needCropAfterSelect)
        }
    }

    /**
     * A null intent or a missing extra both give an empty list, never null.
     */
    fun getOutputPaths(intent: Intent?): List<String> {
        val outputPaths = intent?.getStringArrayListExtra("key_output_paths")
        return outputPaths ?: emptyList()
    }
}
