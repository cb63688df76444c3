/*
 * Mutable playback details passed with a data source and read by PlayEventLogger into analytics
 * parameters; unset fields default to empty, zero or FOLLOW.
 */
package app.player

import app.analytics.EntrySource
import app.model2.MvTemplate
import app.model2.VideoModel

class PlayContext {
    var isTemplate: Boolean = false
    var libraryItem: MvTemplate? = null
    var libraryCategoryId: String = ""
    var videoInfo: VideoModel? = null
    var llsId: Long = 0
    var tagId: String = ""
    var tagName: String = ""
    var pageType = EntrySource.FOLLOW
    var shouldReportShow: Boolean = false
}
