/*
 * Runs each frame of the snap-back. It moves the target from its start translation by the current
 * fraction of the fixed offsets and, when asked, rescales it as well.
 */
package a.a.a.b.q1.d.preview

import android.animation.ValueAnimator
import app.util6.CommonUtils
import kotlin.jvm.internal.Ref

class SnapBackUpdateListener(
    private val presenter: GesturePresenter,
    private val startTranslationX: Float,
    private val translationXHolder: Ref.FloatRef,
    private val startTranslationY: Float,
    private val translationYHolder: Ref.FloatRef,
    private val scaleEnabled: Boolean,
    private val startScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedFraction = animator.animatedFraction
        val alpha = animatedFraction
        // For example, a start of 30 with an offset of -30 gives 15 at fraction 0.5 and 0 at
        // fraction 1.
        val newTranslationX = startTranslationX + translationXHolder.element * alpha
        val newTranslationY = startTranslationY + translationYHolder.element * alpha
        presenter.mTargetView.translationX = newTranslationX
        presenter.mTargetView.translationY = newTranslationY
        if (!scaleEnabled) {
            return
        }

        val newScale = CommonUtils.scaleOffset(1f, startScale, animatedFraction, startScale)
        val view = presenter.mTargetView
        // The pivot moves to the centre so the rescale happens about the middle, not about the
        // pinch pivot.
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        view.scaleX = newScale
        view.scaleY = newScale
    }

}
