/*
 * Extends the SDK preview player to measure time to first frame and to report session results and
 * realtime QoS, while callers can still set their own listeners. The constructor installs a
 * PlayerEventForwarder and a QosReporter on the base player. The overridden setters only store the
 * caller's listeners, and those two objects forward to them. setLogInfo supplies the tag that
 * turns reporting on.
 */
package app.editor.preview2;

import app.editor.preview2.report.ExtraInfo;
import app.editor.preview2.report.PreviewReportInfo;
import app.profile.album.MiscUtils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;

public class EditorPlayer extends PreviewPlayer {

    public volatile PreviewEventListener previewListener;
    public volatile RealtimeStatsListener qosListener;
    public volatile boolean attached = false;
    public long firstFrameMs = 0;
    public ExtraInfo extraInfo;
    public String logTag;
    public Context context;

    public EditorPlayer(Context context) {
        super(context);
        this.context = context;
        long startTimeMs = SystemClock.elapsedRealtime();
        // This must go through super, because the overridden setter below only stores the listener
        // and would never register the forwarder.
        super.setPreviewEventListener(new PlayerEventForwarder(this, startTimeMs));

        setUploadReportIntervalMs(10000);
        super.startRealtimeQosWithListener(new QosReporter(this));
    }

    @Override
    public void onAttachedView(int width, int height) {
        super.onAttachedView(width, height);
        // QosReporter reads this flag and uploads stats only while a view is attached.
        this.attached = true;
    }

    @Override
    public void onDetachedView() {
        super.onDetachedView();
        this.attached = false;
    }

    @Override
    public void release() {
        // Reports only when setLogInfo gave a non-empty tag. The outcome is FAIL when getError is
        // non-null, and the report is sent before the base player is released.
        if (!TextUtils.isEmpty(this.logTag)) {
            PreviewReportInfo extra = new PreviewReportInfo(context, firstFrameMs, this, mProject, extraInfo);
            if (getError() != null) {
                MiscUtils.reportBackgroundTask("FAIL",
                        this.logTag, extra);
            } else {
                MiscUtils.reportBackgroundTask("SUCCESS",
                        this.logTag, extra);
            }
        }
        super.release();

    }

    @Override
    public void setPreviewEventListener(PreviewEventListener listener) {
        this.previewListener = listener;
    }

    @Override
    public void startRealtimeQosWithListener(RealtimeStatsListener listener) {
        this.qosListener = listener;
    }

    public void setLogInfo(String tag, ExtraInfo extraInfo) {
        this.logTag = tag;
        this.extraInfo = extraInfo;
    }
}
