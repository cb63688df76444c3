/*
 * Starts FaceDetectActivity with the template and edit context as intent extras under "KEY_MODEL"
 * and "KEY_EDITCONTEXT".
 */
package app.res2

import android.content.Context
import android.content.Intent
import app.model2.MvTemplate
import app.facedetect.FaceDetectService
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.facedetect.FaceDetectActivity

class FaceDetectLauncher : FaceDetectService {
  override fun launch(context: Context, model: MvTemplate?, editContext: EditContext?) {
    // Without an edit context nothing is started, while a null model is still passed on as an
    // extra.
    if (editContext == null) {
      return
    }
    val intent = Intent(context, FaceDetectActivity::class.java)
    intent.putExtra("KEY_MODEL", model)
    intent.putExtra("KEY_EDITCONTEXT", editContext)
    context.startActivity(intent)
  }
}
