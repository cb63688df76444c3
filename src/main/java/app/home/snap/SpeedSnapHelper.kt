/*
 * Adds tunable multipliers to LinearSnapHelper for fling velocity, fling distance, and the snap
 * scroller's speed and duration. Call attachToRecyclerView with a non-null view before any snap
 * scroll. It stores the RecyclerView that createScroller reads its context from, and it sets
 * maxFlingVelocity to that view's limit.
 */
package app.home.snap

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class SpeedSnapHelper : LinearSnapHelper() {
    private var recyclerView: RecyclerView? = null
    var flingScale = 1.0f
    /**
     * Stays at Int.MAX_VALUE, so clamping does nothing until a view is attached.
     */
    var maxFlingVelocity = Int.MAX_VALUE
    var speedFactor = 1.0f
    var durationFactor = 1.0f
    var distanceFactor = 1.0f

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            this.recyclerView = recyclerView
            maxFlingVelocity = recyclerView.getMaxFlingVelocity()
        }
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val outDist = super.calculateScrollDistance(velocityX, velocityY)
        // Only the horizontal distance is scaled. For example, 600 px with a distanceFactor of 0.5
        // becomes 300.
        outDist[0] = (outDist[0] * distanceFactor).toInt()
        return outDist
    }

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        // Scale the horizontal velocity and clamp it to the view's maximum
        val vx = Math.max(-maxFlingVelocity, Math.min((velocityX * flingScale).toInt(), maxFlingVelocity))
        return super.onFling(vx, velocityY)
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            // With no scroller, the base fling handling has nothing to snap with.
            return null
        }
        val context = recyclerView!!.getContext()
        return object : LinearSmoothScroller(context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                super.onTargetFound(targetView, state, action)
                if (recyclerView == null) {
                    return
                }
                val layoutManager = recyclerView!!.getLayoutManager()
                val data = calculateDistanceToFinalSnap(layoutManager!!, targetView)!!
                val dx = data[0]
                val dy = data[1]
                val time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
                // A non-positive time, as with zero distance, leaves the action as the superclass
                // set it.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                return (super.calculateTimeForScrolling(dx) * durationFactor).toInt()
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return super.calculateSpeedPerPixel(displayMetrics) * speedFactor
            }
        }
    }
}
