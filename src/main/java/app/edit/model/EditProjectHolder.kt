/*
 * Wraps a project together with a mutable duration in milliseconds that starts at 0.
 */
package app.edit.model

import com.kwai.video.editorsdk2.model.nano.EditorSdk2

open class EditProjectHolder(val project: EditorSdk2.VideoEditorProject) {

    var durationMs: Long = 0
}
