/*
 * File-backed message whose content is an Identity proto. Its host field holds the file location
 * and its user field holds the display file name. checkCurrentFile validates filePath and builds a
 * fresh proto. setPath replaces only host. Both re-encode contentBytes.
 */
package app.media.message;

import app.cache.resource.FileTask;
import app.im.api2.MessageInfo;
import app.proto.codec.Identity;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;

import java.io.File;

public class NamedFileMessage extends FileTask {

    public Identity fileProto;
    public String fileName = "";

    public NamedFileMessage(MessageInfo messageInfo) {
        super(messageInfo);
    }


    @Override
    public void parseContent(byte[] bytes) {
        try {
            fileProto = MessageNano.mergeFrom(new Identity(), bytes);
        } catch (Exception e) {
            com.kwai.chat.components.mylogger.MyLog.e(e);
        }
    }

    @Override
    public synchronized void setPath(String path) {
        if (fileProto != null) {
            // host is the field read back by getPath2, so the two stay paired.
            fileProto.host = path;
            contentBytes = MessageNano.toByteArray(fileProto);
        }
    }

    @Override
    public String getPath2() {
        return fileProto != null ? fileProto.host : null;
    }

    @Override
    public synchronized void checkCurrentFile() {
        checkFile(filePath);

        fileProto = new Identity();

        File file = new File(filePath);

        fileProto.host = Uri.fromFile(file).toString();
        // An empty fileName falls back to the file's own name, e.g. "report.pdf" for
        // "/sdcard/report.pdf".
        fileProto.user = TextUtils.isEmpty(fileName) ? file.getName() : fileName;

        contentBytes = MessageNano.toByteArray(fileProto);
    }

}
