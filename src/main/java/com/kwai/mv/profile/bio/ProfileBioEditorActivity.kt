/*
 * Lets the user edit a bio of up to 150 characters and returns it as the key_bio result. A text
 * watcher keeps the length counter and the save button's enabled state in step with the field. The
 * save click checks the limit again before finishing with RESULT_OK.
 */
package com.kwai.mv.profile.bio

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.AppConfig
import app.BaseActivity
import app.profile.LayoutIds
import com.kwai.mv.userprofile.ThemeStyle
import app.profile.ViewIds
import app.watermark.view.WatermarkHelper2

class ProfileBioEditorActivity : BaseActivity() {

    private val etBio by lazy { findViewById<EditText>(ViewIds.et_bio)!! }
    private val tvTextLimit by lazy { findViewById<TextView>(ViewIds.tv_text_limit)!! }
    private val btnSave by lazy { findViewById<View>(ViewIds.btn_save)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Release builds set the full-screen theme after super.onCreate but before setContentView.
        if (!AppConfig.debug) {
            setTheme(ThemeStyle.FullScreen)
        }
        setContentView(LayoutIds.activity_profile_bio_editor)
        WatermarkHelper2.applyLightStatusBar(this)

        etBio.requestFocus()
        etBio.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // For example, 151 characters shows "151/150" and disables save.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = etBio.text.length
                tvTextLimit.text = "$length/150"
                updateSaveButton()
            }
        })
        // Filling the field after the watcher is attached makes the watcher set the counter and
        // button for the initial bio; the cursor then moves to the end.
        etBio.setText(intent.getStringExtra("key_bio"))
        etBio.setSelection(etBio.text.length)

        btnSave.setOnClickListener {
            onSaveClicked()
        }
        updateSaveButton()
    }

    // Bios longer than 150 characters are not saved.
    private fun onSaveClicked() {
        val length = etBio.text.length
        if (length > 150) {
            return
        }

        val bio = etBio.text.toString()
        val result = Intent()
        result.putExtra("key_bio", bio)
        setResult(RESULT_OK, result)
        finish()
    }

    private fun updateSaveButton() {
        val length = etBio.text.length
        btnSave.isEnabled = length <= 150
    }

    override fun getPageName(): String {
        return "PROFILE_BIO"
    }
}
