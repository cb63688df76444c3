/*
 * Renders each frame for the editor SDK's external filter hook. The exported effect template is
 * advanced to the frame's time and blended with the source frame into an off-screen render target.
 * The fCompatInputWhenInitFirstKsgEffectBufferError filter, the media renderer and subtitle
 * effects then draw over that target before it is copied, or run through an optional image
 * processor, into the SDK's target framebuffer. init must run first: it releases earlier
 * resources, builds the render target and exporter, starts optional PCM reading and sets
 * initialized, and until then frames go straight to the superclass. releaseFilter clears
 * initialized and frees the GL and native resources through releaseResources.
 */
package app.mv.render;

import app.analytics.Analytics;
import app.effect.editor.filter.FilterManager;
import app.editor.preview2.PcmReader;
import app.face.detect.FaceDataLoader;
import app.filter.mask.MaskFrameFilter;
import app.model2.MvTemplate;
import app.lanvaro.LanvaRoBridge;
import app.lanvaro.LanvaRoMarker;
import app.lanvaro.LanvaRoRenderer;
import app.lanvaro.LanvaRoServiceImpl;
import app.mv.edit.EditConfig;
import app.mv.edit.BrileDexFiles;
import app.mv.edit.ProgressHandler;
import app.mv.edit.TemplateConfigReader;
import app.mv.meta.ReplaceableAssets;
import app.profile.album.MiscUtils;
import app.service.ServiceHolder;
import app.service.ServiceLocator;
import app.util6.CommonUtils;

import android.opengl.GLES20;
import android.util.Log;

import com.kwai.FaceMagic.nativePort.FMAEBlendMode;
import com.kwai.FaceMagic.nativePort.FMAEExport;
import com.kwai.FaceMagic.nativePort.FMImageProcess;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData;
import com.kwai.video.editorsdk2.ExternalFilterFrameData;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;
import com.kwai.video.editorsdk2.facesmooth.FaceSmooth;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Face;
import com.tencent.bugly.crashreport.CrashReport;
import com.braderia.drabelia.bean.Music;

import org.wysaid.common.Common;
import org.wysaid.common.FrameBufferObject;
import org.wysaid.common.TextureDrawer;
import org.wysaid.common.TextureDrawerWithBlend;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.nativePort.CGESubTitleEffect;

public class MvFilterListener extends ExternalFilterRequestListenerV2 {

  public interface RenderCallback {
  }

  /**
   * Off-screen target that each frame is composed into: a framebuffer object whose colour
   * attachment is textureId, sized width by height; a textureId of 0 means no texture is allocated
   * yet.
   */
  public class RenderTarget {
    public  FrameBufferObject   texture = new FrameBufferObject();
    public  int width;
    public  int height;
    public  int textureId;
  }

  /**
   * Live subtitle effects keyed by their config; a value can be null when creation failed, which
   * keeps the config from being retried every frame.
   */
  public final HashMap<CGESubTitleEffect.EffectConfig, CGESubTitleEffect> subTitleEffects = new HashMap<>();
  /**
   * Wanted subtitle configs, set by setEffectConfigs; each frame reconciles subTitleEffects
   * against this list.
   */
  public final List<CGESubTitleEffect.EffectConfig> effectConfigs = new ArrayList<>();

  /**
   * One blend drawer per blend mode, created on first use in filterOriginalFrame and released in
   * releaseResources.
   */
  public HashMap<Integer, TextureDrawerWithBlend> blendFilters = new HashMap<>();
  public boolean audioEnabled;
  public FMImageProcess imageProcess;
  public FaceSmooth faceSmooth;

  public  String    logTag         = "default";
  public  EditConfig editConfig;
  public  TextureDrawer               screenRenderer;
  public  RenderTarget    renderTarget;
  public  LanvaRoMarker          mediaRenderer;
  public  MaskFrameFilter fCompatInputWhenInitFirstKsgEffectBufferError;
  public  RenderCallback  renderCallback = null;

  /**
   * Set only when init creates the exporter, cleared by releaseFilter; while false,
   * filterOriginalFrame returns the frame unprocessed.
   */
  public boolean initialized = false;

  public PcmReader audioMixer;
  public ReplaceableAssets              aeExport;

  public MvFilterListener(EditConfig editConfig, String logTag, boolean audioEnabled) {
    this.editConfig = editConfig;
    this.logTag = logTag;
    this.audioEnabled = audioEnabled;
    // The cast requires the LanvaRoBridge service to be a LanvaRoServiceImpl; any other
    // implementation throws ClassCastException.
    this.mediaRenderer = ((LanvaRoServiceImpl) ServiceLocator.get(LanvaRoBridge.class)).createRenderer();
    // Built with the same config and given the same init, per-frame and release calls as this
    // listener.
    this.fCompatInputWhenInitFirstKsgEffectBufferError = new MaskFrameFilter(this.editConfig);
  }

  /**
   * Needs a non-zero filterId and a render target with a non-zero size. It returns true at once
   * when a processor already exists; otherwise it returns whether the processor is still null
   * after the attempt below.
   */
  public final boolean prepareImageProcess() {
    EditConfig config = this.editConfig;
    if (config == null || config.filterId == 0L) {
      return false;
    }
    if (this.imageProcess != null) {
      return true;
    }
    RenderTarget target = this.renderTarget;
    if (target == null || target.width == 0 || target.height == 0) {
      return false;
    }
    File file = FilterManager.INSTANCE.getResourceDir(this.editConfig.dirName);
    try {
      // 让编译器接受下面的 IOException 处理
      if (false) {
        throw (IOException) null;
      }
      // A processor at the render target size is created only when the filter's resource directory
      // exists and lists at least one entry; otherwise imageProcess stays null.
      this.imageProcess = (file.exists() && file.listFiles() != null && file.listFiles().length > 0) ? FMImageProcess.initWithSize(this.renderTarget.width, this.renderTarget.height, false) : null;
      if (this.imageProcess != null) {
        this.imageProcess.setEffectWithPath(file.getAbsolutePath());
        this.imageProcess.setPreMultiplyState(false);
      }
      // 刚创建的 FMImageProcess 从下一帧开始使用
      return this.imageProcess == null;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Each resource is released and its reference nulled or its collection cleared, so a second call
   * finds nothing more to free. renderTarget becomes null here, so init must recreate it before
   * the next frame. The media renderer itself is kept, and only its inner renderer and texture
   * cache are dropped; it must be a LanvaRoRenderer or the cast throws.
   */
  public final synchronized void releaseResources() {
    if (this.aeExport != null) {
      this.aeExport.exporter.release();
      this.aeExport = null;
    }
    for (TextureDrawerWithBlend filter : this.blendFilters.values()) {
      filter.release();
    }
    this.blendFilters.clear();
    for (CGESubTitleEffect subTitleEffect : this.subTitleEffects.values()) {
      if (subTitleEffect != null) {
        subTitleEffect.release();
      }
    }
    this.subTitleEffects.clear();
    if (this.screenRenderer != null) {
      this.screenRenderer.release();
      this.screenRenderer = null;
    }
    if (this.renderTarget != null) {
      RenderTarget target = this.renderTarget;
      if (target.texture != null) {
        target.texture.release();
        target.texture = null;
      }
      if (target.textureId > 0) {
        GLES20.glDeleteTextures(1, IntBuffer.wrap(new int[]{target.textureId}));
        target.textureId = 0;
      }
      renderTarget = null;
    }
    if (this.imageProcess != null) {
      this.imageProcess.release();
      this.imageProcess = null;
    }
    if (this.mediaRenderer != null) {
      LanvaRoMarker iLanvaRoRenderer = this.mediaRenderer;
      LanvaRoRenderer lanvaRoRenderer = (LanvaRoRenderer) iLanvaRoRenderer;
      if (lanvaRoRenderer.renderer != null) {
        lanvaRoRenderer.renderer.release();
      }
      lanvaRoRenderer.renderer = null;
      lanvaRoRenderer.textureCache.clear();
    }
    if (this.audioMixer != null) {
      this.audioMixer.release();
      this.audioMixer = null;
    }
  }

  /**
   * 创建磨皮 FaceSmooth。<br/>
   * ① 项目没有人脸数据时直接返回 <br/>
   * ② 否则加载人脸数据并初始化
   */
  public void initFaceSmooth() {
    // The smoother is always created, even when it is left uninitialized below, because
    // filterOriginalFrame calls process on it for every frame.
    faceSmooth = EditorSdk2Utils.createFaceSmooth();
    EditConfig editConfig = this.editConfig;
    if (editConfig == null) {
      return;
    }
    if (MiscUtils.isEmptyObject(editConfig.animatedAssetIds == null ? null : new HashMap<>(editConfig.animatedAssetIds))) {
      return;
    }
    // aeExport is dereferenced in both branches below, so this must run after init has set it;
    // init calls it only after creating the exporter.
    Map<Long, List<EditorSdk2Face.FaceData>> faceData = FaceDataLoader.loadFaceData(editConfig, editConfig.animatedAssetIds == null ? null : new HashMap<>(editConfig.animatedAssetIds));
    if (!MiscUtils.isEmptyObject(faceData)) {
      faceSmooth.init(aeExport.exporter.assetsManager(), faceData);
    } else {
      faceSmooth.init(aeExport.exporter.assetsManager());
    }
  }

  @Override
  public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest externalFilterRequest) {
    if (!this.initialized) {
      return super.filterOriginalFrame(externalFilterRequest);
    }
    ExternalFilterFrameData externalFilterFrameData = externalFilterRequest.getFrameData().get(0);
    RenderTarget target = this.renderTarget;
    int textureWidth = externalFilterFrameData.getTextureWidth();
    int textureHeight = externalFilterFrameData.getTextureHeight();
    // The target texture is reallocated when the frame size changes or none exists yet; for
    // example a 720x1280 frame arriving at a 1080x1920 target deletes the old texture, then
    // creates and attaches a blank 720x1280 one.
    if (target.texture != null && (textureWidth != target.width || textureHeight != target.height || target.textureId <= 0)) {
      target.width = textureWidth;
      target.height = textureHeight;
      if (target.textureId > 0) {
        GLES20.glDeleteTextures(1, IntBuffer.wrap(new int[]{target.textureId}));
        target.textureId = 0;
      }
      target.textureId = Common.genBlankTextureID(textureWidth, textureHeight);
      target.texture.bindTexture(target.textureId);
    }
    List<ExternalAnimatedSubAssetData> animatedSubAssetData = externalFilterRequest.getAnimatedSubAssetData();
    if (this.aeExport == null) {
      String message = logTag + "  mAeExport == null   " + hashCode();
    } else {
      ReplaceableAssets exportor = this.aeExport;
      double textureOriginalPts = externalFilterRequest.getFrameData().get(0).getTextureOriginalPts();
      // Face smoothing runs on the template assets before the exporter advances to this frame's
      // original pts and renders; getResult then yields the template's output texture.
      faceSmooth.process(exportor.exporter.assetsManager(), animatedSubAssetData);
      exportor.exporter.updateTo((float) textureOriginalPts);
      exportor.exporter.render();
      int result = exportor.exporter.getResult();
      FrameBufferObject renderSurface = target.texture;
      if (renderSurface != null) {
        renderSurface.bind();
        GLES20.glViewport(0, 0, target.width, target.height);
      }
      TemplateConfigReader.TemplateConfigRoot root = exportor.editor.profile.config;
      // Defaults to mode 0 when the template has no settings. The value indexes
      // FMAEBlendMode.values(), so it must be a valid ordinal or the lookup throws
      // ArrayIndexOutOfBoundsException.
      int blendMode =  (root == null || root.mSettings == null) ? 0 : root.mSettings.mBlendMode ;
      TextureDrawerWithBlend blendFilter = this.blendFilters.get(blendMode);
      if (blendFilter == null) {
        blendFilter = TextureDrawerWithBlend.create(FMAEBlendMode.values()[blendMode].toCGEBlendMode());
        this.blendFilters.put(blendMode, blendFilter);
      }
      TemplateConfigReader.TemplateConfigRoot root2 = exportor.editor.profile.config;
      // Same settings block as above; a missing block means order 0, which takes the
      // template-over-source branch.
      int order =  (root2 == null || root2.mSettings == null) ? 0 : root2.mSettings.mOrder ;
      // A non-negative order and a negative order swap the roles of the template result and the
      // source frame. The vertical flip sign moves with the texture, so each input keeps its
      // orientation.
      if (order >= 0) {
        blendFilter.setBlendFlipScale(1.0f, -1.0f);
        blendFilter.blendTextureId = result;
        blendFilter.setFlipScale(1.0f, 1.0f);
        blendFilter.drawTexture(externalFilterFrameData.getTexture(), GLES20.GL_TEXTURE_2D);
      } else {
        blendFilter.setBlendFlipScale(1.0f, 1.0f);
        blendFilter.blendTextureId = externalFilterFrameData.getTexture();
        blendFilter.setFlipScale(1.0f, -1.0f);
        blendFilter.drawTexture(result, GLES20.GL_TEXTURE_2D);
      }
      RenderCallback callback = this.renderCallback;
      if (callback != null) {
        final double renderPos = externalFilterRequest.getRenderPos();
        final double duration = this.editConfig.duration;
        // renderCallback must be a ProgressHandler or the cast throws; the update is posted
        // through its progressBar instead of being called from inside the render call.
        final ProgressHandler progressHandler = (ProgressHandler) callback;
        progressHandler.progressBar.post(() -> progressHandler.updateProgress(renderPos, duration));
      }
    }
    // Rebound because the branch above runs only when the exporter exists, and the later overlays
    // must draw into the render target either way.
    FrameBufferObject renderSurface2 = target.texture;
    if (renderSurface2 != null) {
      renderSurface2.bind();
      GLES20.glViewport(0, 0, target.width, target.height);
    }
    this.fCompatInputWhenInitFirstKsgEffectBufferError.filterOriginalFrame(externalFilterRequest);
    if (this.mediaRenderer != null) {
      int w = externalFilterRequest.getFrameData().get(0).getTextureWidth();
      int h = externalFilterRequest.getFrameData().get(0).getTextureHeight();
      double pts = externalFilterRequest.getFrameData().get(0).getTextureOriginalPts();
      if (audioMixer != null) {
        // The audio reader is told which pts is being drawn before the media renderer updates its
        // project and renders this frame.
        audioMixer.dispatchReady(pts);
      }
      ServiceHolder lanvaRoBridge = ServiceLocator.get(LanvaRoBridge.class);
      String musicKey = this.editConfig.musicKey;
      String pathBySystem = ((LanvaRoServiceImpl) lanvaRoBridge).getMusicPath(musicKey);
      File pcmFile = editConfig.pcmFile;
      String pcmPath = (pcmFile != null && pcmFile.exists()) ? pcmFile.getAbsolutePath() : "";
      ((LanvaRoRenderer) mediaRenderer).updateProject(pathBySystem, pcmPath, w, h);
      ((LanvaRoRenderer) mediaRenderer).render(screenRenderer, w, h, renderTarget.texture.getID(), 1000.0 * pts);
    }

    // An empty config list releases every live subtitle effect.
    if (effectConfigs.isEmpty()) {
      if (!subTitleEffects.isEmpty()) {
        for (CGESubTitleEffect cGESubTitleEffect : subTitleEffects.values()) {
          if (cGESubTitleEffect != null) {
            cGESubTitleEffect.release();
          }
        }
        subTitleEffects.clear();
      }
    } else {
      // Stale keys are gathered first and removed afterwards, because removing from the map while
      // iterating its keySet would throw ConcurrentModificationException.
      ArrayList<CGESubTitleEffect.EffectConfig> staleConfigs = new ArrayList<>();
      for (CGESubTitleEffect.EffectConfig effectConfig : subTitleEffects.keySet()) {
        if (!effectConfigs.contains(effectConfig)) {
          staleConfigs.add(effectConfig);
        }
      }
      for (CGESubTitleEffect.EffectConfig staleConfig : staleConfigs) {
        CGESubTitleEffect removed = subTitleEffects.remove(staleConfig);
        if (removed != null) {
          removed.release();
        }
      }
      // Matching uses EffectConfig equality through contains and containsKey. A config whose
      // effect cannot be created is still stored with a null value and reported to analytics once
      // with its type ordinal, text and project size.
      for (CGESubTitleEffect.EffectConfig effectConfig2 : effectConfigs) {
        if (!subTitleEffects.containsKey(effectConfig2)) {
          CGESubTitleEffect cGESubTitleEffect = CGESubTitleEffect.createWithConfig(effectConfig2);
          subTitleEffects.put(effectConfig2, cGESubTitleEffect);
          if (cGESubTitleEffect == null) {
            int ordinal = effectConfig2.type.ordinal();
            String text = effectConfig2.text;
            int projectHeight = editConfig.videoHeight;
            int projectWidth = editConfig.videoWidth;
            Map hashMap = new androidx.collection.ArrayMap<>();
            hashMap.put("effectConfigType", Integer.valueOf(ordinal));
            hashMap.put("text", text);
            hashMap.put("projectHeight", Integer.valueOf(projectHeight));
            hashMap.put("projectWidth", Integer.valueOf(projectWidth));
            Analytics.analytics.logClick("State", "EffectError", hashMap);
          }
        }
      }
    }
    int texture = this.renderTarget.texture.getID();
    if (!this.subTitleEffects.isEmpty() && this.editConfig.videoHeight > 0) {
      for (CGESubTitleEffect subTitleEffect : this.subTitleEffects.values()) {
        if (subTitleEffect != null) {
          // Positions each subtitle from the centre, using integer division on the project height:
          // with videoHeight 1920 and a subtitle height of 100 the offset is 960 - 50.0 - 288 =
          // 622.0. Time is the render position scaled by 1000.
          subTitleEffect.move(0.0f, this.editConfig.videoHeight / 2 - subTitleEffect.height() / 2.0f - this.editConfig.videoHeight * 15 / 100);
          subTitleEffect.updateTo((float) externalFilterRequest.getRenderPos() * 1000.0f);
          subTitleEffect.render(texture);
        }
      }
    }
    try {
      // Either path ends with the render target's texture drawn into the SDK's target framebuffer;
      // the image processor, when present and successful, draws it there itself.
      if (prepareImageProcess()) {
        int textureId = this.renderTarget.textureId;
        int targetFbo = externalFilterRequest.getTargetFbo();
        int width = this.renderTarget.width;
        int height = this.renderTarget.height;
        // If there is no processor or its render fails, screenRenderer draws the intermediate
        // texture into the target framebuffer instead.
        if (this.imageProcess == null ? true : !this.imageProcess.render(textureId, width, height, targetFbo)) {
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, externalFilterRequest.getTargetFbo());
          GLES20.glViewport(0, 0, externalFilterFrameData.getTextureWidth(), externalFilterFrameData.getTextureHeight());
          this.screenRenderer.drawTexture(this.renderTarget.textureId);
        }
      } else {
        // Without a usable filter the composed texture is copied unchanged into the target
        // framebuffer at the frame's size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, externalFilterRequest.getTargetFbo());
        GLES20.glViewport(0, 0, externalFilterFrameData.getTextureWidth(), externalFilterFrameData.getTextureHeight());
        this.screenRenderer.drawTexture(this.renderTarget.textureId);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    // The viewport is reset to the frame size and blending is disabled before the
    // frame goes back to the SDK.
    GLES20.glViewport(0, 0, externalFilterFrameData.getTextureWidth(), externalFilterFrameData.getTextureHeight());
    GLES20.glDisable(GLES20.GL_BLEND);
    return super.filterOriginalFrame(externalFilterRequest);
  }

  @Override
  public void init(ExternalFilterInitParams externalFilterInitParams) {
    super.init(externalFilterInitParams);
    Log.i("BrileDex", "init FilterRequestListener: " + this);
    // Logging only; the template id is printed when template info exists.
    MvTemplate template = this.editConfig.templateInfo;
    if (template != null) {
      Log.i("BrileDex", CommonUtils.createBuilder("init FilterRequestListener for template: ").append(template.id).toString());
    }
    // Frees anything left from an earlier init before new resources are built, so repeated init
    // calls do not leak textures or native objects.
    releaseResources();
    fCompatInputWhenInitFirstKsgEffectBufferError.init(externalFilterInitParams);
    if (renderTarget == null) {
      renderTarget = new RenderTarget();
    }
    BrileDexFiles files = editConfig.editFiles;
    FMAEExport.DecryptKey flags;
    // Values 1 to 5 select the matching decrypt preset; any other value uses None.
    switch (files.flags) {
      case 1:
        flags = FMAEExport.DecryptKey.Preset_1;
        break;
      case 2:
        flags = FMAEExport.DecryptKey.Preset_2;
        break;
      case 3:
        flags = FMAEExport.DecryptKey.Preset_3;
        break;
      case 4:
        flags = FMAEExport.DecryptKey.Preset_4;
        break;
      case 5:
        flags = FMAEExport.DecryptKey.Preset_5;
        break;
      default:
        flags = FMAEExport.DecryptKey.None;
        break;
    }
    // When creation fails, initialized stays false and every frame is passed through unprocessed.
    FMAEExport create = FMAEExport.create(files.sourceFile.getAbsolutePath(), files.thumbFile.getAbsolutePath(), flags);
    if (create == null) {
      String message = logTag + "  ==== Fail to create FMAEExport";
    } else {
      aeExport = new ReplaceableAssets(create, files);
      // The project duration is taken from the second element of the exporter's visible time;
      // progress updates divide by it.
      editConfig.duration = aeExport.exporter.visibleTime()[1];
      screenRenderer = TextureDrawer.create();
      // Marks the media renderer so it reloads its project for the new template.
      if (mediaRenderer != null) {
        ((LanvaRoRenderer) mediaRenderer).needsLoad = true;
      }
      EditorSdk2.VideoEditorProject videoEditorProject = editConfig.videoProject;
      // PCM reading starts only when audio is enabled and the project has both audio and track
      // asset arrays; each decoded buffer is forwarded with its timestamp to the media renderer.
      if (audioEnabled && videoEditorProject != null && videoEditorProject.audioAssets != null && videoEditorProject.trackAssets != null) {
        try {
          PcmReader.PcmListener pcmListener = (byteBuffer, timestamp) -> {
            byte[] array = byteBuffer.array();
            LanvaRoMarker renderer = MvFilterListener.this.mediaRenderer;
            if (renderer != null) {
              ((LanvaRoRenderer) renderer).appendPcm(array, timestamp);
            }
          };
          audioMixer = new PcmReader(videoEditorProject, pcmListener, 30);
          audioMixer.start2();
        } catch (Exception exception) {
          // A failure to start the reader is not fatal: it is wrapped with the template id, music
          // fields and asset counts and posted to the crash reporter, and init goes on.
          Music music = editConfig.music;
          StringBuilder builder = CommonUtils.createBuilder("Template id = ", template != null ? template.id : -1L, ", musicId = ");
          builder.append(music != null ? Long.valueOf(music.mId) : null);
          builder.append(", ");
          builder.append("musicName = ");
          builder.append(music != null ? music.mName : null);
          builder.append(", musicUrl = ");
          CommonUtils.appendAll(builder, music != null ? music.mMusicUrl : null, ", ", "audio length = ");
          EditorSdk2.AudioAsset[] audioAssets = videoEditorProject.audioAssets;
          StringBuilder trackBuilder = builder.append(audioAssets != null ? Integer.valueOf(audioAssets.length) : null).append(", track length = ");
          EditorSdk2.TrackAsset[] trackAssets = videoEditorProject.trackAssets;
          String message = trackBuilder.append(trackAssets != null ? Integer.valueOf(trackAssets.length) : null).toString();
          RuntimeException runtimeException = new RuntimeException(message, exception);
          try {
            CrashReport.postCatchedException(runtimeException);
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }
        }
      }
      // initFaceSmooth runs after aeExport is set because it reads the exporter's assets manager.
      this.initialized = true;
      initFaceSmooth();
    }
  }

  @Override
  public void releaseFilter(ExternalFilterReleaseParams externalFilterReleaseParams) {
    // initialized is cleared before resources are freed, and the progress display is reset to 0
    // out of 100.
    super.releaseFilter(externalFilterReleaseParams);
    this.initialized = false;
    RenderCallback callback = this.renderCallback;
    if (callback != null) {
      final ProgressHandler progressHandler = (ProgressHandler) callback;
      progressHandler.progressBar.post(() -> progressHandler.updateProgress(0.0, 100.0));
    }
    this.fCompatInputWhenInitFirstKsgEffectBufferError.releaseFilter(externalFilterReleaseParams);
    releaseResources();
    Log.i("BrileDex", "release FilterRequestListener: " + this);
  }


  /**
   * Replaces the wanted subtitle list, and null clears it; effects are created or released on the
   * next frame, and the return allows chaining.
   */
  public MvFilterListener setEffectConfigs(List<CGESubTitleEffect.EffectConfig> list) {
    this.effectConfigs.clear();
    if (list != null) {
      this.effectConfigs.addAll(list);
    }
    return this;
  }
}
