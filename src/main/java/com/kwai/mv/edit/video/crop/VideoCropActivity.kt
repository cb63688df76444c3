/*
 * A single-fragment activity that hosts the crop fragment in its container. It only continues when
 * the intent carries a usable video path and a positive requested width and height.
 */
package com.kwai.mv.edit.video.crop

import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.core.main.edit.crop.R
import app.crop.api.ViewIds
import app.crop.ui.CropFragment
import app.util6.CommonUtils

class VideoCropActivity : SingleFragmentActivity() {
    override fun getPageName(): String {
        return "CORP_VIDEO"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_crop
    }

    override fun getContainerId(): Int {
        return ViewIds.video_crop_container
    }

    override fun createContentFragment(): Fragment {
        return CropFragment.newInstance()
    }

    /**
     * A missing width or height falls back to 0 and fails the check, so both extras must be
     * present and above zero; an empty path or a file that does not exist fails it too.
     */
    override fun shouldContinue(): Boolean {
        val path = intent.getStringExtra("key_video_path")

        return !path.isNullOrEmpty() && CommonUtils.fileExists(
            path
        ) && intent.getIntExtra(
            "key_request_width",
            0
        ) > 0 && intent.getIntExtra(
            "key_request_height",
            0
        ) > 0
    }
}
