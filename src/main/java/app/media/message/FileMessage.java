/*
 * File-backed message whose content is a FileProto holding a path, a type and an extension.
 * checkCurrentFile validates filePath and builds a fresh proto from it. setPath later replaces
 * only the path. Both re-encode contentBytes.
 */
package app.media.message;

import app.cache.resource.FileTask;
import app.im.api2.MessageInfo;
import app.proto.im.codec.FileProto;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.utils.FileUtils;

import java.io.File;

public class FileMessage extends FileTask {

    public String fileExt = "";
    /**
     * -1 until the caller sets a type. It is copied into the proto unchanged.
     */
    public int fileType = -1;

    public FileProto fileProto;

    public FileMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }


    @Override
    public void parseContent(byte[] bytes) {
        try {
            fileProto = MessageNano.mergeFrom(new FileProto(), bytes);
        } catch (Exception e) {
            com.kwai.chat.components.mylogger.MyLog.e(e);
        }
    }

    @Override
    public synchronized void setPath(String path) {
        if (fileProto != null) {
            fileProto.path = path;
            contentBytes = MessageNano.toByteArray(fileProto);
        }
    }

    @Override
    public String getPath2() {
        return fileProto != null ? fileProto.path : null;
    }

    @Override
    public synchronized void checkCurrentFile() {
        checkFile(filePath);

        File file = new File(filePath);

        fileProto = new FileProto();
        fileProto.path = Uri.fromFile(file).toString();
        fileProto.type = fileType;
        // An empty fileExt falls back to the extension taken from filePath.
        fileProto.ext = TextUtils.isEmpty(fileExt) ? FileUtils.getFileExt(filePath) : fileExt;

        contentBytes = MessageNano.toByteArray(fileProto);
    }

}
