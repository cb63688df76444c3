/*
 * Builds a looping background-music audio asset for an edit project. The asset starts at zero and
 * is capped at the project's computed duration. The loader is built from an EditPlayer whose
 * project must be non-null, because the constructor asserts it with !!.
 */
package app.mv.music

import app.edit.model.EditProjectHolder
import app.util6.CommonUtils

import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

import java.io.IOException

class BgmAssetLoader(val editPlayer: EditPlayer) : EditProjectHolder(editPlayer.project!!) {
    /** Id of the music asset this loader last put into the project; 0 when none. */
    var assetId: Long = 0L

    fun createAudioAsset(
        project: EditorSdk2.VideoEditorProject,
        filePath: String?,
        timerangeDuration: Int,
        volume: Double,
    ): EditorSdk2.AudioAsset? {
        try {
            // A null, empty or missing path returns null before the editor SDK is touched.
            if (filePath.isNullOrEmpty() || !CommonUtils.fileExists(filePath)) {
                return null
            }
            val audioAsset = EditorSdk2Utils.openAudioAsset(filePath)
            audioAsset.isRepeat = true
            audioAsset.volume = volume
            // The project's computed duration is read fresh on each call, so it reflects the clips
            // present now.
            val buildMVDuration = EditorSdk2Utils.getComputedDuration(project)
            val timerange = EditorSdk2.TimeRange()
            audioAsset.clippedRange = timerange
            timerange.start = 0.0
            // A positive requested duration shorter than the project wins; otherwise the clip
            // spans the whole project. For example, 5 against a computed 12 gives 5, while 0 or 20
            // gives 12.
            if (timerangeDuration > 0 && timerangeDuration.toDouble() < buildMVDuration) {
                audioAsset.clippedRange.duration = timerangeDuration.toDouble()
            } else {
                audioAsset.clippedRange.duration = buildMVDuration
            }

            return audioAsset
        } catch (e: IOException) {
            // Open and SDK failures are only printed, then fall through to the null return.
            e.printStackTrace()
        } catch (e: EditorSdk2InternalErrorException) {
            e.printStackTrace()
        }
        return null
    }
}
