/*
 * Holds the minimum visible picture height for auto play, which is 9/16 of the screen width.
 */
package app.player.viewport

import app.profile.album.getScreenWidth

object AutoPlayLayoutConfig {

    // 屏幕宽度对应的 16:9 高度
    private val minHeight by lazy {
        val width = getScreenWidth()
        (width * 0.5625f).toInt()
    }

    fun getAutoPlayMinHeight(): Int {
        return minHeight
    }

}
