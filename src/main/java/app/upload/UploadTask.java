package app.upload;

import com.kwai.mv.export.log.EditContext;

/**
 * One exported video waiting for (or done with) its upload: the exported file it came from, the
 * copies of video and cover that are sent, the picture key for the follow-up picture upload, the
 * template details and edit context for the logs, and the video id the server gives it.
 */
public class UploadTask {
    public final String sourcePath;
    public final String videoPath;
    public final String coverPath;
    public final String pictureKey;
    public final long templateId;
    public final int showTag;
    public final EditContext editContext;
    public final String metadata;
    /** Set from the upload response; 0 until then. */
    public long videoId;

    public UploadTask(String sourcePath, String videoPath, String coverPath, String pictureKey,
                      long templateId, int showTag, EditContext editContext, String metadata) {
        this.sourcePath = sourcePath;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.pictureKey = pictureKey;
        this.templateId = templateId;
        this.showTag = showTag;
        this.editContext = editContext;
        this.metadata = metadata;
    }

    /** The image shown for this upload: its cover copy. */
    public String getPreviewPath() {
        return coverPath;
    }
}
