/*
 * Lets the user pick another track. A click opens the music picker through the MusicNavigator
 * service and registers a result handler for the same request code. When a result carries a Music
 * under music_data, its category id is set from music_tap and the fragment is updated with it.
 */
package app.music.clip.picker

import android.content.Intent
import android.view.View
import app.ActivityResultHandler
import app.BaseActivity
import app.profile.album.lazyView
import app.analytics.Analytics
import app.playlist.MusicNavigator
import app.playlist.MusicPicker
import app.kit.mv.res.R
import app.mvp.presenter.Presenter
import app.service.ServiceLocator
import com.braderia.drabelia.bean.Music

class MusicChoosePresenter : Presenter<Music, CallerContext>() {
    private val mLibraryView by lazyView<View>(R.id.library_view)

    override fun onCreate() {
        mLibraryView.setOnClickListener { onRechooseClick() }
    }

    private fun onRechooseClick() {
        Analytics.logClick("MusicRechoose")
        val fragment = context?.fragment ?: return
        // Only a BaseActivity can open the picker and take results, so with any other activity the
        // click ends after logging.
        val activity = fragment.activity as? BaseActivity ?: return
        // This cast throws if the registered MusicPicker service is not a MusicNavigator.
        val musicNavigator = ServiceLocator.get(MusicPicker::class.java) as MusicNavigator
        // 4098：打开选择音乐页面与接收结果共用的请求码
        musicNavigator.openMusicPicker(activity, 4098)
        activity.addActivityResultListener(object : ActivityResultHandler(activity, 4098) {
            override fun onResult(data: Intent?) {
                data?.let { intent ->
                    (intent.getSerializableExtra("music_data") as? Music)?.apply {
                        // A result without music_tap leaves the category id at 0.
                        mCategoryId = intent.getLongExtra("music_tap", 0)
                        this@MusicChoosePresenter.context?.fragment?.updateMusic(this)
                    }
                }
            }
        })
    }
}
