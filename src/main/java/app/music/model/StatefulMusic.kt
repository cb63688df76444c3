package app.music.model

import com.braderia.drabelia.bean.Music

/**
 * [Music] wrap data with it's local state binding on ui.
 */
data class StatefulMusic(val music: Music, var playState: PlayState = PlayState.IDLE) {
    /**
     * About music play state
     */
    enum class PlayState {
        ///  music idle
        IDLE,

        ///  music start playing
        PLAYING,

        ///  music pause
        SUSPEND,

        ///  music loading
        LOADING
    }

}
