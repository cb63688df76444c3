/*
 * Session variant that changes only how the base request builder is created: it uses the record
 * template when the session's camera mode is kCameraRecordStream and the preview template
 * otherwise. Everything else comes from Camera2Session, built from the previous session and the
 * given listeners and configuration.
 */
package app.camera.camera2.control;

import app.camera.capture.CameraSdkException.CreateCaptureRequestException;
import app.camera.core.CameraApi.FocusListener;
import app.camera.core.CameraApi.ModeListener;
import app.camera.core.CameraParams;
import app.camera.preview.ViewportConfig;
import app.camera.proto.CameraMode2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.List;

@TargetApi(21)
public class RecordCaptureControl extends Camera2Session {

    public RecordCaptureControl(Camera2Session oldSession,
                                Context context,
                                FocusListener focusListener,
                                ModeListener modeListener,
                                ViewportConfig viewportConfig,
                                CameraParams cameraParams) {
        super(oldSession, context, focusListener, modeListener, viewportConfig, cameraParams);

    }

    /**
     * Each of the four exceptions the platform call can raise is printed and rethrown as
     * CreateCaptureRequestException carrying only its message, so callers handle a single
     * exception type.
     */
    @Override
    public CaptureRequest.Builder createRequestBuilder(CameraDevice cameraDevice, List<Surface> surfaceList) throws CreateCaptureRequestException {
        CaptureRequest.Builder requestBuilder;
        try {
            int modelTypeInt = CameraDevice.TEMPLATE_PREVIEW;
            // Only kCameraRecordStream selects TEMPLATE_RECORD; every other mode gets
            // TEMPLATE_PREVIEW.
            if (sessionOptions.cameraMode == CameraMode2.kCameraRecordStream) {
                modelTypeInt = CameraDevice.TEMPLATE_RECORD;
            }
            requestBuilder = cameraDevice.createCaptureRequest(modelTypeInt);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestException(e.getMessage());

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestException(e.getMessage());
        }
        return requestBuilder;
    }
}
