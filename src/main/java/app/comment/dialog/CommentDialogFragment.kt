/*
 * Shows a comment list as a bottom-anchored, full-screen dialog that hosts a CommentFragment as a
 * child. Callers build it with newInstance, which packs the video and its counters into the
 * arguments. onViewCreated hands that same Bundle to the child, so both fragments read the same
 * keys. Window styling is done in onActivityCreated, once the dialog window exists.
 */
package app.comment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.EntrySource
import app.detail.LayoutRes
import app.StyleRes
import app.detail.ViewIds
import app.model2.VideoModel
import app.video.comment.CommentFragment
import androidx.fragment.app.DialogFragment

class CommentDialogFragment : DialogFragment() {
	
	private var commentFragment: CommentFragment? = null
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The dialog can be null, for example when showsDialog is false, so styling is skipped
		// instead of failing.
		val window = dialog?.window
		if (window != null) {
			window.setWindowAnimations(StyleRes.Theme_SlideBottom)
			window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			// The transparent background lets the inflated layout draw its own shape, and the 0.6
			// dim shades the screen behind the dialog.
			window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			window.setDimAmount(0.6f)
		}
		
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(LayoutRes.dialog_comment_container, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// After a configuration change the child manager already holds the tagged fragment.
		// Reusing it keeps a second CommentFragment from being stacked on the first.
		val restored = childFragmentManager.findFragmentByTag("real_comment_dialog") as? CommentFragment
		if (restored != null) {
			commentFragment = restored
			return
		}
		val childTransaction = childFragmentManager.beginTransaction()
		val fragment = CommentFragment()
		// The child receives the Bundle built in newInstance, with KEY_VIDEO_MODEL and the other
		// keys unchanged.
		fragment.arguments = arguments
		commentFragment = fragment
		childTransaction.add(ViewIds.fragment_container, fragment, "real_comment_dialog")
		childTransaction.commit()
		
	}
	
	companion object {
		/**
		 * The video model and entry source go in through putSerializable. The background colour is
		 * always transparent and is not taken from any parameter.
		 */
		fun newInstance(videoModel: VideoModel, entrySource: EntrySource, targetUserId: Long,
			videoId: Long, commentCount: Long): CommentDialogFragment {
			val args = Bundle()
			args.putSerializable("KEY_VIDEO_MODEL", videoModel)
			args.putLong("KEY_VIDEO_ID", videoId)
			args.putLong("KEY_TARGET_USER_ID", targetUserId)
			args.putLong("KEY_COMMENT_COUNT", commentCount)
			args.putInt("KEY_BG_COLOR", Color.TRANSPARENT)
			args.putSerializable("KEY_ENTRY_SOURCE", entrySource)
			val fragment = CommentDialogFragment()
			fragment.arguments = args
			return fragment
		}
	}
	
}
