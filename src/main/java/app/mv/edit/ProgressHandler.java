/*
 * Coordinates the preview player and the editor project for the edit screen. It holds the views,
 * the activity, the project, the filter listener and the player in public fields that other
 * classes in the package read directly. Work on the filter listener is queued on the texture view
 * with queueEvent, while editContext is updated on the caller's thread by syncEditContext. As an
 * export callback it pauses the preview when an export starts and resumes playback when the export
 * finishes, fails or is cancelled. prepareAnimatedAssets builds the sub-asset list that
 * updateProject then hands to the player.
 */
package app.mv.edit;

import app.editor.preview2.EditorPlayer;
import app.editor.preview.log.PlayerLogInfo;
import app.SafeRunnable;
import app.dimens.ViewIds;
import app.analytics.PhotoUtils;
import app.export.editor.AnimatedSubAssetFactory;
import app.effect.editor.filter.FilterManager;
import app.export.ExportManager;
import app.filter.mask.MaskAssetLoader;
import app.model.sticker.TextStyle;
import app.model.sticker.StickerConfig;
import app.mv.render.MvFilterListener;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.export.log.EditContext;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.PreviewTextureView;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.braderia.drabelia.widget.RectProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.nativePort.CGESubTitleEffect;

public class ProgressHandler implements ExportManager.ExportCallback, MvFilterListener.RenderCallback {
    public RectProgressView progressView;
    public ProgressBar progressBar;
    public ImageView playIcon;
    public BrileDexView callback;
    public BrileDexActivity activity;
    public EditConfig project;
    public MvFilterListener playerHelper;
    public EditorPlayer exporter;
    public final PreviewTextureView textureView;
    public EditContext editContext;
    /**
     * Supplies the mask sub-asset that is added last in prepareAnimatedAssets.
     */
    public MaskAssetLoader elementResolver;

    public ProgressHandler(BrileDexActivity activity, BrileDexView callback, EditContext editContext) {
        this.activity = activity;
        this.callback = callback;
        this.editContext = editContext;
        progressView = activity.findViewById(ViewIds.mv_preview_container);
        playIcon = activity.findViewById(ViewIds.mv_play_icon);
        progressBar = activity.findViewById(ViewIds.pb_preview_progress);
        textureView = activity.findViewById(ViewIds.play_texture_view);

        // A tap on the preview container toggles playback and the play icon; taps before a player
        // is attached do nothing.
        progressView.setOnClickListener(v -> {
            if (textureView.getPlayer() == null) return;
            if (textureView.getPlayer().isPlaying()) {
                textureView.getPlayer().pause();
                playIcon.setVisibility(View.VISIBLE);
            } else {
                textureView.getPlayer().play();
                playIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Log info is attached before release, and the field is cleared so that a second call does
     * nothing.
     */
    public final void releasePlayer() {
        if (exporter != null) {
            exporter.setLogInfo(editContext.getMakingKey(), buildExportParams());
            exporter.release();
            exporter = null;
        }
    }

    public final void syncEditContext() {
        // For template types other than "1", a template with any text element marks template text
        // as 2.
        if (!"1".equals(editContext.getTemplateType())) {
            int count = 0;
            for (TextStyle item : PhotoUtils.getElementModels(project.templateInfo)) {
                if (item.isText) {
                    count++;
                }
            }
            if (count > 0) {
                editContext.setTemplateText(2);
            }
        }

        editContext.setFilterId(project.filterId);
        editContext.setMaskId(project.maskId);
        editContext.setFilterId(project.secondaryFilterId);

        // With no music the id is 0, the name is empty and the category is -1.
        if (project.music != null) {
            editContext.setMusicId(project.music.mId);
            editContext.setMusicName(project.music.mName);
        } else {
            editContext.setMusicId(0L);
            editContext.setMusicName("");
            editContext.setMusicCategoryId(-1L);
        }

        editContext.setTemplateText(project.templateText);
        editContext.setWrittenWordsId(project.writtenWordsId);
        // Recorded is true when the project has any recorder item.
        editContext.setRecorded(!project.recorderItems.isEmpty());
        editContext.setTextStyleId(project.textStyleId);

        editContext.setWatermarkId(project.watermarkId);
    }

    public void reloadEffect() {
        // Runs on the texture view's queue. It creates the image process on first use; otherwise
        // it reloads the effect from the resource directory named by the edit config.
        SafeRunnable t = new SafeRunnable() {
            @Override
            public void execute() {
                if (playerHelper != null) {
                    if (playerHelper.imageProcess == null) {
                        playerHelper.prepareImageProcess();
                    } else {
                        File resourceDir = FilterManager.INSTANCE.getResourceDir(playerHelper.editConfig.dirName);
                        String path = resourceDir.getAbsolutePath();
                        playerHelper.imageProcess.setEffectWithPath(path);
                    }
                }
            }
        };
        // The context is synced at once, before the queued task runs.
        syncEditContext();
        // With no texture view the task is dropped, but the context has still been synced.
        if (textureView != null) {
            textureView.queueEvent(t);
        }
    }

    public void updateProject() {
        // Any exception, including one from a null exporter, is printed and swallowed, and
        // syncEditContext is then skipped.
        try {
            exporter.mProject = project.videoProject;
            exporter.updateProject();
            syncEditContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(ExportTask task, double progress) {}

    @Override
    public void onFinished(ExportTask task, EditorSdk2.RenderRange[] ranges) {
        if (exporter != null) {
            exporter.play();
        }
    }

    @Override
    public void onStart() {
        // The player and the texture view are paused while the export runs.
        playIcon.setVisibility(View.GONE);
        textureView.onPause();
        if (exporter != null) exporter.pause();
    }

    @Override
    public void onError(ExportTask task) {
        if (exporter != null) {
            exporter.play();
        }
        // If the texture view has lost its player, the exporter is attached again so the preview
        // can resume.
        if (textureView.getPlayer() == null) {
            textureView.setPreviewPlayer(exporter);
        }
    }

    @Override
    public void onCancelled(ExportTask task) {
        if (exporter != null) {
            exporter.play();
        }
        if (textureView.getPlayer() == null) {
            textureView.setPreviewPlayer(exporter);
        }
    }

    /**
     * Replaces the listener's subtitle list on the texture view queue; null subtitles leave the
     * list empty.
     */
    public void setSubTitles(List<CGESubTitleEffect.EffectConfig> subTitles) {
        SafeRunnable t = new SafeRunnable() {
            @Override
            public void execute() {
                if (playerHelper != null) {
                    playerHelper.effectConfigs.clear();
                    if (subTitles != null) {
                        playerHelper.effectConfigs.addAll(subTitles);
                    }
                }
            }
        };
        syncEditContext();
        if (textureView != null) {
            textureView.queueEvent(t);
        }
    }

    public final PlayerLogInfo buildExportParams() {
        PlayerLogInfo logInfo = new PlayerLogInfo();
        logInfo.pageName = activity.getPageName();
        logInfo.params = new HashMap<>();
        // templateInfo must be non-null here. A maskId of 0 adds no external asset entry.
        logInfo.params.put("templateId", String.valueOf(project.templateInfo.id));
        if (project.maskId != 0L) {
            logInfo.params.put("externalAssetId", "mask_video_id_" + project.maskId);
        }
        return logInfo;
    }

    /**
     * Builds the project's animated sub-assets in three groups, in order: replaceable assets that
     * match an element model, then the template's non-replaceable video assets, then the mask
     * asset. When force is true the method returns at once and changes nothing.
     */
    public void prepareAnimatedAssets(boolean force) throws IOException, EditorSdk2InternalErrorException {
        if (force) return;
        List<EditorSdk2.AnimatedSubAsset> animatedAssets = new ArrayList<>();
        List<FMAEAssetsManager.FMAEAssets> assets = playerHelper.aeExport == null ? Collections.emptyList() : playerHelper.aeExport.getReplaceableAssets();

        Map<String, Long> animatedAssetIds = new HashMap<>();
        for (FMAEAssetsManager.FMAEAssets originAsset : assets) {
            EditConfig editConfig = project;
            String refId = originAsset.refId;

            StickerConfig stickerConfig = null;
            // An element model matches when its maskName equals the asset's refId. Assets with an
            // empty refId or no match are skipped.
            if (editConfig.elementModels != null && !TextUtils.isEmpty(refId)) {
                for (StickerConfig c : editConfig.elementModels) {
                    if (TextUtils.equals(c.maskName, refId)) {
                        stickerConfig = c;
                        break;
                    }
                }
            }

            if (stickerConfig == null) continue;

            List<?> visibleTimes = originAsset.visibleTime;
            // One sub-asset is made for each visible time range of the asset, built from its index
            // in that list.
            for (int index = 0; index < visibleTimes.size(); index++) {
                // An alpha file that exists is used instead of the mask file.
                File useFile = stickerConfig.alphaFile != null && stickerConfig.alphaFile.exists() ? stickerConfig.alphaFile : stickerConfig.maskFile;
                EditorSdk2.AnimatedSubAsset animatedSubAsset = AnimatedSubAssetFactory.createAnimatedSubAsset(useFile.getAbsolutePath(), originAsset, index);
                animatedAssets.add(animatedSubAsset);
                // Each put replaces the earlier id for the same refId. An asset with three visible
                // times adds three sub-assets, but the map keeps only the third id.
                animatedAssetIds.put(originAsset.refId, animatedSubAsset.assetId);
            }
        }

        project.animatedAssetIds = animatedAssetIds;

        playerHelper.initFaceSmooth();
        // non-replaceable video assets of the AE template
        List<FMAEAssetsManager.FMAEAssets> aeVideoList = new ArrayList<>();
        if (playerHelper.aeExport != null) {
            FMAEAssetsManager manager = playerHelper.aeExport.exporter.assetsManager();
            if (manager != null) {
                Iterable<FMAEAssetsManager.FMAEAssets> allAssets = manager.assets();
                if (allAssets != null) {
                    for (FMAEAssetsManager.FMAEAssets it : allAssets) {
                        if (!it.replaceable && it.type == FMAEAssetsManager.FMAEAssetsType.VIDEO) {
                            aeVideoList.add(it);
                        }
                    }
                }
            }
        }
        for (FMAEAssetsManager.FMAEAssets assetsBean : aeVideoList) {
            List<?> visibleTimes = assetsBean.visibleTime;
            for (int index = 0; index < visibleTimes.size(); index++) {
                EditorSdk2.AnimatedSubAsset animatedSubAsset = AnimatedSubAssetFactory.createAnimatedSubAsset(
                        new File(project.workDir, assetsBean.name).getAbsolutePath(), assetsBean, index);
                animatedAssets.add(animatedSubAsset);
            }
        }

        EditorSdk2.AnimatedSubAsset maskRenderData = elementResolver.loadMaskAsset(
                elementResolver.config.maskId, elementResolver.config.maskPath);
        // A null mask result adds nothing.
        if (maskRenderData != null) animatedAssets.add(maskRenderData);

        // The new array replaces any earlier sub-assets on the project; videoProject must already
        // exist.
        project.videoProject.animatedSubAssets = new EditorSdk2.AnimatedSubAsset[animatedAssets.size()];
        animatedAssets.toArray(project.videoProject.animatedSubAssets);
        callback.resetExportState();
    }

    /**
     * The fraction of the duration becomes a whole percentage: 12.5 s of 50 s gives 25. On API 24
     * and above the change is animated.
     */
    public void updateProgress(double time, double duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress((int) (time / duration * 100), true);
        } else {
            progressBar.setProgress((int) (time / duration * 100));
        }
    }
}
