package app.camera.proto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A capture config written once, changed through its setters, and written again, reads back whole. */
public class CaptureSettingsTest {

    @Test
    public void changeAfterFirstWriteIsInTheNextWrite() throws Exception {
        CaptureSettings settings = CaptureSettings.newBuilder().setContrast(5).build();
        settings.toByteArray();

        settings.setCameraMode(CameraMode.kAndroidCameraKit);
        CaptureSettings back = CaptureSettings.DEFAULT_INSTANCE.getParserForType()
                .parseFrom(settings.toByteArray());

        assertEquals(5, back.contrast_);
        assertEquals(CameraMode.kAndroidCameraKit.getNumber(), back.cameraMode_);
    }
}
