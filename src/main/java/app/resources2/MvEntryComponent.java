package app.resources2;

import android.app.Activity;

import app.model2.MvTemplate;
import app.model2.VideoModel;
import app.resources.MvEntryService;

import com.kwai.mv.export.log.EditContext;

import java.util.List;

/**
 * Entry to the make flow from other screens: opens the editor for a template with chosen media,
 * and keeps track of video-making tasks that show in video lists.
 */
public interface MvEntryComponent extends MvEntryService {
    /**
     * The videos of the list that can be opened: a task entry whose video is not made yet (it has
     * a task id and no video URL) is left out. The order is kept.
     */
    List<VideoModel> filterTasks(List<VideoModel> videos);

    /** The task has become the video videoId, so it is no longer pending. */
    void deleteTask(long taskId, long videoId);

    /**
     * Opens the editor for the template with the media files; with finishCaller the calling
     * screen closes once the editor is started.
     */
    void launchGenerate(Activity activity, MvTemplate template, List<String> mediaPaths,
                        EditContext editContext, boolean finishCaller);
}
