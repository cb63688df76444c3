/*
 * A full-screen, transparent dialog for writing and posting a comment on a video. It shows a
 * remaining-character counter and a horizontal row of emoji shortcuts. Callers set its public
 * fields before calling show: ids, the shared CommentViewModel, initial text and the source flag.
 * viewModel must be set, because the show and send handlers read from it. On a successful post it
 * builds a local comment from the response id and the logged-in user, puts it at the top of the
 * shared list, raises the count, posts the new count on EventBus and dismisses. On failure the
 * send button is re-enabled.
 */
package app.video.comment;

import android.app.Dialog;
import app.R;
import app.analytics.Analytics;
import app.analytics.EntrySource;
import app.analytics.PhotoUtils;
import a.a.a.launchdata.LongPair;
import app.mv.api2.ApiServices;
import app.model2.VideoModel;
import app.net.client.RxSchedulers;
import app.page.ActionType;
import app.profile.album.MiscUtils;
import a.a.a.rate.manager.RateManager;
import app.user.session.UserManager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.drabelia.bean.CommentModel;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class SendCommentDialog extends DialogFragment {
    /**
     * Shared by all instances and filled once by the static block; the emoji adapter indexes into
     * it by position.
     */
    public static final ArrayList<String> emojis = new ArrayList<String>();

    public long videoId = 1;
    public long targetUserId = 1;
    public CommentViewModel viewModel;
    public View emptyView;
    public RecyclerView emojiRecyclerView;
    public EmojiAppCompatEditText editText;
    public TextView countText;
    public ImageView sendButton;
    /**
     * A main-looper handler, used only for the delayed second keyboard request.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public String initialContent;
    public boolean fromVideoDetail;


    static {
        // Each code point is given in hex and turned into a String with Character.toChars. Code
        // points above U+FFFF become surrogate pairs, so an entry may be one or two chars long.
        emojis.add(new String(Character.toChars(Integer.parseInt("1F60D", 16))));
        emojis.add(new String(Character.toChars(Integer.parseInt("1F44F", 16))));
        emojis.add("\uD83D\uDD25");
        emojis.add(new String(Character.toChars(Integer.parseInt("1F923", 16))));
        emojis.add(new String(Character.toChars(Integer.parseInt("2764", 16))));
        emojis.add(new String(Character.toChars(Integer.parseInt("1F62D", 16))));
        emojis.add(new String(Character.toChars(Integer.parseInt("1F339", 16))));
        emojis.add(new String(Character.toChars(Integer.parseInt("1F618", 16))));
        emojis.add(new String(Character.toChars(Integer.parseInt("1F48B", 16))));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window feature must be requested before the dialog's content is set, which the
        // fragment library does once the view exists. Asking for it afterwards throws.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The transparent background and match-parent size are set once the dialog window exists.
        // The layout's empty area then covers the screen and serves as the outside-tap target.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_comment, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = findView(R.id.empty_view);
        emojiRecyclerView = findView(R.id.emoji_recycler_view);
        editText = findView(R.id.et_comment_content);
        countText = findView(R.id.tv_comment_count);
        sendButton = findView(R.id.iv_comment_send);

        // The analytics log and keyboard request run when the dialog is actually shown rather than
        // at view creation.
        getDialog().setOnShowListener(dialog -> {
            // 评论框弹出时，打log
            VideoModel itemData = viewModel.videoModel;
            EntrySource entrySource = viewModel.entrySource;
            boolean fromVideoDetail = this.fromVideoDetail;

            // Logging errors are caught and printed, so a failed log still lets the keyboard
            // request below run.
            try {
                String logString = PhotoUtils.buildDetailLogJson(itemData, entrySource, fromVideoDetail)
                        .toString();
                Analytics.INSTANCE.logClick("ClickComment", logString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            MiscUtils.showKeyboard(editText, 0);
            // The keyboard is requested once right away and once more 100 ms later on the main
            // looper.
            handler.postDelayed(() -> MiscUtils.showKeyboard(editText, 0), 100);
        });

        emptyView.setOnClickListener(v -> {
            // The soft keyboard is hidden before dismiss() is called.
            MiscUtils.hideSoftInput(editText);
            dismiss();
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The counter shows 255 minus the length in UTF-16 chars, so an emoji above U+FFFF
                // counts as two. For example, "hi" plus one such emoji shows 251.
                String currentText = editText.getText().toString();
                // Empty text shows the full 255 and disables the send button; the click handler
                // also checks for empty text.
                if (TextUtils.isEmpty(currentText)) {
                    countText.setText("255");
                    sendButton.setEnabled(false);
                } else {
                    countText.setText(String.valueOf(255 - currentText.length()));
                    sendButton.setEnabled(true);
                }
            }
        });

        // The watcher is already attached, so this setText runs it. The counter and the send
        // button state are therefore correct from the start, even with no initial content.
        if (TextUtils.isEmpty(initialContent)) {
            editText.setText("");
        } else {
            editText.setText(initialContent);
            // The cursor is placed after the prefilled text so that typing continues at the end.
            editText.setSelection(initialContent.length());
        }

        sendButton.setOnClickListener(v -> {
            // The rate trigger fires on every tap, including taps on empty text that send nothing.
            RateManager.INSTANCE.postTrigger(ActionType.SEND_COMMENT);

            String currentText = editText.getText().toString();
            if (TextUtils.isEmpty(currentText)) {
                return;
            }

            VideoModel itemData = viewModel.videoModel;
            EntrySource entrySource = viewModel.entrySource;
            boolean fromVideoDetail = this.fromVideoDetail;
            try {

                String logString = PhotoUtils.buildDetailLogJson(itemData, entrySource, fromVideoDetail)
                        .toString();
                Analytics.INSTANCE.logClick("CommentVideo", logString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //点击评论按钮
            sendButton.setEnabled(false);
            // Uses this dialog's own ids, not the view model's, so callers must copy them in
            // before show. Both outcomes are handled on the main thread because they touch views.
            ApiServices.getMasterApiService2().postComment(targetUserId, videoId, currentText).observeOn(RxSchedulers.MAIN).subscribe(response -> {
                MiscUtils.hideSoftInput(editText);
                CommentModel c = new CommentModel();
                c.commentId = response.getCommentId();
                c.comment = currentText;
                c.avatar = UserManager.getInstance().getUserInfo().avatar;
                c.userName = UserManager.getInstance().getUserInfo().name;
                c.userId = UserManager.getInstance().getUserInfo().id;
                c.videoId = videoId;
                // The response supplies only the comment id, so the creation time is the device
                // clock in milliseconds.
                c.createTime = System.currentTimeMillis();

                ArrayList<CommentModel> comments = viewModel.comments.getValue();
                if(comments == null) {
                    comments = new ArrayList<CommentModel>();
                }
                // Inserting at index 0 puts the new comment at the top. The same list instance is
                // posted again, which works because the list observer does a full refresh.
                comments.add(0, c);
                viewModel.comments.postValue(comments);

                Long newCount = viewModel.commentCount.getValue();
                // A missing count is treated as 0, so the first post gives 1. The fragment's
                // fallback of -1 would become 0.
                newCount = (newCount == null ? 0 : newCount) + 1;

                // The new count is posted to EventBus as a LongPair of video id and count before
                // the local LiveData is updated, so any subscriber there gets it too.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LongPair(videoId, newCount));

                viewModel.commentCount.postValue(newCount);
                dismiss();
            }, throwable -> {
                throwable.printStackTrace();
                sendButton.setEnabled(true);
            });
        });

        //EmojiList
        emojiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each tap appends its emoji at the end of the text and moves the cursor to the end,
        // wherever the cursor was before.
        emojiRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                EmojiViewHolder emojiViewHolder = (EmojiViewHolder)viewHolder;
                emojiViewHolder.emojiText.setText(emojis.get(position));
                // The listener captures the position at bind time. The emoji list is never changed
                // after the static block, so that position stays valid.
                emojiViewHolder.itemView.setOnClickListener(view -> {
                    editText.append(emojis.get(position));
                    editText.setSelection(editText.getText().length());
                });
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                return new EmojiViewHolder(inflater.inflate(R.layout.item_send_comment_emoji, viewGroup, false));
            }

            @Override
            public int getItemCount() {
                return emojis.size();
            }
        });
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public EmojiAppCompatTextView emojiText;

        public EmojiViewHolder(View view) {
            super(view);
            emojiText = view.findViewById(R.id.emoji_text_view);
        }
    }

    /**
     * Looks up a view under this fragment's root view. It works only from onViewCreated onward,
     * because getView() returns null before the view exists.
     */
    public final <T extends View> T findView(int viewId) {
        return getView().findViewById(viewId);
    }
}
