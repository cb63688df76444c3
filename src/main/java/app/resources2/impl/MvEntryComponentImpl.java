package app.resources2.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.model2.MvTemplate;
import app.model2.VideoModel;
import app.resources2.MvEntryComponent;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.export.log.EditContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The make-flow entry. Pending tasks (task entries seen without a video yet) are kept by task id
 * until deleteTask reports the video they became. One instance serves both service keys.
 */
public class MvEntryComponentImpl implements MvEntryComponent {
    public static final MvEntryComponentImpl INSTANCE = new MvEntryComponentImpl();

    /** Pending task entries by task id, in the order they were first seen. */
    final Map<Long, VideoModel> pendingTasks = new LinkedHashMap<>();

    @Override
    public synchronized List<VideoModel> filterTasks(List<VideoModel> videos) {
        List<VideoModel> out = new ArrayList<>(videos.size());
        for (VideoModel video : videos) {
            if (video == null) {
                continue;
            }
            if (video.taskId != 0 && TextUtils.isEmpty(video.videoUrl)) {
                pendingTasks.put(video.taskId, video);
                continue;
            }
            out.add(video);
        }
        return out;
    }

    @Override
    public synchronized void deleteTask(long taskId, long videoId) {
        pendingTasks.remove(taskId);
    }

    @Override
    public void launchGenerate(Activity activity, MvTemplate template, List<String> mediaPaths,
                               EditContext editContext, boolean finishCaller) {
        Intent intent = new Intent(activity, BrileDexActivity.class);
        intent.putExtra("key_mv_template", template);
        intent.putExtra("key_export_context", editContext);
        intent.putStringArrayListExtra("key_media_paths", new ArrayList<>(mediaPaths));
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }
}
