/*
 * Sends analytics events for the privacy dialog and for the camera, face and MMU checks, all
 * logged through Analytics.logClick under the "Click" type.
 */
package app.zao.effect.stats

import app.analytics.Analytics
import java.util.Collections

class ZaoStatsLogger {
    companion object {

        fun reportPrivacyWindowShow() {
            Analytics.logClick("Click", "PrivacyWindowShow", null)
        }

        fun reportPrivacyCancel() {
            Analytics.logClick("Click", "PrivacyCancel", null)
        }

        fun reportPrivacyOk() {
            Analytics.logClick("Click", "PrivacyOk", null)
        }

        fun reportCameraCheckStatus(cameraStatus: Int) {
            // The status code is sent unchanged under the single key "result"; the three check
            // reporters differ only in their event name.
            Analytics.logClick("Click", "CameraCheckStatus",
                    Collections.singletonMap<String, Any?>("result", cameraStatus))

        }

        fun reportFaceCheckStatus(elreRixStatus: Int) {
            Analytics.logClick("Click", "FaceCheckStatus",
                    Collections.singletonMap<String, Any?>("result", elreRixStatus))
        }

        fun reportMMUCheckStatus(mmuStatus: Int) {
            Analytics.logClick("Click", "MMUCheckStatus",
                    Collections.singletonMap<String, Any?>("result", mmuStatus))
        }
    }
}
