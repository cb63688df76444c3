package app.core.widget.carousel

import androidx.recyclerview.widget.RecyclerView
import com.kwai.widget.carouselview.CarouselView

/**
 * Pauses the carousel's auto-scroll while the user drags it and starts it again once the list
 * comes to rest.
 */
class CarouselScrollListener(private val carousel: CarouselView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> carousel.stopAutoScroll()
            RecyclerView.SCROLL_STATE_IDLE -> carousel.startAutoScroll()
        }
    }
}
