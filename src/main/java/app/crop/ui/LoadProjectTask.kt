/*
 * Background task that initializes the editor SDK and then builds a project from the video file.
 * The fragment runs it on the IO scheduler.
 */
package app.crop.ui

import app.util2.EditorSdkInitializer
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.util.concurrent.Callable

class LoadProjectTask(private val path: String) : Callable<EditorSdk2.VideoEditorProject?> {

  override fun call(): EditorSdk2.VideoEditorProject {
    EditorSdkInitializer.init()
    return EditorSdk2Utils.createProjectWithFile(path)
  }
}
