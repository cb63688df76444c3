package app.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing for a grid (GridLayoutManager or StaggeredGridLayoutManager): [columnSpacing] pixels
 * between two columns, shared so that every column keeps the same width, [rowSpacing] above each
 * item below the first row, and [itemTop] / [itemBottom] above and below every item.
 */
class GridSpacingDecoration(
    private val columnSpacing: Int,
    private val rowSpacing: Int,
    private val itemTop: Int,
    private val itemBottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        var spanCount = 1
        var column = 0
        var firstRow = position == 0
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                spanCount = lm.spanCount
                column = lm.spanSizeLookup.getSpanIndex(position, spanCount)
                firstRow = lm.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0
            }
            is StaggeredGridLayoutManager -> {
                spanCount = lm.spanCount
                val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                column = params?.spanIndex ?: 0
                firstRow = position < spanCount
            }
        }
        // Column c of n gets c/n of the spacing on its left and the rest of one spacing on its right.
        outRect.left = column * columnSpacing / spanCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
        outRect.top = itemTop + if (firstRow) 0 else rowSpacing
        outRect.bottom = itemBottom
    }
}
