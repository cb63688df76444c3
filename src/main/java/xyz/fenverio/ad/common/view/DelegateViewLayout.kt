/*
 * Puts its single content view inside a replaceable wrapper ViewGroup. Assigning delegateLayout
 * moves that view out of this layout, or out of the previous wrapper, into the new one, and the
 * new wrapper becomes the only direct child.
 */
package xyz.fenverio.ad.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

/**
 * 将广告 view 单独抽取出来
 */
@Keep
abstract class DelegateViewLayout constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyle: Int = 0) :
    AdComponentLayout(context, attrs, defStyle) {
    private var child: View? = null
    var delegateLayout: ViewGroup? = null
    set(value){
        // The content view is captured on the first assignment and reused later, when the direct
        // child is the wrapper; with no view, the assignment is ignored.
        val block = child ?: getChildAt(0)
        block?.let {
            if (value==field)return
            child = it
            removeAllViews()
            field?.let { f ->
                val index = f.indexOfChild(it)
                if (index != -1) {
                    f.removeViewAt(index)
                }
            }
            value!!.addView(it)
            addView(value)
            field = value
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(
            -1,
            -1
        )
    }

    /**
     * 只允许添加一个 view
     */
    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        // This runs after every addition, so the setter must call removeAllViews before addView.
        require(childCount == 1) { javaClass.name + " can only have one child!" }
    }

}
