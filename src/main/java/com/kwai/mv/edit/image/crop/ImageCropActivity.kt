/*
 * Shows a uCrop fragment for cropping an image and returns the crop result to the caller. The
 * fragment is built from the intent extras, with the grid and bottom controls hidden. The
 * activity's own next button starts cropping and saving. uCrop then reports progress through
 * loadingProgress and the final result through onCropFinish, which forwards the result code and
 * data and closes the activity.
 */
package com.kwai.mv.edit.image.crop

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.crop.LayoutIds
import app.crop.ViewIds
import app.profile.album.MiscUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File

class ImageCropActivity : SingleFragmentActivity(), UCropFragmentCallback {

    var loadingView: View? = null

    var cropFragment : UCropFragment? = null

    /**
     * Does nothing while loadingView is null, for example if it is called before onCreate has
     * looked up the view.
     */
    override fun loadingProgress(showLoader: Boolean) {
        val loadingView = this.loadingView
        if (loadingView != null) {
            loadingView.visibility = if (showLoader) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingView = findViewById(ViewIds.loading_view)
        // The click does nothing if createContentFragment has not yet stored cropFragment.
        findViewById<View>(ViewIds.next_view)!!.setOnClickListener {
            cropFragment?.cropAndSaveImage()
        }

    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        setResult(result.mResultCode, result.mResultData)
        finish()
    }

    override fun createContentFragment(): Fragment {

        val open = UCrop.of(Uri.fromFile(File("")), Uri.fromFile(File(""))).getFragment(intent.extras)
        val options =  UCrop.Options()
        options.setHideBottomControls(true)
        options.setShowCropGrid(false)
        options.setCropFrameStrokeWidth(MiscUtils.dpToPx(3f))
        // The style options are merged into the fragment's arguments and override any matching
        // keys that came from the intent extras.
        open.arguments!!.putAll(options.optionBundle)
        cropFragment = open
        return open
    }

    override fun getContainerId(): Int {
        return ViewIds.image_crop_container
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_image_crop
    }

    override fun getPageName(): String {
        return "CORP_PHOTO"
    }

}
