/*
 * A FrameLayout whose children must all be EssayView, and which pushes playback time and content
 * to them by position. It counts as disabled when no essays are set, and then sends -1.0 instead
 * of the real time.
 */
package com.kwai.xyz.essay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.kwai.xyz.essay.view.EssayContent
import com.kwai.xyz.essay.view.EssayItem
import com.kwai.xyz.essay.view.EssayView

import kotlin.math.min

class EssayPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var resourcePath: String? = null
    var essays: List<EssayItem>? = null
    override fun isEnabled(): Boolean {
        return super.isEnabled() && !essays.isNullOrEmpty()
    }

    fun setCurrentTime(currentTime: Double) {
        for (i in 0 until childCount) {
            // A child of any other type makes this cast throw.
            val c = getChildAt(i) as EssayView
            c.setCurrentTime(if (isEnabled) currentTime else -1.0)
        }
    }

    fun setEssayContents(contents: List<EssayContent>) {
        // Surplus children or contents are skipped: 3 children and 5 contents update only the
        // first 3.
        for(i in 0 until min(childCount, contents.size)) {
            val c = getChildAt(i) as EssayView
            c.setContent(contents[i])
        }
    }
}
