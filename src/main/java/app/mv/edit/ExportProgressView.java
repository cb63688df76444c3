/*
 * Mirrors the state of an export on screen. onStart shows the progress text, the reminder and the
 * cover, and disables the progress view. onProgress turns the fraction into a whole percentage and
 * pushes it to the text and the view. The error, cancel and finish callbacks hide the overlays and
 * re-enable the view. lastProgress is shared between the callbacks so that a repeated percentage
 * is skipped.
 */
package app.mv.edit;

import app.export.ExportManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.braderia.drabelia.widget.RectProgressView;

import app.dimens.ViewIds;
import app.StringResources;

public class ExportProgressView implements ExportManager.ExportCallback {
    public RectProgressView progressView;
    public TextView progressText;
    public View coverView;
    public TextView remindText;
    /**
     * -1 means no progress has been shown yet; onStart resets it to 0, so a first report of 0% is
     * then ignored.
     */
    public int lastProgress = -1;
    /**
     * Bound to the main looper, so the delayed reset posted in onFinished runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ExportProgressView(Activity activity) {
        progressView = activity.findViewById(ViewIds.mv_preview_container);
        coverView = activity.findViewById(ViewIds.export_cover);
        progressText = activity.findViewById(ViewIds.export_progress);
        remindText = activity.findViewById(ViewIds.export_remind);
    }

    public void updateProgressValue(int progress) {
        lastProgress = progress;
        progressText.setText(progress + "%");
        progressView.setProgress(progress);
    }

    @Override
    public void onStart() {
        progressText.setVisibility(View.VISIBLE);
        remindText.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        progressText.setText("0%");
        progressView.setEnabled(false);
        lastProgress = 0;
        remindText.setText(StringResources.export_remind);
    }

    @Override
    public void onProgress(ExportTask task, double progress) {
        // The fraction is truncated, not rounded: 0.257 gives 25, so several callbacks in a row
        // can map to the same value.
        int value = (int) (progress * 100);
        if (value == lastProgress) return;
        updateProgressValue(value);
    }

    @Override
    public void onError(ExportTask task) {
        progressText.setVisibility(View.GONE);
        remindText.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        progressView.setEnabled(true);
        progressView.setProgress(0);
    }

    @Override
    public void onCancelled(ExportTask task) {
        progressText.setVisibility(View.GONE);
        remindText.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        progressView.setEnabled(true);
        progressView.setProgress(0);
    }

    @Override
    public void onFinished(ExportTask task, EditorSdk2.RenderRange[] exportedRanges) {
        progressView.setEnabled(true);
        progressView.setProgress(100);
        progressText.setVisibility(View.GONE);
        remindText.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        // The view stays at 100 and is returned to 0 after 500 ms.
        handler.postDelayed(() -> progressView.setProgress(0), 500);
    }
}
