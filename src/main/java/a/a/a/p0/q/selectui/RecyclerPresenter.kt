/*
 * Adds one spacing decoration to the recycler view on creation, using 6 dp horizontally and 15 dp
 * vertically.
 */
package a.a.a.p0.q.selectui

import androidx.recyclerview.widget.RecyclerView
import app.album.picker.ViewIdRes
import app.mvp.presenter.Presenter
import app.profile.album.dpToPx
import app.profile.album.view
import app.widget.decoration.SpacingDecoration

class RecyclerPresenter : Presenter<SelectModel, AlbumContext>() {
    private val mRecyclerView by view<RecyclerView>(ViewIdRes.recycler_view)

    override fun onCreate() {
        mRecyclerView.addItemDecoration(SpacingDecoration(horizontalSpacing, verticalSpacing))
    }

    companion object {
        /**
         * Converted to pixels once, when the companion is first used, and shared by every
         * instance.
         */
        val horizontalSpacing = dpToPx(6f)
        val verticalSpacing = dpToPx(15f)
    }
}
