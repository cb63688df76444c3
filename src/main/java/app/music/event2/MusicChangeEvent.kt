/*
 * Reports music removal or replacement; music is null on removal.
 */
package app.music.event2

import com.braderia.drabelia.bean.Music

class MusicChangeEvent(val type: MusicChangeType, val music: Music?, val autoPlay: Boolean)
