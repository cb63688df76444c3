/*
 * Projects are built with one track asset per path, then either given an output size or an
 * engine-computed size in privateData. EditorSdk2Utils is asked for the resulting width and
 * height. The cases cover a video project, a single photo and a project with no output size set.
 */
package com.kwai.video.editorsdk2;

import static org.junit.Assert.assertEquals;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The size the editor, cover, crop, watermark and share code read for a project: an output size set
 * on the project is scaled into 720p edges (1080p for a single photo), otherwise the engine's
 * computed size is used.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputedSizeTest {

    /**
     * Only the asset paths are set; the output size and private data are left as the caller sets
     * them.
     */
    private static EditorSdk2.VideoEditorProject project(String... paths) {
        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        project.trackAssets = new EditorSdk2.TrackAsset[paths.length];
        for (int i = 0; i < paths.length; i++) {
            project.trackAssets[i] = new EditorSdk2.TrackAsset();
            project.trackAssets[i].assetPath = paths[i];
        }
        return project;
    }

    @Test
    public void outputSizeOfVideoProjectIsLimitedTo720p() {
        // Two videos at 1440x2560 are scaled by 0.5 to 720x1280, which keeps the 9:16 ratio with a
        // 720 short edge.
        EditorSdk2.VideoEditorProject project = project("/sdcard/a.mp4", "/sdcard/b.mp4");
        project.projectOutputWidth = 1440;
        project.projectOutputHeight = 2560;

        assertEquals(720, EditorSdk2Utils.getComputedWidth(project));
        assertEquals(1280, EditorSdk2Utils.getComputedHeight(project));
    }

    @Test
    public void outputSizeOfSinglePhotoIsLimitedTo1080p() {
        // A single .jpg asset allows 1080: 1440x2560 scaled by 0.75 gives 1080x1920.
        EditorSdk2.VideoEditorProject project = project("/sdcard/photo.jpg");
        project.projectOutputWidth = 1440;
        project.projectOutputHeight = 2560;

        assertEquals(1080, EditorSdk2Utils.getComputedWidth(project));
        assertEquals(1920, EditorSdk2Utils.getComputedHeight(project));
    }

    @Test
    public void withoutOutputSizeTheEngineSizeIsUsed() {
        // No output size is set, so the 540x960 from privateData comes back unchanged.
        EditorSdk2.VideoEditorProject project = project("/sdcard/a.mp4");
        project.privateData = new EditorSdk2.ProjectPrivateData();
        project.privateData.computedWidth = 540;
        project.privateData.computedHeight = 960;

        assertEquals(540, EditorSdk2Utils.getComputedWidth(project));
        assertEquals(960, EditorSdk2Utils.getComputedHeight(project));
    }
}
