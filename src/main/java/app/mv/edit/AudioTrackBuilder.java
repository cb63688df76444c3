/*
 * Builds the audio track list of the edit's video project and packages recorded voice clips for
 * upload. buildAudioAssets reads editConfig, which must be set first. It writes one looping
 * background asset, followed by one vocal asset for each usable recorded item, into
 * editConfig.videoProject. uploadRecorderAudio runs on the IO scheduler and works from a Quote's
 * own recorded items. It bundles the voice files and a JSON description of them into one zip,
 * which AudioUploader then sends.
 */
package app.mv.edit;

import app.GsonHolder;
import app.SafeRunnable;
import app.net.client.RxSchedulers;
import app.prefs2.HashUtils;
import app.tempcache.TempCacheDir;
import app.upload.task.AudioUploader;
import app.util.LayoutDirectionUtils;
import app.util6.CommonUtils;
import app.util.FileUtils2;

import android.text.TextUtils;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.braderia.drabelia.bean.Music;
import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.bean.RecorderItem;
import com.braderia.drabelia.bean.UploadRecorderItem;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class AudioTrackBuilder   {

  /**
   * Shared edit state: read for the music, the template audio, the recordings and the duration,
   * and written back through its video project.
   */
  public EditConfig editConfig;

  /**
   * Any exception, including one from a null editConfig or project, is printed and swallowed. The
   * project's audio assets then stay as they were, since they are only replaced at the very end.
   */
  public void buildAudioAssets() {
    try {
      List<EditorSdk2.AudioAsset> audios = new ArrayList<>();
      // Without chosen music, the template's own background audio loops. With music, the chosen
      // file loops starting from audioOffsetMs. Either way its volume drops from 1 to 0.7 when
      // there are recorded items, which play on top at 0.5.
      if (editConfig.music == null) {
        EditorSdk2.AudioAsset asset = EditorSdk2Utils
            .openAudioAsset(editConfig.getBackgroundAudioFile().getAbsolutePath());
        asset.volume = editConfig.recorderItems.isEmpty() ? 1 : 0.7;
        asset.isRepeat = true;
        audios.add(asset);
      } else {
        EditorSdk2.AudioAsset backgroundAudio = EditorSdk2Utils.openAudioAsset(editConfig.music.mPath);
        backgroundAudio.isRepeat = true;
        backgroundAudio.volume = editConfig.recorderItems.isEmpty() ? 1 : 0.7;
        backgroundAudio.clippedRange = new EditorSdk2.TimeRange();
        // audioOffsetMs is in milliseconds while the range is in seconds, so an offset of 2500
        // starts the clip at 2.5.
        backgroundAudio.clippedRange.start = editConfig.audioOffsetMs / 1000d;
        backgroundAudio.clippedRange.duration = editConfig.duration;
        // 如果音乐小于视频时长，则取音乐时长
        if (editConfig.music.mDuration > 0 && editConfig.music.mDuration < editConfig.duration) {
          backgroundAudio.clippedRange.duration = editConfig.music.mDuration;
        }
        audios.add(backgroundAudio);
      }
      if (!editConfig.recorderItems.isEmpty()) {
        // The video length is split evenly over all items, including ones skipped below, so each
        // item keeps its own slot. For example, a 12-second video with 3 items gives 4-second
        // slots, and item 1 plays from 4 to 8 seconds using the first 4 seconds of its file.
        final float duration = editConfig.duration / editConfig.recorderItems.size();
        for (int i = 0; i < editConfig.recorderItems.size(); i++) {
          RecorderItem recorderItem = editConfig.recorderItems.get(i);
          // Items with no path or a missing file are left out, which leaves silence in their slot.
          if (TextUtils.isEmpty(recorderItem.filePath)) {
            continue;
          }
          File vocalFile = new File(recorderItem.filePath);
          if (!vocalFile.exists()) {
            continue;
          }
          EditorSdk2.AudioAsset vocal = EditorSdk2Utils.openAudioAsset(recorderItem.filePath);
          vocal.isRepeat = false;
          vocal.volume = 0.5;
          vocal.displayRange = new EditorSdk2.TimeRange();
          vocal.displayRange.start = i * duration;
          vocal.displayRange.duration = duration;
          vocal.clippedRange = new EditorSdk2.TimeRange();
          vocal.clippedRange.start = 0;
          vocal.clippedRange.duration = duration;
          audios.add(vocal);

        }
      }
      // Assigned only after every asset has opened, replacing whatever audio the project held.
      editConfig.videoProject.audioAssets = new EditorSdk2.AudioAsset[audios.size()];
      audios.toArray(editConfig.videoProject.audioAssets);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void uploadRecorderAudio(final Quote quote) {
    // Nothing is scheduled for a null quote or for a quote without recorded items.
    if (quote == null || quote.recorderItems == null || quote.recorderItems
        .isEmpty()) {
      return;
    }
    RxSchedulers.ioScheduler.scheduleDirect(new SafeRunnable() {
      @Override
      public void execute() throws Throwable {
        List<File> vocalFiles = new ArrayList<>();
        List<UploadRecorderItem> recorderItems = new ArrayList<>();
        for (RecorderItem recorderItem : quote.recorderItems) {
          if (TextUtils.isEmpty(recorderItem.filePath)) {
            continue;
          }
          File vocalFile = new File(recorderItem.filePath);
          if (!vocalFile.exists()) {
            continue;
          }
          // The manifest stores only the file name, which matches the name of the copy inside the
          // zip.
          recorderItems.add(
              new UploadRecorderItem(recorderItem.textId,
                  recorderItem.duration, recorderItem.text, vocalFile.getName()));
          vocalFiles.add(vocalFile);
        }
        // When none of the recording files exist, nothing is written or uploaded.
        if (vocalFiles.isEmpty()) {
          return;
        }
        String configJson = GsonHolder.gson
            .toJson(recorderItems);
        // Hashing the JSON together with the current time gives each upload its own folder and zip
        // name under the temp cache directory.
        String folderName = new StringBuilder().append("record_upload_")
            .append(HashUtils.md5Hex(new StringBuilder().append(configJson)
                .append(System.currentTimeMillis()).toString()))
            .toString();
        //拷贝文件
        File folder = new File(TempCacheDir.getTempCacheDir(), folderName);
        folder.mkdir();
        for (File vocalFile : vocalFiles) {
          FileUtils2.copyFile(vocalFile, new File(folder, vocalFile.getName()));
        }
        //拷贝json
        FileUtils2.writeText(new File(folder, "config.json"), configJson);

        //压缩
        LayoutDirectionUtils
            .zipFolder(folder.getAbsolutePath(), TempCacheDir.getTempCacheDir().getAbsolutePath(),
                folderName + ".zip");
        File zipFile = new File(TempCacheDir.getTempCacheDir(),
            folderName + ".zip");
        // The upload runs only if zipping produced the file. Its task id is the milliseconds
        // elapsed since a fixed instant, times 10000, plus the hash of the folder name.
        if (zipFile.exists()) {
          //上传
          long uploadTaskId = 10000 * (System.currentTimeMillis() - 1555758862616L) +
              folderName.hashCode();
          new StringBuilder().append("upload audio ").append(zipFile.getAbsolutePath())
              .append(" id= ").append(uploadTaskId)
              .append(" time =").append(System.currentTimeMillis()).toString();
          AudioUploader.INSTANCE.uploadFile(uploadTaskId, zipFile.getAbsolutePath());
        }
      }
    });
  }
}
