/*
 * Builds the editing screen's presenter tree over MvTemplate and EditSession: each child is keyed
 * by the resource id of the view it drives, while watermark, export, playback and item loading are
 * added with 0.
 */
package app.editor.preview

import app.editor.export.ExportPresenter
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.res3.ResourceIds

class BrileDexPresenters : Presenter<MvTemplate, EditSession>() {
    init {
        addChild(ResourceIds.prev_button, BackPresenter())
        addChild(0, WatermarkPresenter())
        addChild(0, ExportPresenter())
        addChild(0, PlaybackPresenter())
        addChild(ResourceIds.preview_container, PreviewContainerPresenter())
        addChild(ResourceIds.preview_texture_view, TextureViewPresenter())
        addChild(ResourceIds.preview_progressbar, ProgressPresenter())
        addChild(ResourceIds.preview_pause_view, PauseViewPresenter())
        addChild(ResourceIds.bottom_music_view, BackgroundMusicPresenter())
        // BottomQuotePresenter looks up bottom_quote_view itself, the same id given here.
        addChild(ResourceIds.bottom_quote_view, BottomQuotePresenter())
        addChild(ResourceIds.bottom_beat_view, BeatPresenter())
        addChild(ResourceIds.bottom_effect_view, EffectEntryPresenter())
        addChild(0, ItemLoadPresenter())
    }
}
