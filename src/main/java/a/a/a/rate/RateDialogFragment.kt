/*
 * Shows a full-screen, non-cancelable rating dialog whose message and button label come from the
 * arguments built by newInstance. On view creation it wires the close and submit buttons to
 * RateClickListener and the star bar to RateStarListener, then starts a guide animation whose ends
 * are handled by RateAnimatorListener. That listener, RateCountDownTimer and RateStarListener
 * coordinate through the public fields below. On dismissal it logs the close and reports to
 * RateDialogApi whether a rating was submitted and with how many stars.
 */
package a.a.a.rate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import a.a.a.rate.api.RateDialogApi
import app.AppConfig
import app.ColorIds
import app.LayoutRes
import app.StringResources
import app.ViewIds
import app.analytics.Analytics
import app.channel.ChannelHelper
import app.profile.album.MiscUtils
import app.util2.ResourceUtils
import com.kwai.mv.rate.widget.MvRatingBar

class RateDialogFragment : DialogFragment() {

    /**
     * Read in onDismiss to choose the feedback values; nothing in this class sets it.
     */
    var submitted: Boolean = false
    var ratingBar: MvRatingBar? = null
    var submitButton: TextView? = null
    var shadowView: View? = null
    var lastStar: View? = null
    var guideView: ImageView? = null
    var clickBgView: ImageView? = null

    /**
     * hasRated and ratingCompleted are set together by RateStarListener on a user tap;
     * ratingCompleted is the flag the animator listener and the timer check to stop the automatic
     * guide.
     */
    var hasRated: Boolean = false
    var selectedStars: Int = 0
    var ratingCompleted: Boolean = false
    /**
     * Counts ends of the guide sequence: RateAnimatorListener replays at 1 and hides the guide at
     * 2.
     */
    var animationStep: Int = 1
    /**
     * Next rating the auto-fill timer shows; it is incremented on each tick.
     */
    var currentStar: Int = 1
    var countDownTimer: CountDownTimer? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        // Neither outside touches nor the back key close the dialog, so it leaves only through an
        // explicit dismiss.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var dialog = getDialog()
        if (dialog != null) {
            var window = dialog.getWindow()
            if (window != null) {
                window.getAttributes()!!.gravity = Gravity.CENTER
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                // The window draws its own 60% black background, and system dimming is turned off
                // so the two don't stack.
                window.setBackgroundDrawable(ColorDrawable(ResourceUtils.getColor(ColorIds.color_000000_alpha_60)))
                window.setDimAmount(0f)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = getDialog()
        if (dialog != null) {
            // FEATURE_NO_TITLE must be requested before the content view is set, which is why it
            // happens here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        return inflater.inflate(LayoutRes.dialog_fragment_rate, container, false)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)

        Analytics.logClick("Click", "RateClose", null)
        // An unsubmitted dialog reports 0 for both the flag and the stars, whatever was tapped.
        val selectStar = if (submitted) selectedStars else 0
        RateDialogApi.feedback(if (submitted) 1 else 0, selectStar).subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val msgText = getView()!!.findViewById<TextView>(ViewIds.rate_msg_view)
        val msgStr: String? = arguments?.getString(KEY_RATE_CONTENT)
        // A missing or empty message falls back to a channel-specific reminder string.
        val defaultStr: String? = if (TextUtils.isEmpty(msgStr)) {
            val id = if (ChannelHelper.instance.isGooglePlay()) {
                StringResources.rate_remind
            } else {
                StringResources.rate_remind_others
            }
            ResourceUtils.getString2(id)
        } else {
            arguments?.getString(KEY_RATE_CONTENT)
        }
        msgText!!.text = defaultStr

        var closeView = getView()!!.findViewById<View>(ViewIds.close_dialog_view)!!
        closeView.setOnClickListener(RateClickListener(0, this))

        // The close view's direct parent must be the ConstraintLayout; otherwise this cast throws.
        var rootLayout = closeView.parent as ConstraintLayout

        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)

        // Pins the close button to the top end corner of the parent
        if (AppConfig.closeViewConstraint) {
            val closeId = ViewIds.close_dialog_view
            // START is cleared first so the button isn't held between both edges once END is
            // attached.
            constraintSet.clear(closeId, ConstraintSet.START)
            constraintSet.connect(ViewIds.close_dialog_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, MiscUtils.dpToPx(10f))
            constraintSet.connect(ViewIds.close_dialog_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, MiscUtils.dpToPx(10f))
        }

        constraintSet.applyTo(rootLayout)
        rootLayout.setConstraintSet(null)

        submitButton = getView()!!.findViewById<TextView>(ViewIds.btn_submit)
        val submitStr: String? = arguments?.getString(KEY_RATE_BUTTON_TEXT)
        val buttonText: String? = if (TextUtils.isEmpty(submitStr)) {
            ResourceUtils.getString2(StringResources.submit)
        } else {
            arguments?.getString(KEY_RATE_BUTTON_TEXT)
        }

        submitButton!!.setText(buttonText)
        // Stays disabled until a star is tapped or the guide finishes its second run.
        submitButton!!.setEnabled(false)
        submitButton!!.setOnClickListener(RateClickListener(1, this))

        ratingBar = getView()!!.findViewById(ViewIds.mv_rating_bar)
        ratingBar!!.setRatingChangeListener(RateStarListener(this))

        shadowView = getView()!!.findViewById<View>(ViewIds.btn_shadow)
        // Not started here: it is handed to RateAnimatorListener, which starts this 0.7-to-0 fade
        // after the guide's second run.
        val shadowAnimator = ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0.7f, 0.0f)
        shadowAnimator.setDuration(800)
        shadowAnimator.setInterpolator(AccelerateInterpolator())

        // The last star of the bar is the one the guide pulses, from 1 to 1.2 and back.
        lastStar = ratingBar!!.getChildAt(ratingBar!!.getChildCount() - 1)
        val starScaleX = ObjectAnimator.ofFloat(lastStar, View.SCALE_X, 1f, 1.2f, 1f)
        val starScaleY = ObjectAnimator.ofFloat(lastStar, View.SCALE_Y, 1f, 1.2f, 1f)

        clickBgView = getView()!!.findViewById(ViewIds.rating_guide_click_bg)
        // The click background grows 100-fold and shrinks back over 500 ms while its alpha falls
        // from 0.1 to 0 over 400 ms.
        val guideBgScaleX = ObjectAnimator.ofFloat<View>(clickBgView, View.SCALE_X, 1f, 100f, 100f, 1f)
        val guideBgScaleY = ObjectAnimator.ofFloat<View>(clickBgView, View.SCALE_Y, 1f, 100f, 100f, 1f)
        val guideBgAlpha = ObjectAnimator.ofFloat(clickBgView, View.ALPHA, 0.1f, 0.0f)
        guideBgScaleX.setInterpolator(AccelerateDecelerateInterpolator())
        guideBgScaleY.setInterpolator(AccelerateDecelerateInterpolator())
        guideBgScaleX.setDuration(500)
        guideBgScaleY.setDuration(500)
        guideBgAlpha.setDuration(400)

        guideView = getView()!!.findViewById(ViewIds.rating_guide_view)
        // The guide view moves 5 dp up and back over 200 ms before the tap effect.
        val guideStartAnimation = ObjectAnimator.ofFloat(guideView, View.TRANSLATION_Y, 0f, MiscUtils.dpToPx(-5.0f).toFloat(), MiscUtils.dpToPx(-5f).toFloat(), 0f)
        guideStartAnimation.setDuration(200)

        // play() calls with no relation start their animators together, so this set lasts as long
        // as its longest member, the 500 ms background scale.
        val set = AnimatorSet()
        set.play(guideBgScaleX)
        set.play(guideBgScaleY)
        set.play(starScaleX)
        set.play(starScaleY)
        set.play(guideBgAlpha)

        val sequence = AnimatorSet()
        // The movement plays first, then the combined tap effect; the listener replays this whole
        // sequence once.
        sequence.playSequentially(guideStartAnimation, set)
        sequence.addListener(RateAnimatorListener(this, sequence, shadowAnimator))
        sequence.start()
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // Showing after state is saved would make the fragment transaction throw, so the dialog is
        // skipped and RateShow is logged only when it really shows.
        if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            super.show(fragmentManager, tag)
            Analytics.logClick("Click", "RateShow", null)
        }
    }

    companion object Factory {

        private const val KEY_RATE_CONTENT = "KEY_RATE_CONTENT"
        private const val KEY_RATE_BUTTON_TEXT = "KEY_RATE_BUTTON_TEXT"

        /**
         * Empty strings are stored as given and replaced by defaults in onViewCreated.
         */
        fun newInstance(msg: String, buttonText: String): RateDialogFragment {
            var fragment = RateDialogFragment()
            var bundle = Bundle()
            bundle.putString(KEY_RATE_CONTENT, msg)
            bundle.putString(KEY_RATE_BUTTON_TEXT, buttonText)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
