package app.mv.edit2;

import android.content.DialogInterface;

import com.kwai.mv.activity.BrileDexActivity;

/**
 * Confirms leaving the edit screen: any pending or running export is stopped and the screen
 * closes.
 */
public class ExportCancelListener implements DialogInterface.OnClickListener {
    public final BrileDexActivity activity;

    public ExportCancelListener(BrileDexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.exportManager != null) {
            activity.cancelExport();
        }
        activity.finish();
    }
}
