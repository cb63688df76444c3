package app.editor.preview2.report;

import app.editor.preview2.EditorPlayer;
import app.profile.album.MiscUtils;

import android.content.Context;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a preview player reports when it is released: the time to its first frame, the project it
 * played and the owning screen's extra info.
 */
public class PreviewReportInfo {
    public final Context context;
    public final long firstFrameMs;
    public final EditorPlayer player;
    public final EditorSdk2.VideoEditorProject project;
    public final ExtraInfo extraInfo;

    public PreviewReportInfo(Context context, long firstFrameMs, EditorPlayer player,
                             EditorSdk2.VideoEditorProject project, ExtraInfo extraInfo) {
        this.context = context;
        this.firstFrameMs = firstFrameMs;
        this.player = player;
        this.project = project;
        this.extraInfo = extraInfo;
    }

    /**
     * The report as a JSON string. Project fields come from MiscUtils.fillProjectInfo, so a project
     * without track assets adds none; extraInfo is left out when there is none.
     */
    public String toLogString() {
        JSONObject json = new JSONObject();
        try {
            json.put("firstFrameMs", firstFrameMs);
            MiscUtils.fillProjectInfo(json, project);
            if (extraInfo != null) {
                json.put("extraInfo", extraInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
