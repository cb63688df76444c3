/*
 * Binds a list of comment records into rows that show an avatar, a user name, emoji-capable
 * comment text and a relative time. The list is a public field that other code assigns. While it
 * is null the adapter reports zero rows, so it can be attached before any data arrives. Each view
 * holder looks up its four child views once when it is created. Binding only reads the comment at
 * the bound position.
 */
package app.video.comment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.R;
import app.image.AvatarSize;
import app.util2.TimeFormatter;
import app.watermark.view.WatermarkHelper2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.drabelia.bean.CommentModel;

import java.util.ArrayList;

import androidx.annotation.NonNull;

public class CommentAdapter extends RecyclerView.Adapter{
    public ArrayList<CommentModel> comments;

    @Override
    public int getItemCount() {
        // A null list counts as empty, which lets the RecyclerView lay out before the first load
        // finishes.
        if(comments == null) return 0;
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder)viewHolder;
        CommentModel model = comments.get(position);
        commentViewHolder.commentView.setText(model.comment);
        // The builder is created for the avatar view and passed to WatermarkHelper2.loadCover with
        // the avatar and AvatarSize.MIDDLE. Only after that is it sent into the view, so whatever
        // that helper sets on the request is in place before the load starts.
        RequestBuilder<Drawable> requestBuilder = Glide.with(commentViewHolder.avatarView).asDrawable();
        WatermarkHelper2.loadCover(requestBuilder, model.avatar, AvatarSize.MIDDLE);
        requestBuilder.into(commentViewHolder.avatarView);
        commentViewHolder.userNameView.setText(model.userName);
        // createTime is turned into relative text at bind time, so the age shown only updates when
        // the row is bound again.
        commentViewHolder.timeView.setText(TimeFormatter.Companion.toRelativeTime(model.createTime));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View contentView = inflater.inflate(R.layout.item_video_detail_comment, viewGroup, false);
        return new CommentViewHolder(contentView);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView userNameView;
        public EmojiAppCompatTextView commentView;
        public TextView timeView;

        public CommentViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.user_head);
            userNameView = (TextView) view.findViewById(R.id.user_name);
            commentView = (EmojiAppCompatTextView) view.findViewById(R.id.comment_content);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
