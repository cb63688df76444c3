/*
 * Title bar view that reads its icons, title and layout choice from XML attributes at
 * construction, then inflates its children and binds them once its own inflation finishes. The
 * start button finishes the hosting Activity until setStartViewClickListener replaces that
 * listener. The view fields are lateinit and are set only in onFinishInflate, so the setters fail
 * with an uninitialized-property error on a bar that was built in code and never inflated from
 * XML.
 */
package com.kwai.mv.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

class MvTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // 后退、左边按钮控件
    private lateinit var mStartView: StateImageView

    // 前进、右边按钮控件
    private lateinit var mEndView: StateImageView
    private lateinit var mTitleView: TextView

    // 后退、左边按钮的图片资源
    private var startDrawable: Drawable? = null

    // 前进、右边按钮的图片资源
    private var endDrawable: Drawable? = null
    private var title: CharSequence? = null
    private var supportIntel: Boolean = false

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MvTitleBar)
        startDrawable = attributes.getDrawable(R.styleable.MvTitleBar_mtbStartDrawable)
        endDrawable = attributes.getDrawable(R.styleable.MvTitleBar_mtbEndDrawable)
        title = attributes.getString(R.styleable.MvTitleBar_mtbTitle)
        // Defaults to true, which selects the compat layout in onFinishInflate.
        supportIntel = attributes.getBoolean(R.styleable.MvTitleBar_mtbIsSupportIntel,true)
        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val layout = if (supportIntel) R.layout.compat_layout_mv_title_bar else R.layout.layout_mv_title_bar
        LayoutInflater.from(context).inflate(layout, this, true)

        // Whichever layout is inflated must contain prev_button, next_button and title_view; a
        // missing id throws through the !! assertion.
        mStartView = findViewById<StateImageView>(R.id.prev_button)!!
        mStartView.setImageDrawable(startDrawable)
        mStartView.setOnClickListener {
            (it.context as? Activity)?.finish()
        }

        mEndView = findViewById<StateImageView>(R.id.next_button)!!
        mEndView.setImageDrawable(endDrawable)
        mTitleView = findViewById<TextView>(R.id.title_view)!!
        mTitleView.setText(title)
    }

    fun setEndViewClickListener(listener: OnClickListener) {
        mEndView.setOnClickListener(listener)
    }

    fun setStartViewClickListener(listener: OnClickListener) {
        mStartView.setOnClickListener(listener)
    }

    fun setEndViewVisible(visibility: Int) {
        mEndView.visibility = visibility
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.title_view)!!.apply {
            text = title
        }
    }

    fun setText(text: CharSequence) {
        mTitleView.text = text
    }
}
