/*
 * Receives the external music picker's result and hands the returned Music to the presenter with
 * lyrics requested.
 */
package app.editor.preview

import android.content.Intent
import app.ActivityResultHandler
import app.BaseActivity
import com.kwai.mv.edit.BrileDexV2Activity
import com.braderia.drabelia.bean.Music

class MusicResultCallback(
        private val presenter: BackgroundMusicPresenter,
        activity: BrileDexV2Activity,
        baseActivity: BaseActivity,
        requestCode: Int
) : ActivityResultHandler(baseActivity, requestCode) {
    override fun onResult(data: Intent?) {
        // Results without a Music under music_data are ignored.
        val musicInfo = data?.getSerializableExtra("music_data")
                as? Music ?: return
        presenter.applyMusic(musicInfo, true)
    }
}
