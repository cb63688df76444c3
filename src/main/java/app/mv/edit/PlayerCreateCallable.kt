/*
 * Builds an EditSession for the editor screen on a background thread. It loads the native
 * libraries, keeps the usable media paths, makes an editor project from them and sets that project
 * on a new EditPlayer. Thrown errors reach the Rx chain in BrileDexFragment, where
 * ErrorFinishConsumer ends the activity.
 */
package app.mv.edit

import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.BrileDexV2Activity
import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import app.util6.CommonUtils
import app.media.cache.CacheUtils
import app.editor.preview.EditSession
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.Callable

class PlayerCreateCallable(owner: BrileDexFragment, args: EditParams, context: BrileDexV2Activity) : Callable<EditSession> {
    private val params: EditParams
    private val context: BrileDexV2Activity
    private val owner: BrileDexFragment

    init {
        this.owner = owner
        this.params = args
        this.context = context
    }

    @Throws(EditorSdk2InternalErrorException::class, IOException::class)
    override fun call(): EditSession {
        val fragment = this.owner
        BrileDexFragment.prepareEngines(fragment)
        val paths: MutableList<String> = ArrayList()
        // Keeps a path only if the file exists and is non-empty; given three paths where one is
        // missing and one has 0 bytes, the project gets one file.
        for (path in this.params.mediaPaths) {
            if (CommonUtils.fileExists(path) && CacheUtils.sizeOf(File(path)) > 0L) {
                paths.add(path)
            }
        }
        val videoProject: EditorSdk2.VideoEditorProject =
            EditorSdk2Utils.createProjectWithFileArray(paths.toTypedArray())
        // A random UUID gives each player built here a fresh id.
        val playerNo = UUID.randomUUID().toString()
        val controller = EditPlayer(this.context, playerNo)
        controller.setProject(videoProject)
        return EditSession(this.context, controller, this.params)
    }
}
