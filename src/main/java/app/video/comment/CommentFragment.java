/*
 * Hosts the comment panel for one video. The static factory packs the video, entry source, ids and
 * starting count into the arguments bundle. onViewCreated copies them into the shared
 * CommentViewModel and then builds the input and list presenters. Both presenters are added to the
 * inherited components collection and attached in order. They read the same view model, so
 * anything one posts reaches the other's observers. showSendCommentDialog lets outside code open
 * the send dialog with that same view model.
 */
package app.video.comment;

import app.R;
import app.analytics.EntrySource;
import app.model2.VideoModel;
import app.settings.local.ViewModelComponent;
import app.settings.local.ViewModelFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class CommentFragment extends ViewModelFragment<CommentViewModel> {

    public int bgColor;

    /**
     * The keys written here must match the ones the getters and onViewCreated read. KEY_BG_COLOR
     * is not put by this factory, so onViewCreated falls back to its default colour for fragments
     * made here.
     */
    public static CommentFragment newInstance(VideoModel videoModel, EntrySource entrySource, long targetUserId, long videoId, long commentCount) {
        Bundle data = new Bundle();
        data.putSerializable("KEY_VIDEO_MODEL", videoModel);
        data.putLong("KEY_VIDEO_ID", videoId);
        data.putLong("KEY_TARGET_USER_ID", targetUserId);
        data.putLong("KEY_COMMENT_COUNT", commentCount);
        data.putSerializable("KEY_ENTRY_SOURCE", entrySource);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Class<CommentViewModel> getViewModelClass() {
        return CommentViewModel.class;
    }

    /**
     * Returns -1 both when there are no arguments and when the key is missing, so a caller cannot
     * tell the two cases apart.
     */
    public long getTargetUserId() {
        if (getArguments() == null) {
            return -1;
        }
        return getArguments().getLong("KEY_TARGET_USER_ID", -1);
    }

    public long getVideoId() {
        if (getArguments() == null) {
            return -1;
        }
        return getArguments().getLong("KEY_VIDEO_ID", -1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_detail_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default is translucent black given as an ARGB hex string. When the bundle is
            // null, bgColor keeps its field default of 0, which is fully transparent.
            bgColor = bundle.getInt("KEY_BG_COLOR", Color.parseColor("#99000000"));
        }
        getView().findViewById(R.id.root_layout).setBackgroundColor(bgColor);
        // A missing count becomes -1 and is still set, and the list presenter's observer skips
        // only null. So in that case the count label shows -1.
        viewModel.commentCount.setValue(getArguments() != null ? getArguments().getLong("KEY_COMMENT_COUNT", -1) : -1);

        viewModel.entrySource = getArguments() == null ? null : (EntrySource)getArguments().getSerializable("KEY_ENTRY_SOURCE");
        viewModel.videoModel = getArguments() != null ? (VideoModel)getArguments().getSerializable("KEY_VIDEO_MODEL") : null;
        // The ids must be in the model before the presenters are built, because
        // CommentListPresenter starts loading in its constructor using viewModel.videoId.
        viewModel.videoId = getVideoId();
        viewModel.targetUserId = getTargetUserId();

        // 注册并绑定各 presenter
        ViewModelComponent[] presenters = new ViewModelComponent[2];
        // The input presenter is built first and the list presenter second, and the list
        // presenter's constructor starts the first page load.
        presenters[0] = new CommentInputPresenter(this);
        presenters[1] = new CommentListPresenter(this);
        if (presenters.length > 0) {
            for (ViewModelComponent presenter : presenters) {
                components.add(presenter);
                presenter.attach();
            }
        }
    }

    /**
     * Returns quietly if the view model is not available yet. Otherwise the dialog gets the ids
     * from the arguments plus the prefilled text. It is shown through the child fragment manager,
     * so it is tied to this fragment.
     */
    public void showSendCommentDialog(String content, boolean fromVideoDetail) {
        if (viewModel == null) {
            return;
        }
        //点击评论按钮
        //发送评论弹框
        SendCommentDialog dialog = new SendCommentDialog();
        dialog.videoId = getVideoId();
        dialog.viewModel = viewModel;
        dialog.targetUserId = getTargetUserId();
        dialog.initialContent = content;
        dialog.fromVideoDetail = fromVideoDetail;
        dialog.show(getChildFragmentManager(), "sendComment");
    }
}
