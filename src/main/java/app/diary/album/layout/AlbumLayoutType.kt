/*
 * Maps each album row kind to the layout resource it inflates and to a factory for the presenter
 * that binds DiaryAlbumModel rows of that kind. Each constant overrides newPresenter. Only
 * FIRST_LINE and the three AI_ rows pass isPublic on to their presenter; the one-, two- and
 * three-photo rows ignore it.
 */
package app.diary.album.layout

import app.diary.album.presenter.DiaryAlbumGroupAPresenter
import app.diary.album.presenter.DiaryAlbumGroupBPresenter
import app.diary.album.presenter.DiaryAlbumGroupCPresenter
import app.profile.LayoutIds
import app.recycler.RecyclerPresenter
import com.braderia.drabelia.bean.DiaryAlbumModel

enum class AlbumLayoutType(val layoutId: Int) {
    FIRST_LINE(LayoutIds.album_first_line_layout) {
        override fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel> {
            return DiaryAlbumPresenter(isPublic)
        }
    },
    THREE_PHOTO(LayoutIds.album_three_photo_item) {
        override fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel> {
            return AlbumThreeItemPresenter()
        }
    },
    TWO_PHOTO(LayoutIds.album_two_photo_item) {
        override fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel> {
            return AlbumTwoItemPresenter()
        }
    },
    ONE_PHOTO(LayoutIds.album_one_photo_item) {
        override fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel> {
            return AlbumOneItemPresenter()
        }
    },
    AI_WITH_ONE(LayoutIds.album_ai_with_one_photo){
        override fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel> {
            return DiaryAlbumGroupAPresenter(isPublic)
        }
    },
    /**
     * The group letter does not follow the photo count: the two-photo AI row uses GroupC, while
     * the three-photo row below uses GroupB.
     */
    AI_WITH_TWO(LayoutIds.album_ai_with_two_photo){
        override fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel> {
            return DiaryAlbumGroupCPresenter(isPublic)
        }
    },
    AI_WITH_THREE(LayoutIds.album_ai_with_three_photo){
        override fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel> {
            return DiaryAlbumGroupBPresenter(isPublic)
        }
    };

    /**
     * Every override builds a new presenter on each call, so callers get a fresh instance per
     * request and no presenter is shared between rows.
     */
    abstract fun newPresenter(isPublic: Boolean): RecyclerPresenter<DiaryAlbumModel>
}
