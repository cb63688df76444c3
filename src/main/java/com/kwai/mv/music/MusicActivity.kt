/*
 * Hosts the music page by inflating its layout and passing the root view and a SourceHolder
 * wrapping this activity to a lazily created MusicPagePresenter, through attachView and then bind.
 * The presenter lives exactly as long as the activity, since onDestroy destroys it.
 */
package com.kwai.mv.music

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.BaseActivity
import app.music.model.SourceHolder
import app.music.tabs.MusicPagePresenter
import app.playlist.LayoutIds
import app.playlist.ViewIds

class MusicActivity : BaseActivity() {
    val presenter: MusicPagePresenter by lazy { MusicPagePresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(LayoutIds.activity_music)
        val sourceHolder = SourceHolder(this)
        presenter.attachView(findViewById<ConstraintLayout>(ViewIds.root_view)!!)
        presenter.bind(Any(), sourceHolder)
    }

    override fun getPageName(): String {
        return "MUSIC"
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
