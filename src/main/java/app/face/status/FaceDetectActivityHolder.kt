/*
 * Wraps the FaceDetectActivity so the face detection presenters share it as their bind context.
 */
package app.face.status

import com.kwai.mv.facedetect.FaceDetectActivity

class FaceDetectActivityHolder(val activity: FaceDetectActivity)
