package app.media.message;

import app.im.IMConfig;
import app.cache.resource.FileTask;
import app.cache.resource.KwaiIMManagerInternal;
import app.im.api2.MessageInfo;
import app.im.sdk.internal.uri.ResourceUri;
import app.file.upload.Dimension;
import app.file.upload.ImageDimensionUtils;
import app.proto.im.codec.CopiedProto;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.utils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CopiedFileMessage extends FileTask {

    public CopiedProto copiedProto;

    public CopiedFileMessage(MessageInfo conversationBean) {
        super(conversationBean);
    }


    @Override
    public void parseContent(byte[] bytes) {
        try {
            // If decoding fails the error is only logged, and copiedProto keeps its earlier value,
            // which may be null.
            copiedProto = MessageNano.mergeFrom(new CopiedProto(), bytes);
        } catch (Exception e) {
            com.kwai.chat.components.mylogger.MyLog.e(e);
        }
    }


    @Override
    public synchronized void setPath(String path) {
        // With no proto this does nothing, so contentBytes stays unchanged.
        if (copiedProto != null) {
            copiedProto.path = path;
            contentBytes = MessageNano.toByteArray(copiedProto);
        }
    }

    public final File copyToLocal(String path) {
        IMConfig config = KwaiIMManagerInternal.getDefault().config;
        // Copying cannot start before the default manager has a config.
        if (config == null) throw new IllegalStateException("没有初始化!!!");

        File parent = new File(config.secretSalt);
        if (!parent.exists() && !parent.mkdirs()) {
            throw new IllegalStateException("Permission Denied: cannot operate file.");
        }

        // The copy keeps the source's file name, so copying two files with the same name
        // overwrites the first copy.
        File to = new File(config.secretSalt, new File(path).getName());
        FileUtils.copyFile(new File(path), to);

        return to;
    }

    @Override
    public List<String> getUrls() {
        String path2 = getPath2();
        if (!TextUtils.isEmpty(path2) && path2.startsWith("ks://")) {
            return KwaiIMManagerInternal.getDefault().resolveUris(new ResourceUri(path2));
        }
        return Collections.emptyList();
    }

    @Override
    public String getPath2() {
        return copiedProto != null ? copiedProto.path : null;
    }

    @Override
    public synchronized void checkCurrentFile() {
        checkFile(filePath);

        File local = copyToLocal(filePath);

        setPath(local.getAbsolutePath());

        // A fresh proto replaces the existing one, so its path is the file URI of the copy.
        copiedProto = new CopiedProto();
        copiedProto.path = Uri.fromFile(local).toString();

        // Dimensions are read from the original filePath. If decoding gives null, width and height
        // keep the proto defaults.
        Dimension dimension = ImageDimensionUtils.decodeDimension(filePath);
        if (dimension != null) {
            copiedProto.width = dimension.width;
            copiedProto.height = dimension.height;
        }

        contentBytes = MessageNano.toByteArray(copiedProto);
    }
}
