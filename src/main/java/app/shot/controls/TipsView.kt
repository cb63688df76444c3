/*
 * Shows short text or GIF hints in response to timeline hint callbacks. Requests are posted to a
 * main-looper Handler, and its TipsMessageHandler calls displayTextTips or displayImageTips back,
 * so the view work runs on the main thread. A newer request of the same kind drops one that is
 * still queued. Each display makes the view opaque, then fades it over 500 ms after the given
 * delay. onDestroy clears pending messages, the animation and the timeline listener.
 */
package app.shot.controls

import app.profile.album.lazyView
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.profile.album.MiscUtils
import app.res.drawable2.StringRes
import app.res.drawable2.ViewIds
import app.ui.state.HintListener
import app.util2.ResourceUtils
import com.bumptech.glide.Glide

class TipsView : ShotBaseFragment() {
    private val tipsTextView by lazyView<TextView>(ViewIds.tips_text_view)
    private val tipsImageView by lazyView<ImageView>(ViewIds.tips_image_view)

    /**
     * One animator is shared by both tip views, so showing either one cancels any fade still
     * running on the other.
     */
    private var tipsAnimator: ObjectAnimator? = null

    /**
     * Set in onBind2 to undo the listener registration; onDestroy calls it and then clears it.
     */
    private var removeHintListener: (() -> Unit)? = null

    /**
     * Created on first use; the inner factory captures this TipsView for the message callback.
     */
    private val handler by lazy(HandlerFactory())

    private inner class HandlerFactory : () -> Handler {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper(), TipsMessageHandler(this@TipsView))
        }
    }

    override fun onDestroy() {
        // A null token removes every pending tip message and callback.
        handler.removeCallbacksAndMessages(null)

        tipsAnimator?.cancel()

        removeHintListener?.invoke()
        removeHintListener = null
    }

    override fun onBind2(shotHolder: ShotHolder, panelContext: PanelContext) {
        super.onBind2(shotHolder, panelContext)

        // Registers only while isDataBound is false, so a rebind does not add a second listener.
        if (!isDataBound) {
            val timeline = panelContext.shotManager.mTimeline
            val listener = object : HintListener {
                override fun onTitleChanged(title: String) {
                    // Titles stay 500 ms before fading; subtitles and image tips wait 1000 ms.
                    showTextTips(title, 500)
                }

                override fun onSubtitleChanged(subtitle: String) {
                    showTextTips(subtitle, 1000)
                }

                override fun onTipChanged(tip: String) {
                    showImageTips(tip, 1000)
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                    // nothing
                }

                override fun onFaceDetectedChanged(isFaceUndetected: Boolean) {
                    // Only the undetected state shows a tip; a detected face shows nothing.
                    if (isFaceUndetected) {
                        showTextTips(ResourceUtils.getString2(StringRes.face_magic_face_undetected), 500)
                    }
                }

                override fun onVisibilityChanged(isVisible: Boolean) {
                    // do nothing
                }
            }
            timeline.listeners.add(listener)
            // Captures the same listener instance, so removal matches the one that was added.
            removeHintListener = { timeline.listeners.remove(listener) }
        }
    }

    private fun showTextTips(text: String, duration: Long) {
        val model = this.model
        val template = model?.template
        val magic = template?.elreRix

        // the face magic's own tips take precedence over the given text
        val tips = if (template?.isMagicFaceTemplate == true && magic != null) magic.tips else null
        // Null or empty template tips fall back to the caller's text, and nothing is posted when
        // both are empty.
        val tipText = if (tips.isNullOrEmpty()) text else tips
        if (tipText.isEmpty()) {
            return
        }

        // Drops any text tip still queued, so only the latest one shows; queued image tips (what
        // 1) are kept.
        handler.removeMessages(0)
        val msg = handler.obtainMessage(0)
        msg.obj = tipText
        // The delay travels in arg1 as an Int, and TipsMessageHandler widens it back to Long.
        msg.arg1 = duration.toInt()
        handler.sendMessage(msg)
    }

    private fun showImageTips(text: String, duration: Long) {
        if (text.isEmpty()) {
            return
        }

        handler.removeMessages(1)
        val msg = handler.obtainMessage(1)
        msg.obj = text
        msg.arg1 = duration.toInt()
        handler.sendMessage(msg)
    }

    internal fun displayTextTips(text: String, duration: Long) {
        tipsAnimator?.cancel()
        tipsTextView.text = text

        // Reset to opaque because a cancelled fade can leave alpha part-way.
        tipsTextView.alpha = 1f
        tipsTextView.visibility = View.VISIBLE

        tipsAnimator = ObjectAnimator.ofFloat(tipsTextView, "alpha", 1f, 0f)
        tipsAnimator!!.setDuration(500)
        // With a duration of 500, the text is fully shown for 500 ms, then fades over 500 ms and
        // is gone at 1000 ms.
        tipsAnimator!!.startDelay = duration
        tipsAnimator!!.start()
    }

    internal fun displayImageTips(text: String, duration: Long) {
        tipsAnimator?.cancel()
        // Glide loads the string as a GIF source; the fade below is scheduled without waiting for
        // the load to finish.
        Glide.with(tipsImageView)
                .asGif()
                .load(text)
                .into(tipsImageView)

        tipsImageView.alpha = 1f
        tipsImageView.visibility = View.VISIBLE

        tipsAnimator = ObjectAnimator.ofFloat(tipsImageView, "alpha", 1f, 0f)
        tipsAnimator!!.setDuration(500)
        tipsAnimator!!.startDelay = duration
        tipsAnimator!!.start()
    }
}
