/*
 * Wires the non-list controls of the comment panel: a white, top-rounded background for the
 * content area, a close action, and a send bar that opens SendCommentDialog. All wiring happens in
 * the constructor, so the host's view must already exist when the presenter is built. Closing
 * dismisses the parent fragment if it is a dialog, and otherwise hides the host. Sending needs a
 * logged-in user. Without one, a login dialog is shown with a LoginCallback that replays the send
 * click on success.
 */
package app.video.comment;

import app.R;
import app.page.ActionType;
import app.profile.album.MiscUtils;
import a.a.a.rate.manager.RateManager;
import app.settings.local.ViewModelComponent;
import app.settings.local.ViewModelFragment;
import app.user.session.UserManager;
import app.widget2.RoundRectDrawable;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class CommentInputPresenter extends ViewModelComponent<CommentViewModel> {
    public View emptyView;
    public LinearLayout contentLayout;
    public ImageView closeButton;
    public LinearLayout sendLayout;

    public CommentInputPresenter(ViewModelFragment<CommentViewModel> host) {
        super(host);
        this.emptyView = this.<View>findView(R.id.empty_view);
        this.contentLayout = this.<LinearLayout>findView(R.id.comment_content_layout);
        this.closeButton = this.<ImageView>findView(R.id.iv_close_comment);
        this.sendLayout = this.<LinearLayout>findView(R.id.comment_send_layout);

        // contentLayout 圆角背景
        RoundRectDrawable background = new RoundRectDrawable(Color.WHITE, MiscUtils.dpToPx(15.0F));
        background.roundedTopLeft = true;
        background.roundedBottomLeft = false;
        background.roundedBottomRight = false;
        background.roundedTopRight = true;
        contentLayout.setBackgroundDrawable(background);

        // 关闭评论
        closeButton.setOnClickListener(view -> {
            try {
                // Any exception, such as from a null activity or a failed transaction, is caught
                // and printed. A failed close leaves the panel open instead of crashing.
                Fragment parent = host.getParentFragment();
                if(parent instanceof DialogFragment) {
                    // 如果是dialog，则dismiss关闭整个Dialog
                    ((DialogFragment) parent).dismiss();
                } else {
                    FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.hide(host);
                    transaction.commit();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        // Tapping the empty area outside the panel closes it through exactly the same path as the
        // close button.
        emptyView.setOnClickListener(view -> closeButton.performClick());

        sendLayout.setOnClickListener(view -> {
            // The rate trigger is posted before the login check. It fires even when the tap only
            // leads to the login dialog, and again on the click replayed after login.
            RateManager.INSTANCE.postTrigger(ActionType.SEND_COMMENT);
            if(UserManager.getInstance().isLogin()) {
                // Unlike CommentFragment.showSendCommentDialog, this path sets neither
                // initialContent nor fromVideoDetail, so the dialog opens empty with
                // fromVideoDetail false.
                SendCommentDialog dialog = new SendCommentDialog();
                dialog.videoId = model.videoId;
                dialog.viewModel = model;
                dialog.targetUserId = model.targetUserId;
                dialog.show(host.getChildFragmentManager(), "sendComment");
            } else {
                UserManager.getInstance().showLoginDialog(host.getActivity(), "sendComment", new LoginCallback(this));
            }
        });
    }
}
