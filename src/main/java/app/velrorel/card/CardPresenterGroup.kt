/*
 * Builds one video card presenter from cover, loading, duration and selection child presenters,
 * each added at index 0.
 */
package app.velrorel.card

import app.model.VideoCardModel
import app.recycler.RecyclerPresenter

internal class CardPresenterGroup : RecyclerPresenter<VideoCardModel>() {

  init {
    addChild(0, CoverPresenter())
    addChild(0, LoadingPresenter())
    addChild(0, DurationPresenter())
    addChild(0, SelectedPresenter())
  }
}
