/*
 * Bundles the state of one edit screen: the activity, the player and its project, the size and
 * duration computed from that project, and the filters and renderers the presenters share. The
 * constructor builds each part and wires the filters into the player as listeners, so a session is
 * ready as soon as it exists. Presenters reach it as their context.
 */
package app.editor.preview

import app.editor.export.ExportSession
import app.filter.mask.MaskBlendFilter
import app.mv.meta.MvMeta
import app.mv.music.ExternalFaceFilter
import app.mv.music.PcmForwardListener
import app.subtitle.SubtitleFilterRenderer
import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.BrileDexV2Activity
import com.kwai.mv.edit.player.EditPlayer
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import org.greenrobot.eventbus.EventBus

class EditSession(activity: BrileDexV2Activity, player: EditPlayer, editParams: EditParams) {
    val activity: BrileDexV2Activity
    val player: EditPlayer
    val editContext: EditContext?
    val eventBus: EventBus = EventBus()
    val project: EditorSdk2.VideoEditorProject
    val width: Int
    val height: Int
    val duration: Double
    val musicInfo: MvMeta
    val titleState: ExternalFaceFilter
    val filterState: MaskBlendFilter
    val trackState: SubtitleFilterRenderer
    val effectState: SubtitleFilterRenderer
    val renderState: ExportSession

    init {
        this.activity = activity
        this.player = player

        editContext = editParams.editContext
        // Throws if the player has no project yet, so the player must hold a project before the
        // session is built.
        project = player.project!!
        // Width, height and duration are computed once here and are not refreshed if the project
        // changes later.
        width = EditorSdk2Utils.getComputedWidth(project)
        height = EditorSdk2Utils.getComputedHeight(project)
        duration = EditorSdk2Utils.getComputedDuration(project)
        val displayId: Long = editParams.template.id

        // Keyed by the template's id; the beat and watermark choices of the presenters are written
        // here.
        musicInfo = MvMeta(displayId)

        titleState = ExternalFaceFilter()
        filterState = MaskBlendFilter()
        trackState = SubtitleFilterRenderer()
        effectState = SubtitleFilterRenderer()
        renderState = ExportSession(project)

        player.addFilterListener(filterState)

        // The same PcmForwardListener instance is added to the player's preview listeners and set
        // on the title filter, connecting the two.
        val pcmForwardListener = PcmForwardListener()
        player.previewListener.listeners.add(pcmForwardListener)
        titleState.setListener(pcmForwardListener)
        player.addFilterListener(titleState)
        player.addFilterListener(effectState)
        player.addFilterListener(trackState)
    }
}
