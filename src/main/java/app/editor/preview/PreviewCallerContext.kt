/*
 * Carries the edit config and edit context that preview presenters read.
 */
package app.editor.preview

import app.mv.edit.EditConfig
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.export.log.EditContext

class PreviewCallerContext(
    activity: BrileDexActivity,
    val editConfig: EditConfig,
    val editContext: EditContext
)
