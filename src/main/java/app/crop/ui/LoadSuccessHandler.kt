/*
 * Runs on the main thread once the project has loaded. It creates a player for the project under a
 * random id, wraps everything in a CropSession and binds the fragment's root presenter.
 */
package app.crop.ui

import com.kwai.mv.edit.player.EditPlayer
import com.kwai.mv.edit.video.crop.VideoCropActivity
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.functions.Consumer
import java.util.UUID

class LoadSuccessHandler<T> constructor(
    private val fragment: CropFragment,
    private val path: String,
    private val requestWidth: Int,
    private val requestHeight: Int,
    private val maxDuration: Double
) : Consumer<T> {

  override fun accept(t: T) {
    val project = t as EditorSdk2.VideoEditorProject

    // The host must be a VideoCropActivity, or this cast throws.
    val activity = fragment.activity as VideoCropActivity
    val id = UUID.randomUUID().toString()
    val player = EditPlayer(activity, id)
    player.setProject(project)
    val session = CropSession(project,
        player,
        path,
        requestWidth,
        requestHeight,
        maxDuration
    )
    val args = CropArgs(activity, session)
    fragment.presenter!!.bind(CropResult(), args)
  }
}
