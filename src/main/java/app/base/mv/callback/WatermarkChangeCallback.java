package app.base.mv.callback;

import app.callback.TaskListener;
import app.mv.edit.ProgressHandler;

import com.kwai.mv.activity.BrileDexActivity;

/**
 * Hears the watermark helper change the watermark assets of the edit screen's project: the chosen
 * watermark id goes into the edit state and log context, and each asset change is pushed to the
 * preview player.
 */
public class WatermarkChangeCallback implements TaskListener {
    public final BrileDexActivity activity;

    public WatermarkChangeCallback(BrileDexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void add(String path) {
        refreshPreview();
    }

    @Override
    public void remove(String path) {
        refreshPreview();
    }

    @Override
    public void update(long index, String path) {
        activity.editModel.watermarkId = index;
        if (activity.exportContext != null) {
            activity.exportContext.setWatermarkId(index);
        }
        refreshPreview();
    }

    @Override
    public void clear() {
        refreshPreview();
    }

    private void refreshPreview() {
        ProgressHandler preview = activity.previewController;
        if (preview != null && preview.exporter != null) {
            preview.updateProject();
        }
    }
}
