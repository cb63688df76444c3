/*
 * Sizes the cover view after a layout pass. The view fills its ConstraintLayout parent's width, is
 * centred vertically, and gets a height that keeps the template's width-to-height ratio at the
 * shared screen-derived cover width.
 */
package app.gallery.templates

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.model2.MvTemplate

class CoverLayoutListener(private val holder: CoverViewBinder, private val item: MvTemplate) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    // The listener removes itself first, so it runs once for each registration. Applying new
    // constraints triggers another layout, which would otherwise call it again.
    holder.mCoverView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    val view = holder.mCoverView
    val layout = view.parent as ConstraintLayout
    val constraintSet = ConstraintSet()
    constraintSet.clone(layout)
    constraintSet.clear(holder.mCoverView.id)
    constraintSet.constrainWidth(holder.mCoverView.id, ConstraintLayout.LayoutParams.MATCH_PARENT)
    // keep the template's aspect ratio at the cover width
    val height = CoverViewBinder.coverWidth * item.height / item.width
    constraintSet.center(
        holder.mCoverView.id,
        ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0,
        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0,
        0.5f
    )
    // For example, a cover width of 1080 with a 720×1280 template gives 1080 * 1280 / 720 = 1920.
    // Multiplying before dividing keeps integer precision, and a template width of zero throws
    // ArithmeticException.
    constraintSet.constrainHeight(holder.mCoverView.id, height)
    constraintSet.applyTo(layout)
    layout.setConstraintSet(null)
  }
}
