/*
 * Drives the comment bar of the video detail screen and opens the comment fragment. The edit icon,
 * the hint and three emoji views each get an EmojiInputClickListener holding this presenter and an
 * index from 0 to 4. sendComment shows a CommentFragment for the current video in the fragment
 * container, asking for login first when needed. onBind also installs a BackPressHandler that
 * hides that fragment, and observes positionLiveData to start the chained emoji pulse.
 * fragmentHolder is only created in onBind, so sendComment must not run before binding.
 */
package app.detail.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiAppCompatTextView
import app.detail.ViewIds
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import app.login.callback.LoginListener
import app.mvp.presenter.Presenter
import app.prefs2.FragmentSwitcher
import app.profile.album.lazyView
import app.user.session.UserManager
import app.util4.MainHandler
import app.video.comment.CommentFragment
import app.video.comment.SendCommentDialog

class CommentPresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

    private val mIvCommentEditIcon:ImageView by lazyView(ViewIds.iv_comment_edit_icon)

    private val mTvCommentHint:TextView by lazyView(ViewIds.tv_comment_hint)

    private val mTvEmoji1:EmojiAppCompatTextView by lazyView(ViewIds.tv_emoji_1)
    private val mTvEmoji2:EmojiAppCompatTextView by lazyView(ViewIds.tv_emoji_2)
    private val mTvEmoji3:EmojiAppCompatTextView by lazyView(ViewIds.tv_emoji_3)

    /**
     * Holds only the first animator of the pulse chain. The second and third are locals inside the
     * end listeners.
     */
    var emojiAnimator:ValueAnimator? = null

    /**
     * Cached comment fragment, reused while commentVideoId still matches the current video.
     */
    var commentDialog:CommentFragment? = null

    /**
     * Video id that the cached commentDialog was built for. It is compared with the current item's
     * videoId on every sendComment call.
     */
    private var commentVideoId:Any? = null

    /**
     * Created in onBind. BackPressHandler reads it at each back press to find the fragment to
     * hide.
     */
    var fragmentHolder:FragmentSwitcher? = null

    override fun onBind(model: VideoDetailViewModel, context: VideoDetailContext) {
        // The handler keeps this presenter and reads fragmentHolder only when back is pressed, so
        // it sees the holder created on the next line.
        context.activity.insertBackPressListener(BackPressHandler(this))
        fragmentHolder = FragmentSwitcher(ViewIds.fragment_content)

        mIvCommentEditIcon.setOnClickListener(EmojiInputClickListener(0,this))
        mTvCommentHint.setOnClickListener(EmojiInputClickListener(1,this))
        // The emoji views show the first three entries of SendCommentDialog.emojis, so that array
        // needs at least three items.
        mTvEmoji1.text = SendCommentDialog.emojis[0]
        mTvEmoji2.text = SendCommentDialog.emojis[1]
        mTvEmoji3.text = SendCommentDialog.emojis[2]
        mTvEmoji1.setOnClickListener(EmojiInputClickListener(2,this))
        mTvEmoji2.setOnClickListener(EmojiInputClickListener(3,this))
        mTvEmoji3.setOnClickListener(EmojiInputClickListener(4,this))

        // The activity is the lifecycle owner. The observer starts the emoji animation only when
        // the position becomes 1.
        model.positionLiveData.observe(context.activity!!,EmojiAnimObserver<Int>(this))

        // When the model asks for comments at once, the fragment opens with no prefilled text.
        if (model.showComment) {
            sendComment(null)
        }
    }

    /**
     * 发送评论
     * @param content 传给发送评论框的内容，可为空
     */
    fun sendComment(content:String?) {
        // The fragment is created once per video and reused, so later calls for the same video only
        // switch back to it. A null stat gives a comment count of 0.
        if (commentDialog == null || commentVideoId != model!!.currentItem!!.videoId) {
            commentVideoId = model!!.currentItem!!.videoId
            commentDialog = CommentFragment.newInstance(model!!.currentItem,model!!.entrySource,
                    model!!.currentItem!!.user.id,model!!.currentItem!!.videoId,
                    if(model!!.currentItem!!.stat == null) 0L else model!!.currentItem!!.stat.commentCount.toLong())
        }
        // The switch happens before the login check, so the fragment is switched to whether or not
        // the user is logged in.
        fragmentHolder!!.switchTo(context!!.activity.supportFragmentManager,commentDialog)
        // When logged out, the send dialog opens only from the login onSuccess callback. The other
        // callbacks do nothing, and the method returns without posting the delayed call.
        if (!UserManager.getInstance().isLogin) {
            UserManager.getInstance().showLoginDialog(context!!.activity,"sendComment",
                    object:LoginListener {
                override fun onSuccess() {
                    commentDialog!!.showSendCommentDialog(content,false)
                }

                override fun onStart() {

                }

                override fun onToken(token: String?) {

                }

                override fun onError(throwable: Throwable?) {

                }

            })
            return
        }
        //延迟一下
        MainHandler.postDelayed(Runnable {
            // Runs about 100 ms after the switch. commentDialog is read when the runnable runs,
            // not when it is posted.
            commentDialog!!.showSendCommentDialog(content,false)
        }, 100)
    }

    /**
     * Scales each emoji view from 1 to 0.5 and back over 500 ms, one view after another. Each next
     * animator is created in the previous one's onAnimationEnd, so the full chain takes about 1500
     * ms.
     */
    fun startEmojiAnimation() {
        emojiAnimator = ValueAnimator.ofFloat(1f,0.5f,1f)
                .setDuration(500)
        emojiAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation!!.animatedValue as Float
                mTvEmoji1.scaleX = value
                mTvEmoji1.scaleY = value
            }
        })
        emojiAnimator?.start()
        emojiAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                val value = ValueAnimator.ofFloat(1f, 0.5f, 1f)
                        .setDuration(500)
                value.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val value = animation!!.animatedValue as Float
                        mTvEmoji2.scaleX = value
                        mTvEmoji2.scaleY = value
                    }

                })
                value.start()
                value.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        val value = ValueAnimator.ofFloat(1f, 0.5f, 1f)
                                .setDuration(500)
                        value.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                val value = animation!!.animatedValue as Float
                                mTvEmoji3.scaleX = value
                                mTvEmoji3.scaleY = value
                            }

                        })
                        value.start()
                    }
                })
            }

        })

    }

    override fun onDestroy() {
        // Cancels only the first animator. The second and third animators are not referenced by
        // the presenter.
        if (emojiAnimator != null) emojiAnimator!!.cancel()
    }

}
