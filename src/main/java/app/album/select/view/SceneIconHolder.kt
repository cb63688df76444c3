/*
 * Picks a scene background icon for an album item from its duration field, using a fixed
 * value-to-drawable table.
 */
package app.album.select.view

import android.widget.ImageView
import app.album.picker.DrawableIds
import app.album.picker.ViewIdRes
import app.album.select2.AlbumItem
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.profile.album.lazyView

class SceneIconHolder : RecyclerPresenter<Any>() {

    private val mBgView by lazyView<ImageView>(ViewIdRes.bg_view)

    override fun onBind2(model: Any, context: HolderContext) {
        // Values 1 through 9 each select their own drawable and any other value, including 0 or
        // negatives, falls back to the default icon; a model that is not an AlbumItem throws on
        // the cast.
        mBgView.setImageResource(when ((model as AlbumItem).duration) {
            1 -> DrawableIds.ic_scene_man
            2 -> DrawableIds.ic_scene_baby
            3 -> DrawableIds.ic_scene_group_photo
            4 -> DrawableIds.ic_scene_scenery
            5 -> DrawableIds.ic_scene_building
            6 -> DrawableIds.ic_scene_food
            7 -> DrawableIds.ic_scene_room
            8 -> DrawableIds.ic_scene_animal
            9 -> DrawableIds.ic_scene_video
            else -> DrawableIds.ic_scene_default
        })
    }

}
