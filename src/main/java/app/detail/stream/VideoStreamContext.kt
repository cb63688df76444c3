/*
 * Per-holder context carrying the entry source and the holder's video player.
 */
package app.detail.stream

import app.analytics.EntrySource
import app.player.VideoPlayer
import app.recycler.ItemViewHolder.HolderContext

class VideoStreamContext(val config: EntrySource) : HolderContext() {

    var player: VideoPlayer? = null

}
