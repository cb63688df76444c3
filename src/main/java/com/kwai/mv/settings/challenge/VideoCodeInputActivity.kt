package com.kwai.mv.settings.challenge

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.BaseActivity
import app.R
import app.analytics.Analytics
import app.factory.x2.ViewIds
import app.settings.challenge.VideoCodeTextWatcher
import app.mv.pincode.VideoCodeChecker

/**
 * Entry of a six-character video code (the service template code of a challenge). Next is enabled
 * at six characters; it keeps the code (upper case) as the last code VideoCodeChecker has seen, so
 * the same code on the clipboard is not suggested again, and returns RESULT_OK, which closes settings.
 */
class VideoCodeInputActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_code_input)
        val input = findViewById<EditText>(ViewIds.pin_code_view)!!
        val next = findViewById<TextView>(ViewIds.next_btn)!!
        next.isEnabled = false
        input.addTextChangedListener(VideoCodeTextWatcher(this))
        next.setOnClickListener {
            val code = input.text.toString().trim().uppercase()
            if (code.length == CODE_LENGTH) {
                VideoCodeChecker.remember(code)
                Analytics.logClick("Click", "VideoCodeNext", null)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun getPageName(): String = "VIDEO_CODE_INPUT"

    companion object {
        const val CODE_LENGTH = 6
    }
}
