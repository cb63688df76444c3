/*
 * Wraps a single content view in a swappable delegate ViewGroup. setDelegateLayout moves the
 * content view out of this layout, or out of the previous delegate, into the new delegate, then
 * adds that delegate as this layout's only child. Once the content is wrapped, getChildAt(0)
 * returns the delegate, so the child field keeps the content view.
 */
package xyz.fenverio.ad.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

@Keep
abstract class DelegateViewLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AdComponentLayout(context, attrs, defStyleAttr) {

    @JvmField
    var child: View? = null
    private var delegateLayout: ViewGroup? = null


    /**
     * Children added without their own params fill this layout.
     */
    public override fun generateDefaultLayoutParams(): LayoutParams {
        // 填满自身的container
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun getDelegateLayout(): ViewGroup? = delegateLayout

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Throws as soon as a second child arrives, which keeps the single-child layout of the
        // base class valid.
        if (this.childCount != 1) {
            throw IllegalArgumentException("${javaClass.name} can only have one child!")
        }
    }

    fun setDelegateLayout(layout: ViewGroup) {
        // Before any delegate is set, the content view is the direct child; afterwards it comes
        // from child. A missing content view, or passing the current delegate again, does nothing.
        val mainView = this.child ?: getChildAt(0)
        if (mainView != null && layout != this.delegateLayout) {
            // Clearing first lets the addView below leave exactly one child and pass the
            // onViewAdded check. Detaching the content view from the old delegate matters because
            // Android rejects adding a view that still has a parent.
            removeAllViews()
            // 从之前的布局中移除main View
            val current = this.delegateLayout
            if (current != null) {
                val index = current.indexOfChild(mainView)
                if (index != -1) {
                    current.removeViewAt(index)
                }
            }

            layout.addView(mainView)
            addView(layout)
            this.delegateLayout = layout
            this.child = mainView
        }
    }
}
