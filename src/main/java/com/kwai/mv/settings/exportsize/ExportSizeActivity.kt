package com.kwai.mv.settings.exportsize

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.BaseActivity
import app.R
import app.analytics.Analytics
import app.util2.MvPrefs

/**
 * Export quality choice: high (1), medium (2) or low (3), stored as the last chosen export size.
 * Picking one stores it and returns RESULT_OK; back leaves the choice as it was.
 */
class ExportSizeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_size)
        val group = findViewById<RadioGroup>(R.id.export_size_group)!!
        group.check(idOf(MvPrefs.getLastChooseExportSize()))
        group.setOnCheckedChangeListener { _, checkedId -> choose(sizeOf(checkedId)) }
    }

    private fun choose(size: Int) {
        MvPrefs.setInt(KEY_EXPORT_SIZE, size)
        Analytics.logClick("Click", "ExportSize", mapOf("size" to size.toString()))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun idOf(size: Int): Int = when (size) {
        2 -> R.id.export_size_medium
        3 -> R.id.export_size_low
        else -> R.id.export_size_high
    }

    private fun sizeOf(id: Int): Int = when (id) {
        R.id.export_size_medium -> 2
        R.id.export_size_low -> 3
        else -> 1
    }

    override fun getPageName(): String = "EXPORT_SIZE"

    companion object {
        /** The preference MvPrefs.getLastChooseExportSize reads. */
        const val KEY_EXPORT_SIZE = "LastChooseExportSize"
    }
}
