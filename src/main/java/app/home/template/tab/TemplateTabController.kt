package app.home.template.tab

import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

/**
 * Names the listener type that the template tab strip reports its scrolling to.
 */
object TemplateTabController {
  /**
   * Told each time the strip's scroll state changes (0 is idle) and each time it scrolls, with the
   * new and the previous horizontal offset.
   */
  interface OnScrollChangedListener : PagerSlidingTabStrip.ScrollListener {
    fun onScrollStateChanged(strip: PagerSlidingTabStrip, state: Int)

    fun onScrollChanged(strip: PagerSlidingTabStrip, scrollX: Int, oldScrollX: Int)
  }
}
