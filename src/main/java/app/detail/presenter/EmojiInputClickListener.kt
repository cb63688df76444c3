package app.detail.presenter

import android.view.View
import app.video.comment.SendCommentDialog

/**
 * Taps on the comment row of the single video page. Index 0 (edit icon) and 1 (hint) open the
 * comment box empty; 2 to 4 open it with the first, second or third quick emoji already typed.
 */
class EmojiInputClickListener(private val index: Int, private val presenter: CommentPresenter) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        val content = if (index >= 2) SendCommentDialog.emojis[index - 2] else null
        presenter.sendComment(content)
    }
}
