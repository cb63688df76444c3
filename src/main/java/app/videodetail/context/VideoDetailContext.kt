/*
 * Holds the hosting SingleVideoDetailActivity for the video detail presenters.
 */
package app.videodetail.context

import com.kwai.mv.videodetail.SingleVideoDetailActivity

class VideoDetailContext(val activity: SingleVideoDetailActivity)
