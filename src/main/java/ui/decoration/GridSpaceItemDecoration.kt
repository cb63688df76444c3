package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid: edgeSpace outside the first and last column, columnSpace shared
 * between neighbouring columns, rowSpace below every row and topSpace above the first row.
 */
class GridSpaceItemDecoration(
    private val edgeSpace: Int,
    private val columnSpace: Int,
    private val rowSpace: Int,
    private val topSpace: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // Each cell gives up the same total width, so the columns stay equally wide.
        val total = edgeSpace * 2 + columnSpace * (spanCount - 1)
        val perCell = total / spanCount
        outRect.left = edgeSpace + column * (columnSpace - perCell)
        outRect.right = perCell - outRect.left
        outRect.top = if (position < spanCount) topSpace else 0
        outRect.bottom = rowSpace
    }
}
