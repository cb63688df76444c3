package app.feed.mode

import com.kwai.mv.videodetail.widget.FullScreenEditLayout

/**
 * Stateless edit listener that adds no behaviour of its own.
 */
object NoOpEditListener : FullScreenEditLayout.OnEditListener
