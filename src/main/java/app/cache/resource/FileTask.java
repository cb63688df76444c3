/*
 * Base for messages backed by a file or resource path: subclasses supply the path through setPath
 * and getPath2, and this class checks files on disk and turns the path into candidate URLs.
 */
package app.cache.resource;

import app.file.upload.CallbackWrapper;
import app.im.api2.MessageInfo;
import app.media.message.BaseMessage;
import app.im.sdk.internal.uri.ResourceUri;
import app.util6.CommonUtils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class FileTask extends BaseMessage {

    public String filePath;

    @Deprecated
    public FileTask(MessageInfo protocol) {
        super(protocol);
    }

    /**
     * Throws IllegalArgumentException when path names nothing on disk or names a directory; a null
     * path fails inside new File with a NullPointerException.
     */
    public void checkFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            throw new IllegalArgumentException("file not exist");
        } else if (file.isDirectory()) {
            throw new IllegalArgumentException(
                    CommonUtils.createBuilder("unsupported path: Dir")
                            .append(file.getAbsolutePath())
                            .toString());
        }
    }

    public List<String> getUrls() {
        List<String> urls;
        String path = this.getPath2();
        if(TextUtils.isEmpty(path)) {
            urls = Collections.emptyList();
        } else {
            // A path with no scheme yields an empty scheme and is handled like a file path.
            String scheme = CallbackWrapper.wrap(Uri.parse(path).getScheme())
                    .getOrDefault("");
            if (!scheme.isEmpty() && !scheme.contains("file")) {
                if (!"ks://".contains(scheme)) {
                    return Collections.emptyList();
                } else {
                    return KwaiIMManagerInternal.getDefault().queryConversations(new ResourceUri(path));
                }
            } else {
                return Collections.singletonList(path);
            }
        }
        return urls;
    }

    public abstract void setPath(String path);

    public abstract String getPath2();

    public void checkCurrentFile() {
        // filePath must be set first, since a null filePath throws from new File.
        this.checkFile(this.filePath);
    }
}
