/*
 * Extends the filter listener's init step so that, once the AE export is known, the project's
 * element models are rebuilt from the template's replaceable assets when they no longer fit, and
 * the mask video is loaded into a new editor project. All reads and writes go through the
 * ProgressHandler it is given: its project, its view callback, its activity and its player. The
 * updated element list and the preview-ready signal are posted with runOnUiThread.
 */
package app.mv.edit;

import app.model.sticker.StickerConfig;
import app.mv.render.MvFilterListener;

import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.tencent.bugly.crashreport.BuglyLog;

import app.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerInitHelper extends MvFilterListener {
    public final ProgressHandler handler;

    public PlayerInitHelper(ProgressHandler handler, EditConfig project, String path, boolean isWrite) {
        super(project, path, isWrite);
        this.handler = handler;
    }

    @Override
    public void init(ExternalFilterInitParams initParams) {
        super.init(initParams);
        // With no AE export the asset list is empty, so any non-empty element list fails the size
        // check below and is replaced by an empty one.
        List<FMAEAssetsManager.FMAEAssets> list = aeExport == null ? Collections.emptyList() : aeExport.getReplaceableAssets();

        // existing element models are kept only when all of them are flagged and they match the assets
        boolean allReversed = true;
        // A null list leaves allReversed true, but the null test below still forces a rebuild.
        if (handler.project.elementModels != null) {
            for (StickerConfig item : handler.project.elementModels) {
                if (!item.reversed) {
                    allReversed = false;
                    break;
                }
            }
        }

        if (handler.project.elementModels == null ||
                handler.project.elementModels.isEmpty() ||
                !allReversed ||
                list.size() != handler.project.elementModels.size()) {
            // One sticker config is made per replaceable asset. Its mask file sits in the work
            // directory under the asset name, and the size, reference id and visible times are
            // copied from the asset.
            ArrayList<StickerConfig> configs = new ArrayList<>();
            for (FMAEAssetsManager.FMAEAssets next : list) {
                StickerConfig config = new StickerConfig();
                config.maskFile = new File(handler.project.workDir, next.name);
                config.maskWidth = next.width;
                config.maskHeight = next.height;
                config.maskName = next.refId;
                config.visibleTime = next.visibleTime;
                configs.add(config);
            }
            handler.project.setElementModelList(configs);

            // The posted task reads the project's element list at the time it runs.
            handler.activity.runOnUiThread(() -> {
                BuglyLog.i("BUG51036", "PlayerHelper.init called with: mEditControl.updateElementModelList");
                handler.callback.updateElements(handler.project.elementModels);
            });
        }

        if (handler.playerHelper != null) {
            // Without a mask video file the video project is left unchanged, and only
            // onPreviewReady is posted.
            if (handler.project.getMaskVideoFile() != null) {
                ArrayList<String> assetList = new ArrayList<>();
                assetList.add(handler.project.getMaskVideoFile().getAbsolutePath());
                try {
                    // The single mask path is turned into an array for createProjectWithFileArray,
                    // which yields the new video project.
                    String[] filePaths = new String[assetList.size()];
                    assetList.toArray(filePaths);
                    handler.project.videoProject = EditorSdk2Utils.createProjectWithFileArray(filePaths);
                    // Every track gets alphaInfo 1, an identity transform and zero volume.
                    for (int i = 0; i < handler.project.videoProject.trackAssets.length; i++) {
                        handler.project.videoProject.trackAssets[i].alphaInfo = 1;
                        handler.project.videoProject.trackAssets[i].assetTransform = EditorSdk2Utils.createIdentityTransform();
                        handler.project.videoProject.trackAssets[i].volume = 0;
                    }
                    // The width is half the video stream width of the first track, and the height
                    // is the full stream height. A 1440x1280 stream gives 720x1280.
                    handler.project.videoWidth = handler.project.videoProject.trackAssets[0].probedAssetFile.streams[handler.project.videoProject.trackAssets[0].probedAssetFile.videoStreamIndex].width / 2;
                    handler.project.videoHeight = handler.project.videoProject.trackAssets[0].probedAssetFile.streams[handler.project.videoProject.trackAssets[0].probedAssetFile.videoStreamIndex].height;
                    // Subtitles are reloaded and animated sub-assets are attached first. Only then
                    // does updateProject hand the project to the player, and it needs the
                    // videoProject set above.
                    handler.callback.reloadSubtitles();
                    handler.prepareAnimatedAssets(false);
                    handler.updateProject();
                } catch (Exception e) {
                    e.printStackTrace();
                    FileUtils2.deleteRecursively(handler.project.workDir);
                    handler.activity.finish();
                }
                // Looping is turned on, and playback starts only if the view reports itself
                // active.
                if (handler.exporter != null) {
                    handler.exporter.setLoop(true);
                    if (handler.callback.isActive()) {
                        handler.exporter.play();
                    }
                }
            }
        }
        // Posted on every path through init, including when the player helper is missing, the mask
        // video is missing or loading failed.
        handler.activity.runOnUiThread(() -> handler.callback.onPreviewReady());
    }
}
