/*
 * Runs the magic-emotion button. At bind it loads the template's cover into the button and sets a
 * click to open the ElreRix editor, which it gets through ServiceLocator. The button fades out
 * when recording pauses or export finishes. It fades back in on record start and on release. Each
 * fade-out and each click also posts a HideElreRixTipsEvent, so the tip never stays up over a
 * hidden or used button.
 */
package app.shot.controls

import app.analytics.Analytics
import app.elrerix.ElreRixContract
import app.elrerix.ElreRixRepository
import app.profile.album.MiscUtils
import app.profile.album.fadeIn
import app.profile.album.fadeOut
import app.profile.album.lazyView
import app.service.ServiceLocator
import app.shot.R
import app.shot.controls.event.HideElreRixTipsEvent
import app.music.event2.MusicFlagEvent
import com.kwai.mv.widget.StateImageView

class MagicEmotionPresenter : ShotBaseFragment() {
    companion object {
        /**
         * Corner radius in pixels for the rounded cover, worked out once from 3 dp.
         */
        private val emotionIconPadding = MiscUtils.dpToPx(3f)
    }

    val magicEmotionView by lazyView<StateImageView>(R.id.magic_emotion_view)

    private fun openMagicFaceEditor() {
        // With no shotManager the editor is not opened, but the click handler still hides the tips
        // and logs the click.
        if (shotManager != null) {
            val context = this.context
            context!!.eventBus.post(MusicFlagEvent(false))
            (ServiceLocator.get(ElreRixContract::class.java) as ElreRixRepository).show(
                context!!.activity,
                model!!.template, MagicEmotionCallback(this)
            )
        }
    }

    private fun hideMagicEmotion() {
        val magicEmotionView = magicEmotionView
        fadeOut(magicEmotionView)
        context!!.eventBus.post(HideElreRixTipsEvent())
    }

    override fun onExportDone() {
        hideMagicEmotion()
    }

    override fun onRelease() {
        fadeIn(magicEmotionView)
    }

    override fun onRecordPause() {
        hideMagicEmotion()
    }

    override fun onRecordStart() {
        fadeIn(magicEmotionView)
    }


    override fun onBind2(model: ShotHolder, context: PanelContext) {
        super.onBind2(model, context)
        val template = model.template
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image.
        // The placeholder and the error use the same colour, so a missing or failing coverUrl
        // shows a flat coloured square.
        val request = com.bumptech.glide.Glide.with(magicEmotionView).asDrawable()
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(emotionIconPadding))
            .placeholder(R.color.no_pic_showed_color)
            .error(R.color.no_pic_showed_color)
        request.load(template.coverUrl)
        request.into(magicEmotionView)
        magicEmotionView.setOnClickListener {
            openMagicFaceEditor()
            // The tip is hidden on every click, whether or not the editor opened.
            context.eventBus.post(HideElreRixTipsEvent())
            Analytics.logClick("Click", "ClickMagicFaceButton", null)
        }
    }
}
