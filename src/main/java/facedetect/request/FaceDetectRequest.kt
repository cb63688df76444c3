/*
 * Holds the template and edit context that every face detection presenter receives as its bind
 * model.
 */
package facedetect.request

import app.model2.MvTemplate
import com.kwai.mv.export.log.EditContext

class FaceDetectRequest(val model: MvTemplate, val editContext: EditContext)
