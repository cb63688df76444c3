/*
 * Shared state for one crop screen: the project, its player, the source path and the requested
 * limits. The project's computed size is read once, at construction.
 */
package app.crop.ui

import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

class CropSession(
    val project: EditorSdk2.VideoEditorProject,
    val player: EditPlayer,
    val path: String,
    val requestWidth: Int,
    val requestHeight: Int,
    val maxDuration: Double
) {

    val computedWidth = EditorSdk2Utils.getComputedWidth(project)
    val computedHeight = EditorSdk2Utils.getComputedHeight(project)
}
