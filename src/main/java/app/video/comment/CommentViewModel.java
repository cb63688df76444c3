/*
 * Holds the comment panel's shared state: the target ids, the comment list and count as LiveData,
 * and a paging cursor. The fragment, both presenters and the send dialog all use it. loadComments
 * fetches 20 comments starting at the current cursor and appends only those not already in the
 * list. It advances the cursor only when something new was added. Results are published with
 * postValue, so the returned Observable may be subscribed on any thread.
 */
package app.video.comment;

import app.analytics.EntrySource;
import app.mv.api2.ApiServices;
import app.model2.VideoModel;
import app.settings.local.DisposableViewModel;

import com.braderia.drabelia.bean.CommentModel;

import io.reactivex.Observable;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class CommentViewModel extends DisposableViewModel {
    public long videoId = -1;
    public long targetUserId = -1;

    public MutableLiveData<ArrayList<CommentModel>> comments = new MutableLiveData<ArrayList<CommentModel>>();
    public MutableLiveData<Long> commentCount = new MutableLiveData<Long>();

    /**
     * Starts at 0 for the first page. It is then replaced by the page cursor of the latest
     * response that added at least one new comment.
     */
    public long cursor = 0;
    public EntrySource entrySource;
    public VideoModel videoModel;

    public CommentViewModel() {
    }

    public Observable<Boolean> loadComments() {
        return ApiServices.getMasterApiService2().fetchComments(videoId, cursor, 20).map(data -> {
            if (data.getItems() == null) {
                // Re-posting the current value still triggers the observers, so the list presenter
                // re-checks its empty view even though nothing changed. The false return marks the
                // load as unsuccessful.
                comments.postValue(comments.getValue());
                return false;
            }

            List<CommentModel> newComments = data.getItems();
            if(newComments.isEmpty()) {
                comments.postValue(comments.getValue());
            } else {
                ArrayList<CommentModel> oldComments = comments.getValue();
                if(oldComments == null) {
                    oldComments = new ArrayList<CommentModel>();
                }

                ArrayList<CommentModel> additions = new ArrayList<CommentModel>();
                for (CommentModel item : newComments) {
                    // Duplicates are found with contains, so they depend on CommentModel.equals. A
                    // comment the send dialog added locally is skipped when the server returns it
                    // only if equals matches the two.
                    if (!oldComments.contains(item)) {
                        additions.add(item);
                    }
                }

                if (!additions.isEmpty()) {
                    oldComments.addAll(additions);
                    comments.postValue(oldComments);
                    // When every returned comment was already present, the cursor is left as it
                    // was, and the next load sends the same cursor again.
                    cursor = data.getPage().getCursor();
                }
            }

            // true only means the response had an item list, even if nothing new was appended from
            // it.
            return true;
        });
    }
}
