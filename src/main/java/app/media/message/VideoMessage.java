/*
 * Video message with two files, the video and its cover, tracked in the inherited fileMap under
 * the keys "_video" and "_cover". checkCurrentFile rebuilds the VideoProto from filePath and the
 * cover, preferring values already in the current proto over the loose fields. putFile routes an
 * uploaded location for a key into the matching proto field. Every proto change re-encodes
 * contentBytes. getFileMap refills the map from the current proto when it is empty.
 */
package app.media.message;

import app.cache.resource.MapFileTask;
import app.cache.resource.ResourceConfigManager;
import app.im.api2.MessageInfo;
import app.file.upload.CallbackWrapper;
import app.proto.im.codec.VideoProto;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;

import java.io.File;
import java.util.Map;

import androidx.annotation.NonNull;

public class VideoMessage extends MapFileTask {

    public VideoProto videoProto;
    public String videoExt;
    public int videoWidth;
    public int videoHeight;
    public int videoDuration;
    public String coverPath;


    public VideoMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }

    @Override
    public void putFile(String key, String path) {
        // Any key other than "_cover" or "_video" is only logged.
        if (TextUtils.equals(key, "_cover")) {
            if (videoProto != null) {
                videoProto.cover = path;
                contentBytes = MessageNano.toByteArray(videoProto);
            }
        } else if (TextUtils.equals(key, "_video")) {
            setPath(path);
        } else {
            MyLog.e("path key not support.");
        }
    }

    public final String copyMediaToLocal(String namespace, String location) {
        // Non-local locations pass through unchanged and add nothing to fileMap.
        if (!ResourceConfigManager.isLocalPath(location)) {
            return location;
        }

        String realPath = Uri.parse(location).getPath();
        checkFile(realPath);
        File file = new File(realPath);
        // Registers the local file under the namespace key, replacing any earlier file for that
        // key.
        fileMap.put(namespace, file);
        return Uri.fromFile(file).toString();
    }

    @Override
    public void setPath(String path) {
        if (videoProto != null) {
            videoProto.path = path;
            contentBytes = MessageNano.toByteArray(videoProto);
        }
    }

    @Override
    public String getPath2() {
        return videoProto != null ? videoProto.path : null;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void checkCurrentFile() {
        VideoProto videoProto = new VideoProto();
        this.fileMap.clear();
        videoProto.path = CallbackWrapper.wrap(copyMediaToLocal("_video", filePath)).orElse("");
        // The cover comes from the existing proto when there is one, otherwise from coverPath.
        videoProto.cover = CallbackWrapper.wrap(copyMediaToLocal("_cover", this.videoProto != null ? this.videoProto.cover : coverPath)).orElse("");
        videoProto.width = this.videoProto != null ? this.videoProto.width : videoWidth;
        videoProto.height = this.videoProto != null ? this.videoProto.height : videoHeight;
        videoProto.duration = this.videoProto != null ? this.videoProto.duration : videoDuration;
        // An empty videoExt falls back to the extension of filePath.
        videoProto.ext = TextUtils.isEmpty(videoExt) ? FileUtils.getFileExt(filePath) : videoExt;

        // The new proto is assigned only after every field is read, because the lines above still
        // read the old this.videoProto.
        this.videoProto = videoProto;
        contentBytes = MessageNano.toByteArray(this.videoProto);
    }

    @Override
    public @NonNull
    Map<String, File> getFileMap() {
        // Refilled only when empty, so entries added by checkCurrentFile are reused.
        if (fileMap.isEmpty()) {
            copyMediaToLocal("_video", getPath2());
            copyMediaToLocal("_cover", videoProto != null ? videoProto.cover : coverPath);
        }
        return fileMap;
    }

    @Override
    public void parseContent(byte[] bytes) {
        try {
            videoProto = MessageNano.mergeFrom(new VideoProto(), bytes);
        } catch (Exception e) {
            com.kwai.chat.components.mylogger.MyLog.e(e);
        }
    }
}
