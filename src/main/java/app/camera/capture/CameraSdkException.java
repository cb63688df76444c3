/*
 * Unchecked exception types for camera SDK failures, each built from a failure-kind label plus the
 * caller's message through CommonUtils.concatValues.
 */
package app.camera.capture;

import com.kwai.camerasdk.log.Log;

import app.util6.CommonUtils;

public abstract class CameraSdkException extends RuntimeException {
    public CameraSdkException(String message) {
        super(message);
    }

    public static class IllegalStateSdkException extends CameraSdkException {

        public IllegalStateSdkException(String message) {
            super(CommonUtils.concatValues("IllegalStateException: ", message));
        }
    }

    public static class CreateCaptureRequestException extends CameraSdkException {

        public CreateCaptureRequestException(String message) {
            super(CommonUtils.concatValues
                            ("CreateCaptureRequest failed: ", message));
            // Also logs a warning under the KSCameraSDKException tag, so the failure is recorded
            // even where the exception is caught.
            Log.w("KSCameraSDKException", "CreateCaptureRequestFailedException: " + message);
        }
    }

    public static class SetCaptureRequestException extends CameraSdkException {

        public SetCaptureRequestException(String message) {
            super(CommonUtils.concatValues
                            ("SetCaptureRequest failed: ", message));
            // Same logging as CreateCaptureRequestException, with its own prefix.
            Log.w("KSCameraSDKException", "SetCaptureRequestFailedException: " + message);
        }
    }


    public static class BaseCaptureException extends CameraSdkException {
        protected BaseCaptureException() {
            // No message is passed, so getMessage() on this type returns null.
            super(null);
        }
    }

}
