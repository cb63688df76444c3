package app.facedetect

import android.content.Context
import app.model2.MvTemplate
import app.service.ServiceHolder
import com.kwai.mv.export.log.EditContext

/**
 * Opens the face-detect step of the make flow for a template.
 */
interface FaceDetectService : ServiceHolder {
    fun launch(context: Context, model: MvTemplate?, editContext: EditContext?)
}
