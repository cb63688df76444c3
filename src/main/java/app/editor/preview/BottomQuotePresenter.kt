/*
 * Turns a quote picked in the quote fragment into timed subtitle effects and recorded audio clips
 * in the session's project. Tapping the bottom view opens the picker with this presenter as
 * listener, and the presenter listens on the session's event bus between first bind and destroy.
 * setQuote is the only place state changes: it removes the audio it added last time, tracked in
 * selectedQuoteIds, before adding new clips.
 */
package app.editor.preview

import android.widget.TextView
import app.drawable.TintedStateDrawable
import app.editor.markers.QuoteAppliedEvent
import app.editor.markers.QuoteResetEvent
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.quote.QuoteFragment
import app.quote.SelectedQuoteIds
import app.res3.DrawableRes
import app.res3.ResourceIds
import app.subtitle.SubtitleLine
import app.media.cache.CacheUtils.toArrayList
import app.util6.CommonUtils
import app.watermark.view.WatermarkHelper2
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.braderia.drabelia.bean.Quote
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.wysaid.nativePort.CGESubTitleEffect

class BottomQuotePresenter : Presenter<MvTemplate, EditSession>(), QuoteFragment.QuoteSelectListener {

    private val quoteView: TextView by MiscUtils.lazyView(this, ResourceIds.bottom_quote_view)

    /**
     * Asset ids of the clips setQuote last added; the next applied quote removes them and clears
     * the set.
     */
    val selectedQuoteIds = SelectedQuoteIds()

    /**
     * 当前的quote
     */
    private var quote = Quote()

    override fun onFirstBind(
        model: MvTemplate,
        context: EditSession
    ) {
        context.eventBus.register(this)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    fun onEvent(
        marker: QuoteResetEvent
    ) {
        // A blank Quote goes through setQuote, so earlier clips are removed unless it equals the
        // current quote.
        setQuote(quote = Quote())
    }

    override fun onCreate(
    ) {
        val drawable = TintedStateDrawable(
            DrawableRes.ic_edit_text_entry,
            0,
            true
        )
        quoteView.setCompoundDrawablesWithIntrinsicBounds(
            /* left = */ null,
            /* top = */ drawable,
            /* right = */ null,
            /* bottom = */ null
        )
        quoteView.setOnClickListener {
            openQuoteEditor(
                presenter = this
            )
        }
    }

    override fun onDestroy(
    ) {
        callerContext?.eventBus?.unregister(this)
    }

    override fun onQuoteSelected(quote: Quote, index: Int) {
        // QuoteAppliedEvent is posted only for quotes with text, but an empty one is still
        // applied.
        setQuote(quote)
        if (CommonUtils.hasQuoteText(quote)) {
            callerContext?.eventBus?.post(QuoteAppliedEvent())
        }
    }

    override fun onEffectTypeSelected(type: CGESubTitleEffect.EffectType?) {
        // The stored text style id is the enum ordinal; a null type throws.
        callerContext?.musicInfo?.textStyleId = type!!.ordinal.toLong()
        callerContext?.trackState?.setEffectType(type!!)
        callerContext?.effectState?.setEffectType(type!!)
    }

    fun setQuote(quote: Quote) {
        // When unbound nothing changes, not even the quote field.
        val session = callerContext ?: return

        // Skips repeats: the same object, or an equal quote whose recorder items match pairwise on
        // text and file path; two null lists also match, since all then yields null.
        if (this.quote === quote || this.quote == quote &&
            this.quote.recorderItems?.size == quote.recorderItems?.size &&
            this.quote.recorderItems?.withIndex()?.all {
                val i = it.value
                val j = quote.recorderItems.getOrNull(it.index)
                i.text == j?.text && i.filePath == j?.filePath
            } != false
        ) {
            return
        }

        this.quote = quote
        session.musicInfo.quoteId = quote.mId

        val recorderItems = if (CommonUtils.hasQuoteText(quote)) {
            quote.recorderItems ?: emptyList()
        } else {
            emptyList()
        }
        val effectConfigs = if (!CommonUtils.hasQuoteText(quote)) {
            emptyList()
        } else {
            val text = quote.mText
            // Duration times 1000 is split evenly by line: 9.0 with three lines gives 0-3000,
            // 3000-6000 and 6000-9000.
            val duration = (session.duration * 1000).toLong()
            // A non-positive width falls back to 540, which makes maxTextWidth 540 * 11 / 15 =
            // 396.
            val width = session.width.takeIf { it > 0 } ?: 540
            if (text.isNullOrEmpty()) {
                emptyList()
            } else {
                // Only trailing empty lines are dropped, so a blank line between two lines keeps
                // its own time slot.
                val parts = text.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                val deltaTime = duration / parts.size
                val maxTextWidth = width * 11 / 15
                parts.mapIndexed { index, it ->
                    SubtitleLine(deltaTime * index, deltaTime * (index + 1), it, maxTextWidth)
                }.map { it.buildEffectConfig() }
            }
        }

        val selectedIds = selectedQuoteIds.selectedIds

        /** 清理旧的音频  */
        val project = session.project
        // Only assets this presenter added are removed, matched by id; other audio stays.
        if (selectedIds.isNotEmpty()) {
            project.audioAssets?.let {
                project.audioAssets = toArrayList(it).filterNot {
                    it.assetId in selectedIds
                }.toTypedArray()
            }
            selectedIds.clear()
        }

        /** 增加录音  */
        val audioAssets = project.audioAssets?.let(::toArrayList)
            ?.let { assets ->
                val computedDuration = EditorSdk2Utils.getComputedDuration(project)
                // Each item gets an equal slot of the computed duration: 12 with three items gives
                // slots starting at 0, 4 and 8, each 4 long.
                val deltaTime = computedDuration / recorderItems.size
                recorderItems.mapIndexedNotNull { index, item ->
                    item.filePath?.takeUnless { it.isEmpty() || !File(it).exists() }?.let {
                        EditorSdk2Utils.openAudioAsset(it)
                            .apply {
                                /** 不重复播放  */
                                isRepeat = false
                                /** 控制音量  */
                                volume = 0.5
                                /** 显示的区间  */
                                displayRange = EditorSdk2.TimeRange()
                                    .apply {
                                        this.start = deltaTime.times(index)
                                        this.duration = deltaTime
                                    }
                                /** 裁剪的区间  */
                                clippedRange = EditorSdk2.TimeRange()
                                    .apply {
                                        // Each recording is cut to its first slot length.
                                        this.start = 0.0
                                        this.duration = deltaTime
                                    }
                            }
                    }
                }.also {
                    // The array is replaced only when a clip opened; with no audio array at all,
                    // nothing is added.
                    if (it.isNotEmpty()) {
                        assets.addAll(it)
                        project.audioAssets = assets.toTypedArray()
                    }
                }
            } ?: emptyList()

        // These ids are what the next setQuote removes.
        selectedIds.addAll(audioAssets.map { it.assetId })

        session.trackState.setEffectConfigs(effectConfigs)
    }

    companion object {

        private fun openQuoteEditor(
            presenter: BottomQuotePresenter
        ) {
            // Opens only when the session has an activity.
            presenter.callerContext?.apply {
                activity?.let {
                    WatermarkHelper2.reportQuote()
                    QuoteFragment.showQuoteFragment(it, presenter)
                }
            }
        }
    }
}
