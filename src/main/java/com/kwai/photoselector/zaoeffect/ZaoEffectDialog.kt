/*
 * Shows a full-width, bottom-anchored tip dialog with a title and a message that ends in a
 * tappable privacy-policy link. okOnly picks either a single ok view or a cancel and sure button
 * pair. Each of the three controls gets a ZaoEffectClickListener holding its own index (0, 1 or 2)
 * and this dialog. showTip has to run before the dialog is shown. Back press dismisses the dialog
 * and finishes the owning activity.
 */
package com.kwai.photoselector.zaoeffect

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.core.base.R
import app.util2.ResourceUtils
import app.zao.effect.PrivacyPolicySpan
import com.braderia.drabelia.state.view.StateTextView
import unnamed.ZaoEffectClickListener

class ZaoEffectDialog(private val activity : Activity, private val okOnly: Boolean) : Dialog(activity) {

    private lateinit var mTitleView: TextView
    private lateinit var mContentView: TextView
    private lateinit var mOkView: StateTextView
    private lateinit var mCancelButton: Button
    private lateinit var mSureButton: Button

    init {
        // Cancel leaves the screen through the dialog's owner.
        setOwnerActivity(activity)
    }

    fun showTip(title : String, content : String) {
        // Android requires requestFeature before any content is set, so showTip can run only once
        // per dialog; a second call would throw.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_zao_effect_tip, null, false)

        mTitleView = contentView.findViewById<TextView>(R.id.tip_title)!!
        mContentView = contentView.findViewById<TextView>(R.id.tip_content)!!
        mOkView = contentView.findViewById<StateTextView>(R.id.btn_ok)!!
        mCancelButton = contentView.findViewById<Button>(R.id.btn_cancel)!!
        mSureButton = contentView.findViewById<Button>(R.id.btn_sure)!!

        if (okOnly) {
            mOkView.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the cancel button's space in the layout.
            mCancelButton.visibility = View.INVISIBLE
            mSureButton.visibility = View.GONE
        } else {
            mOkView.visibility = View.GONE
            mCancelButton.visibility = View.VISIBLE
            mSureButton.visibility = View.VISIBLE
        }

        mTitleView.text = title

        val privacyPolicy = ResourceUtils.getString(R.string.privacy_policy)
        val ss = SpannableString(content + " 《$privacyPolicy》")
        // The span skips the separating space and covers the bracketed name. For example, content
        // "Hi" and policy "P" give "Hi 《P》", so the span runs from 3 to 6.
        ss.setSpan(PrivacyPolicySpan(activity), content.length + 1, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mContentView.text = ss
        // Without a movement method the clickable span would ignore taps.
        mContentView.movementMethod = LinkMovementMethod.getInstance()
        mOkView.setOnClickListener(ZaoEffectClickListener(0, this))
        mCancelButton.setOnClickListener(ZaoEffectClickListener(1, this))
        mSureButton.setOnClickListener(ZaoEffectClickListener(2, this))

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(contentView)
        // Here -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window fills the width while its
        // height follows the content.
        window!!.setLayout(-1, -1)
        val layoutParams = window!!.attributes
        layoutParams.width = -1
        layoutParams.height = -2
        layoutParams.windowAnimations = R.style.Theme_SlideBottom
        layoutParams.gravity = Gravity.BOTTOM
        window!!.attributes = layoutParams
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun dismiss() {
        try {
            // Any exception from dismissing is printed instead of rethrown.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Since the dialog is not cancelable, super leaves it showing, so the branch below always
        // runs.
        super.onBackPressed()
        if (isShowing) {
            dismiss()
            activity.finish()
        }
    }
}
