/*
 * Holds one VideoDetailActivity as a read-only property.
 */
package app.videodetail.holder

import com.kwai.mv.videodetail.VideoDetailActivity

class VideoDetailActivityHolder(
	val activity: VideoDetailActivity
)
