/*
 * Turns each realtime QoS sample from the preview player into a background task event, then passes
 * the sample on to the listener that was given to startRealtimeQosWithListener. Uploading happens
 * only while the player is attached to a view and has a log tag; forwarding happens in every case.
 */
package app.editor.preview2;

import app.editor.preview2.report.ExtraInfo;
import app.logging.LogService;
import azeroth.sdk.middleware.core.logger.LogCommonParams;
import azeroth.sdk.middleware.core.logger.TaskLog;
import azeroth.sdk.middleware.core.logger.TaskLogImpl;

import android.text.TextUtils;

import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.PreviewPlayerQosInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QosReporter implements PreviewPlayer.RealtimeStatsListener {
    public final EditorPlayer owner;

    public QosReporter(EditorPlayer player) {
        this.owner = player;
    }

    @Override
    public void onRealtimeStatReady(PreviewPlayerQosInfo qosInfo) {
        if (owner.attached && !TextUtils.isEmpty(owner.logTag)) {
            // The tag and extra info are read once, so the event uses one consistent pair.
            String tag = owner.logTag;
            ExtraInfo exInfo = owner.extraInfo;
            String qos = qosInfo.getJson();

            try {
                JSONObject node = new JSONObject();
                // The QoS JSON is stored as a string value, so it appears escaped inside the outer
                // object rather than nested.
                node.put("qos", qos);
                if (exInfo != null) {
                    node.put("extraInfo", exInfo.toJson());
                }
                String json = node.toString();
                EditorLog.logDebug("ClipEditLogger", "realTimeLog:" + json);
                TaskLogImpl.Builder builder = TaskLog.builder();
                builder.status = "SUCCESS";
                builder.action("VP_EDITPREVIEW_STAT");
                builder.details = json;
                builder.type = "BACKGROUND_TASK_EVENT";
                builder.params = tag;
                LogCommonParams.Builder params = LogCommonParams.builder();
                params.realtime(true);
                params.sdkName("KSTelraVio");
                builder.commonParams(params.build());
                TaskLog event = builder.build();
                LogService.INSTANCE.getReporter().addTaskEvent(event);
            } catch (JSONException e) {
                EditorLog.logError("ClipEditLogger", "reportRealTimeLog error", e);
            }
        }

        if (owner.qosListener != null) {
            owner.qosListener.onRealtimeStatReady(qosInfo);
        }

    }
}
