/*
 * Carries a DiaryAlbumModel as an event payload and has no behavior.
 */
package app.social.event

import com.braderia.drabelia.bean.DiaryAlbumModel

class DiaryAlbumEvent(
    val album: DiaryAlbumModel
)
