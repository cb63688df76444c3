/*
 * Screen that takes a template and an edit context from its intent and closes at once if either is
 * missing. With both present, it attaches a face-detect presenter set to the root view and binds
 * it to a request built from the two values. The presenter set is destroyed in onDestroy.
 */
package com.kwai.mv.facedetect

import android.os.Bundle
import app.BaseActivity
import app.facedetect.R
import app.res2.ViewIds
import app.face.status.FaceDetectActivityHolder
import app.face.status.FaceDetectPresenterSet
import facedetect.request.FaceDetectRequest
import app.model2.MvTemplate
import com.kwai.mv.export.log.EditContext

class FaceDetectActivity : BaseActivity() {
    var model: MvTemplate? = null
    var editContext: EditContext? = null

    val mPresenter by lazy {
        FaceDetectPresenterSet()
    }

    override fun getPageName(): String {
        return "ZAO_TAKE_PHOTO"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_detect_layout)
        // A missing extra, or one that is not an MvTemplate, finishes the activity and stops
        // onCreate.
        model = (intent.getSerializableExtra("KEY_MODEL") as? MvTemplate) ?: run { finish(); return }
        // Any exception from reading the parcelable is printed and leaves editContext null, which
        // the check below turns into finish.
        try {
            editContext = intent.getParcelableExtra("KEY_EDITCONTEXT")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (editContext == null) { finish(); return }
        mPresenter.attachView(findViewById<android.view.View>(ViewIds.root_view)!!)
        // Both values are non-null here because of the early returns above.
        mPresenter.bind(
            FaceDetectRequest(model!!, editContext!!),
            FaceDetectActivityHolder(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onCreate returned early, this is the first access to the lazy property, so the
        // presenter set is created here just to be destroyed.
        mPresenter.destroy2()
    }
}
