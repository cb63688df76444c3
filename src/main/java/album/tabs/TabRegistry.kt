/*
 * Root presenter that builds the album tab presenters in a fixed order, pairing each with a view
 * id. The last four children are registered with 0 instead of a view id.
 */
package album.tabs

import app.R
import app.mvp.presenter.Presenter

class TabRegistry : Presenter<TabKey, TabContext>() {
    init {
        addChild(R.id.next_view, SelectNextPresenter())
        addChild(R.id.local_image_media_tab, LocalImageTabPresenter())
        addChild(R.id.local_video_media_tab, MediaTabPresenter())
        addChild(R.id.face_tab, FaceTabPresenter())
        addChild(R.id.net_media_tab, NetMediaTabPresenter())
        addChild(0, VideoTabVisibilityPresenter())
        addChild(0, AlbumContainerPresenter())
        addChild(0, TemplateResourcePresenter())

        // ad
        addChild(0, BannerAdPresenter())
    }
}
