/*
 * Draws three gradient-filled circles centred in the layout that grow from a start radius to an
 * end radius while fading out, staggered so a new ring starts every 400 ms. All nine animators run
 * in one AnimatorSet built in init; attaching to a window starts it, detaching ends it, and losing
 * visibility or window focus pauses it until it is visible or focused again.
 */
package com.kwai.mv.social.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import app.profile.album.MiscUtils
import app.social.R
import kotlin.math.min

class RippleBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var mRippleViewList: MutableList<RippleView>

    private lateinit var mAnimationSet: AnimatorSet

    private var rippling = false

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.RippleBackground, defStyleAttr, 0
        )
        val fromRadius = attributes.getDimension(
            R.styleable.RippleBackground_ripple_from_radius, MiscUtils.dpToPx(50f).toFloat()
        )
        val toRadius = attributes.getDimension(
            R.styleable.RippleBackground_ripple_to_radius, MiscUtils.dpToPx(150f).toFloat()
        )
        mRippleViewList = ArrayList()

        mAnimationSet = AnimatorSet()
        mAnimationSet.interpolator = AccelerateDecelerateInterpolator()

        val animatorList = ArrayList<Animator>()

        // Each ring is sized for the start radius, so scaling by to/from reaches the end radius;
        // with the defaults of 150dp and 50dp the scale is 3.
        val scale = toRadius / fromRadius

        // Every ring shares these params: a square twice the start radius on each side, 100dp by
        // default, centred in this layout.
        val params = RelativeLayout.LayoutParams((2 * fromRadius).toInt(), (2 * fromRadius).toInt())
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        for (i in 0 until 3) {
            val rippleView = RippleView(getContext())
            addView(rippleView, params)
            mRippleViewList.add(rippleView)

            //设置波纹在x轴上的缩放比例
            val scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale)
            scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
            scaleXAnimator.repeatMode = ObjectAnimator.RESTART
            // Delays of 0, 400 and 800 ms across a 1200 ms cycle spread the three rings evenly
            // over one period.
            scaleXAnimator.startDelay = (i * 400).toLong()
            scaleXAnimator.duration = 3 * 400.toLong()
            animatorList.add(scaleXAnimator)

            val scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale)
            scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
            scaleYAnimator.repeatMode = ObjectAnimator.RESTART
            scaleYAnimator.startDelay = (i * 400).toLong()
            scaleYAnimator.duration = 3 * 400.toLong()
            animatorList.add(scaleYAnimator)

            // Alpha goes from 1 to 0 over the same cycle, so each ring vanishes as it reaches full
            // size.
            val alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f)
            alphaAnimator.repeatCount = ObjectAnimator.INFINITE
            alphaAnimator.repeatMode = ObjectAnimator.RESTART
            alphaAnimator.startDelay = (i * 400).toLong()
            alphaAnimator.duration = 3 * 400.toLong()
            animatorList.add(alphaAnimator)
        }

        mAnimationSet.playTogether(animatorList)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted to run after the current message; the flag keeps a repeated attach from
        // restarting a running set, and the rings, created invisible, are shown when it starts.
        post {
            if (!rippling) {
                mRippleViewList.forEach { it.visibility = View.VISIBLE }
                mAnimationSet.start()
                rippling = true
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the flag lets a later attach start the set again.
        post {
            if (rippling) {
                mAnimationSet.end()
                rippling = false
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Any state other than VISIBLE pauses a running set; becoming visible resumes only a
        // paused one, so it never starts a set that was not started.
        when (visibility) {
            View.VISIBLE -> {
                if (mAnimationSet.isPaused) {
                    mAnimationSet.resume()
                }
            }
            else -> {
                if (mAnimationSet.isRunning) {
                    mAnimationSet.pause()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        when {
            hasWindowFocus -> {
                if (mAnimationSet.isPaused) {
                    mAnimationSet.resume()
                }
            }
            mAnimationSet.isRunning -> {
                mAnimationSet.pause()
            }
        }
    }

    /**
     * One ring: a circle inscribed in the view's smaller side, filled with a diagonal two-colour
     * gradient; it stays invisible until RippleBackground shows it.
     */
    class RippleView(context: Context) : View(context) {

        private val paint: Paint
        private var gradient: LinearGradient? = null

        init {
            paint = Paint()
            paint.isAntiAlias = true
            visibility = View.INVISIBLE
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val radius = min(width, height) / 2f
            // The gradient is built once, on the first draw, from the top-left corner to the
            // circle's centre and clamped beyond, so it keeps the size from that first draw.
            if (gradient == null) {
                gradient = LinearGradient(
                    0f,
                    0f,
                    radius,
                    radius,
                    Color.parseColor("#FE01AC"),
                    Color.parseColor("#4900FF"),
                    Shader.TileMode.CLAMP
                )
                paint.shader = gradient
            }
            canvas?.drawCircle(radius, radius, radius, paint)
        }

    }
}
