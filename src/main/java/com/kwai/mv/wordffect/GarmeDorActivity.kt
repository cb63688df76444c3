/*
 * Reads a list of sticker configs from the launching intent and shows a single GarmeDorFragment
 * for them, with a full-screen layout on Lollipop and later. A presenter group is created lazily,
 * attached to the decor view in onCreate, bound with the configs and fragment on every resume, and
 * destroyed in onDestroy.
 */
package com.kwai.mv.wordffect

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.model.sticker.StickerConfig
import app.profile.album.MiscUtils
import app.kit.main.garmedor.LayoutIds
import app.resource.id.ResourceIds
import app.garmedor.ui.GarmeDorFragment
import app.garmedor.ui2.GarmeDorFragmentHolder
import app.garmedor.panel.WordPanelPresenterGroup

class GarmeDorActivity : SingleFragmentActivity() {


    private var wordEffects: ArrayList<StickerConfig>? = null


    val mPresenter: WordPanelPresenterGroup by lazy {
        WordPanelPresenterGroup()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed extra gives null, and the screen closes before setting
        // content. Finishing inside onCreate skips onResume, so the non-null assertion there
        // holds.
        wordEffects = intent?.getSerializableExtra("WORDS_EFFECTS") as? ArrayList<StickerConfig>
        if (wordEffects == null) {
            finish()
            return
        }
        setContentView(LayoutIds.activity_word_effect)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        mPresenter.attachView(window.decorView)
    }

    override fun onDestroy() {
        super.onDestroy()
        MiscUtils.hideSoftInput(window.decorView)
        mPresenter.destroy2()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume with a new holder. The cast throws if the container holds no
        // GarmeDorFragment.
        mPresenter.bind(wordEffects!!, GarmeDorFragmentHolder(this).apply {
            garmeDorFragment = supportFragmentManager.findFragmentById(getContainerId()) as GarmeDorFragment
        })
    }

    override fun createContentFragment(): Fragment = GarmeDorFragment.newInstance()

    override fun getContainerId(): Int = ResourceIds.container

    override fun getPageName(): String = "WordsEffect"
}
