package app.mv.edit;

import android.text.TextUtils;

import app.lyric.TextImageGenerator;
import app.model.sticker.StickerConfig;
import app.model2.MvTemplate;
import app.profile.album.MiscUtils;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.tencent.bugly.crashreport.BuglyLog;
import com.braderia.drabelia.bean.ExportParams;
import com.braderia.drabelia.bean.Music;
import com.braderia.drabelia.bean.RecorderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of one MV edit. The volatile fields may be read from other threads.
 */
public class EditConfig {

  public volatile long startTime = 0;
  public volatile String coverPath;
  public volatile int state = 0;
  public volatile String outputPath;
  public volatile long lastUpdate;
  public boolean enabled;
  public EditorSdk2.VideoEditorProject videoProject;
  public File workDir;
  public TemplateConfigReader templateConfig;
  public MusicConfigReader musicConfig;
  public int index;
  public File cacheFile;
  public String title;
  public String subtitle;
  public Music music;
  /**
   * Final, so the list is only ever modified in place, never reassigned.
   */
  public final ArrayList<RecorderItem> recorderItems = new ArrayList<>();
  public volatile String lyricPath;
  public ArrayList<StickerConfig> elementModels = new ArrayList<>();
  public Map<String, Long> timestamps;
  public float duration;
  public int count;
  public boolean exported;
  public int audioOffsetMs;
  public int progress;
  public long lastTime = 0;
  public long lastId = -1;
  public String selectedId = "-1";
  public MvTemplate templateInfo;
  public BrileDexFiles editFiles;
  /** Whether the music's lyrics are shown on the video. */
  public boolean lyricsVisible;
  /** Id of the quote laid over the video; 0 when none. */
  public long quoteId;
  /** Set once the user has edited the preview; the preview then keeps its player while paused. */
  public boolean isEdited;
  /** Size of the template's video, read from its first track when the player is built. */
  public int videoWidth;
  public int videoHeight;
  /** Size of the canvas the subtitles are laid out on; 0 until known. */
  public int canvasWidth;
  public int canvasHeight;
  /** The template's resource folder that holds its music. */
  public File musicFile;
  /** Start of the music clip in milliseconds; lyrics are cut from here. */
  public long lyricStart;
  /** Offset in milliseconds subtracted from subtitle times. */
  public long timeOffset;
  /** Whether the music may not be changed. */
  public boolean musicLocked;
  /** Cache key and decoded PCM file of the music for the beat renderer. */
  public String musicKey;
  public File pcmFile;
  /** Quality parameters of the export that was chosen last; null until one is chosen. */
  public ExportParams exportParams;
  /** True while an export runs. */
  public boolean exporting;
  /** Cover frame taken from the project for the upload. */
  public File coverFile;
  /** Chosen filter: its id and the name of its resource folder. */
  public long filterId;
  public String dirName;
  public long secondaryFilterId;
  /** Chosen mask (0 when none), its local file and its time range on the video. */
  public long maskId;
  public String maskPath;
  public double maskStartTime;
  public double maskEndTime;
  /** Id of the music effect (beat) resource; "-1" until the template's own type is taken. */
  public String lanvaRoId = "-1";
  /** Asset ids of the animated sub-assets, by the template asset they replace. */
  public Map<String, Long> animatedAssetIds;
  /** Log fields of the text the user chose: text source, written-words id, text style. */
  public int templateText;
  public long writtenWordsId;
  public long textStyleId;
  /** Chosen watermark id; 0 for the default. */
  public long watermarkId;

  /**
   * The template's own background audio: the file its settings name, in the template folder. With
   * no name in the settings it is the empty path, which never exists.
   */
  public File getBackgroundAudioFile() {
    String name = null;
    if (templateConfig != null && templateConfig.config != null
        && templateConfig.config.mSettings != null) {
      name = templateConfig.config.mSettings.mBackgroundAudio;
    }
    return TextUtils.isEmpty(name) ? new File("") : new File(workDir, name);
  }
  /** The music window the video uses: start in ms, length in seconds. */
  public long musicStartTime;
  public float musicDuration;
  /**
   * Tags of the edit panels' states. Each enters the export cache key, so an edit that changes
   * one exports afresh instead of reusing the last file.
   */
  public String segmentState, textState, filterState, effectState, subtitleState, coverState, volumeState;
  /** The chosen filter's resource directory name and strength; 0 leaves the cover unfiltered. */
  public String filterPath;
  public float filterIntensity;
  /** How the mask video blends ("multiply", "screen", ...) and where it is pinned (0 centred, 1 to 4 a side). */
  public String blendMode;
  public int maskAlign;

  /**
   * The template's mask video: the file its settings name, in the template folder; null when the
   * settings name none.
   */
  public File getMaskVideoFile() {
    if (templateConfig == null || templateConfig.config == null
        || templateConfig.config.mSettings == null
        || TextUtils.isEmpty(templateConfig.config.mSettings.mMaskVideo)) {
      return null;
    }
    return new File(workDir, templateConfig.config.mSettings.mMaskVideo);
  }

  /**
   * Logs both sizes, then replaces the reference. Null is accepted, and getElementModelsByTag
   * tolerates it.
   */
  public void setElementModelList(ArrayList<StickerConfig> elementModels) {
    if (elementModels != null) {
      BuglyLog
          .i("BUG51036", new StringBuilder().append("EditConfig.setElementModelList called with: elementModels size = ")
              .append(elementModels.size())
              .toString());
    } else {
      BuglyLog.i("BUG51036", "EditConfig.setElementModelList called with: elementModels is null");
    }
    if (this.elementModels != null) {
      BuglyLog.i("BUG51036", new StringBuilder().append("EditConfig.setElementModelList: mElementModelList size = ")
          .append(this.elementModels.size())
          .toString());
    } else {
      BuglyLog.i("BUG51036", "EditConfig.setElementModelList: mElementModelList is null");
    }
    this.elementModels = elementModels;
  }

  /**
   * Merges freshly loaded models with the current ones. Null or empty input is ignored. With no
   * current models the new list is taken, its text models given their text pictures. Either way
   * the models are flagged reversed, which PlayerInitHelper reads as models to keep.
   */
  public void replaceElementModelList(ArrayList<StickerConfig> newElementModels) {
    if (MiscUtils.isEmptyObject(newElementModels)) {
      BuglyLog.i("BUG51036", "EditConfig.replaceElementModelList called with: newElementModels is empty");
      return;
    }
    BuglyLog
        .i("BUG51036", new StringBuilder().append("EditConfig.replaceElementModelList called with: newElementModels size = ")
            .append(newElementModels.size())
            .toString());

    if (MiscUtils.isEmptyObject(elementModels)) {
      BuglyLog.i("BUG51036", "EditConfig.replaceElementModelList: mElementModelList is null or empty");
      for (StickerConfig newModel : newElementModels) {
        newModel.reversed = true;
        // a text model gets its text picture as a merged one does
        if (newModel.hasText() && newModel.alphaFile == null) {
          newModel.alphaFile = new TextImageGenerator(newModel.textStyle).render().blockingFirst();
        }
      }
      elementModels = newElementModels;
      return;
    }
    BuglyLog
        .i("BUG51036", new StringBuilder().append("EditConfig.replaceElementModelList: mElementModelList size = ")
            .append(this.elementModels.size())
            .toString());
    ArrayList<StickerConfig> changedModels = new ArrayList<>();

    List<StickerConfig> replaceList = new ArrayList<>();
    List<StickerConfig> textList = new ArrayList<>();
    // First pass: a current text model whose sourceIndex points into the new list hands its mask,
    // alpha, visibility, layer, maskId and text style to that new model, which is also muted.
    for (StickerConfig sm : elementModels) {
      if (!sm.hasText()) {
        continue;
      }
      // An out-of-range sourceIndex leaves the model in both lists for the positional pass.
      if (sm.sourceIndex < 0 || sm.sourceIndex >= newElementModels.size()) {
        continue;
      }
      StickerConfig newModel = newElementModels.get(sm.sourceIndex);
      newModel.muted = true;
      newModel.maskFile = sm.maskFile;
      newModel.alphaFile = sm.alphaFile;
      newModel.visible = sm.visible;
      newModel.layer = sm.layer;
      newModel.maskId = sm.maskId;
      newModel.textStyle = sm.textStyle;
      // Rendering blocks the calling thread until the first text image arrives.
      if (newModel.alphaFile == null) {
        newModel.alphaFile =
            new TextImageGenerator(newModel.textStyle)
                .render().blockingFirst();
      }
      newModel.reversed =true;
      textList.add(sm);
      replaceList.add(newModel);
    }

    //clear replaced items
    newElementModels.removeAll(replaceList);
    elementModels.removeAll(textList);
    //join model replaced items
    changedModels.addAll(replaceList);

    List<StickerConfig> changedTextList = new ArrayList<>();
    // Second pass: a remaining new model copies state from the current model at the same index.
    // E.g. 3 new and 2 old: the first two copy state, and the third gets a fresh maskId.
    for (int i = 0; i < newElementModels.size(); i++) {
      StickerConfig newModel = newElementModels.get(i);
      if (i < elementModels.size()) {
        StickerConfig oldModel = elementModels.get(i);
        newModel.muted = oldModel.muted;
        newModel.looping = oldModel.looping;
        newModel.startFrame = oldModel.startFrame;
        newModel.endFrame = oldModel.endFrame;
        // A new model keeps its own maskFile when the old one has none.
        if (oldModel.maskFile != null) {
          newModel.maskFile = oldModel.maskFile;
        }
        newModel.alphaFile = oldModel.alphaFile;
        newModel.visible = oldModel.visible;
        newModel.layer = oldModel.layer;
        newModel.maskId = oldModel.maskId;
        newModel.tag = oldModel.tag;
        newModel.anchorPosition = oldModel.anchorPosition;
        if (oldModel.hasText()) {
          newModel.textStyle = oldModel.textStyle;
          if (newModel.alphaFile == null) {
            newModel.alphaFile =
                new TextImageGenerator(newModel.textStyle)
                    .render().blockingFirst();
          }
        }
      } else {
        // maskId joins the index and the current milliseconds as text, e.g. 2 and 1234 give
        // "21234".
        newModel.maskId = i + "" + System.currentTimeMillis();
      }
      newModel.reversed = true;
      changedTextList.add(newModel);
    }
    changedModels.addAll(changedTextList);
    // Result order is sourceIndex replacements first, then the position-paired models.
    elementModels = changedModels;
    BuglyLog
        .i("BUG51036", new StringBuilder().append("EditConfig.replaceElementModelList end: mElementModelList size = ")
            .append(this.elementModels.size())
            .toString());
  }

  /**
   * 获取 maskId 与参数相同的组件
   */
  public ArrayList<StickerConfig> getElementModelsByTag(String maskId) {
    // Matches on maskId. Returns a new list, empty when there are no models or maskId is empty.
    ArrayList<StickerConfig> modes = new ArrayList<>();
    if (elementModels == null || TextUtils.isEmpty(maskId)) {
      return modes;
    }
    for (StickerConfig sm : elementModels) {
      if (TextUtils.equals(sm.maskId, maskId)) {
        modes.add(sm);
      }
    }
    return modes;
  }
}
