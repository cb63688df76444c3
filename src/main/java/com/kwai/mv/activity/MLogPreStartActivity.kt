package com.kwai.mv.activity

import android.content.Intent
import android.os.Bundle
import app.BaseActivity
import app.main.edit.EditRouter
import app.main.music.MusicRouter
import app.model2.MvTemplate
import com.kwai.mv.edit.EditParams
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.music.MusicParams
import com.braderia.drabelia.bean.Music
import app.service.ServiceLocator

/**
 * Trampoline screen that opens the music picker, then the editor once a music is picked, and
 * finishes in every case.
 */
class MLogPreStartActivity : BaseActivity() {
    private lateinit var template: MvTemplate
    private lateinit var exportContext: EditContext

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code passed to MusicRouter in onCreate.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            val music: Music? = data?.getSerializableExtra("music_data") as? Music
            // With no music returned, these fields are reset to 0 and "" instead of keeping their
            // previous values.
            exportContext.musicId = music?.mId ?: 0L
            exportContext.musicName = music?.mName ?: ""
            exportContext.musicCategoryId = music?.mCategoryId ?: 0L
            if (music != null) {
                val startTime: Long = 0
                val useAudio: Boolean = music.hasLyric()
                startActivity(
                    ServiceLocator.get(EditRouter::class.java).buildIntent(
                        this@MLogPreStartActivity, EditParams(
                            emptyList(),
                            template,
                            music,
                            useAudio,
                            startTime,
                            exportContext
                        )
                    )
                )
            }
        }
        // Runs for every result, including cancel, so this screen never stays open.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val t: MvTemplate? = try {
            intent.getSerializableExtra("extra_template") as? MvTemplate
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Both extras are required. exportContext is assigned inside the condition, and only when
        // the template was read.
        if (t == null || (intent.getParcelableExtra<EditContext>("key_export_context")?.also { exportContext = it }) == null) {
            finish()
            return
        }
        template = t
        // The picker opens only on the first creation. After recreation its result still arrives
        // in onActivityResult.
        if (savedInstanceState == null) {
            ServiceLocator.get(MusicRouter::class.java)
                .start(this, 100, MusicParams(this@MLogPreStartActivity.template, exportContext))
        }
    }

    override fun getPageName(): String {
        return "MUSIC_PRE_START"
    }
}
