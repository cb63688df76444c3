/*
 * Horizontal row of starCount star images that shows an integer rating, built once in the
 * constructor. Each star gets a touch listener with its 1-based position. setRating checks and
 * stores the value and tells the listener, and updateStars redraws each star as selected or
 * normal.
 */
package com.kwai.mv.rate.widget

import app.DrawableRes
import a.a.a.rate.RateStarListener
import a.a.a.rate.listener.RatingBarTouchListener

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

class MvRatingBar : LinearLayout {
    internal var rating = 0

    private val ratingViews = ArrayList<ImageView>()
    internal var starCount = 5

    // This constructor creates the star views through the two-argument constructor
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        ratingViews.clear()
        // starCount is read here only. updateStars later indexes ratingViews by it, so it must not
        // exceed the number of views built now.
        for (i in 0 until starCount) {

            val imageView = ImageView(getContext())
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.weight = 1f
            imageView.layoutParams = lp
            ratingViews.add(imageView)
        }
        removeAllViews()
        for (i in 0 until starCount) {
            val view = ratingViews[i]
            addView(view)
            view.setOnTouchListener(RatingBarTouchListener(this, i + 1))
        }

        updateStars()
    }

    fun updateStars() {
        for (i in 0 until starCount) {
            val imageView = ratingViews[i]
            // With an integer rating, each star is either fully below it or not. For rating 3,
            // stars 0 to 2 are selected and stars 3 and 4 are normal.
            if (rating - i <= 0) {
                imageView.setImageResource(DrawableRes.ic_rating_star_normal)
            } else if (rating - i >= 1) {
                imageView.setImageResource(DrawableRes.ic_rating_star_selected)
            }
        }
    }

    fun setRating(newRating: Int) {
        // Values outside 0 to starCount are dropped silently. An accepted value is always reported
        // with fromUser false, before the redraw.
        if (newRating < 0 || newRating > starCount) {
            return
        } else {
            rating = newRating
            ratingChangeListener?.onRatingChanged(rating, false, starCount);
            updateStars()
        }
    }

    internal var ratingChangeListener: RatingChangeListener? = null

    fun setRatingChangeListener(ratingChangeListener: RatingChangeListener) {
        this.ratingChangeListener = ratingChangeListener
    }

    /** Told each new rating, whether the user chose it, and the number of stars. */
    interface RatingChangeListener {
        fun onRatingChanged(stars: Int, fromUser: Boolean, starCount: Int)
    }
}
