/*
 * One recorded piece: a new temp .mp4 path per instance, plus its cumulative start and end.
 */
package app.ui.state

import app.tempcache.TempCacheDir

class RecordSegment(
    val filePath: String = TempCacheDir.getInstance().createTempFile(".mp4").absolutePath,
    val startTimeMs: Long = 0L,
    var endTimeMs: Long = 0L,
    var limitReached: Boolean = false,
)
