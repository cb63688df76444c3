/*
 * Cuts a text that runs past a line limit, adds an ellipsis and a tappable "more" label, and can
 * switch between that short form and the full text with an optional "less" label. Each setText or
 * setMaxLines stores the full text and registers a one-shot global layout listener. After the next
 * layout pass, that listener measures the last allowed line, builds the short text and creates a
 * ToggleClickListener that holds it. Both forms are shown through setTextInternal, so switching
 * between them leaves the stored full text and the listener registration untouched.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;
import app.profile.album.MiscUtils;
import app.widget2.ReadMoreHintSpan;
import app.widget2.ReadMoreLinkSpan;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {
    /**
     * Kept from the last setText so that the short and full forms are shown with the same buffer
     * type.
     */
    public TextView.BufferType bufferType = TextView.BufferType.NORMAL;
    public int lessColor;
    public String lessText;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            CharSequence charSequence;
            // The listener removes itself first, so it runs once per registration; a later setText
            // or setMaxLines registers it again.
            ReadMoreTextView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The line count comes from the layout of the full text, because the setMaxLines
            // override below keeps the limit to itself and never passes it to TextView.
            if (ReadMoreTextView.this.getLineCount() <= ReadMoreTextView.this.maxLines) {
                return;
            }
            String moreText = ReadMoreTextView.this.moreText;
            // With no more text nothing is cut: the full text is shown again and becomes the
            // collapsed form held by the toggle listener.
            if (moreText != null && moreText.length() != 0) {
                // Cut the last visible line so that "... " and the more text fit behind it
                Layout layout = ReadMoreTextView.this.getLayout();
                int lineStart = layout.getLineStart(ReadMoreTextView.this.maxLines - 1);
                // Despite its name this is the character count of the last allowed line, measured
                // from lineStart; with maxLines 3 it is the length of the third line.
                int lineEnd = layout.getLineEnd(ReadMoreTextView.this.maxLines - 1) - lineStart;
                // The offsets come from the layout and are applied to the stored full text, which
                // is what the view shows until this listener replaces it.
                CharSequence subSequence = ReadMoreTextView.this.text.subSequence(lineStart, ReadMoreTextView.this.text.length());
                String measuredMoreText = ReadMoreTextView.this.moreText;
                TextPaint paint = ReadMoreTextView.this.getPaint();
                // Width left for the kept text: the layout width minus the widths of the more
                // text, of the ellipsis with its space, and of a 3 dp margin.
                float availableWidth = layout.getWidth() - paint.measureText(measuredMoreText, 0, measuredMoreText.length()) - ReadMoreTextView.this.getPaint().measureText("... ", 0, 4) - MiscUtils.dpToPx(3.0f);
                int length = subSequence.length();
                // breakText counts how many leading characters of the remaining text fit in that
                // width, measuring forwards.
                int breakText = ReadMoreTextView.this.getPaint().breakText(subSequence, 0, length, true, availableWidth, null);
                // The kept count is the smaller of what fits and the line's own length, minus a
                // trailing newline so the ellipsis stays on that line; for a 40-character line
                // ending in a newline where 32 characters fit, 32 are kept.
                int min = Math.min(breakText, (lineEnd - 1 >= subSequence.length() || subSequence.charAt(lineEnd - 1) != '\n') ? lineEnd : lineEnd - 1);
                charSequence = new SpannableStringBuilder(ReadMoreTextView.this.text, 0, lineStart + min).append("... ").append((CharSequence) ReadMoreTextView.this.moreText);
                ((SpannableStringBuilder) charSequence).setSpan(new ReadMoreHintSpan(ReadMoreTextView.this), charSequence.length() - ReadMoreTextView.this.moreText.length(), charSequence.length(), 33);
            } else {
                charSequence = ReadMoreTextView.this.text;
            }
            // setTextInternal is used instead of setText so the stored full text is not
            // overwritten and no new layout listener is registered.
            ReadMoreTextView.this.setTextInternal(charSequence);
            ReadMoreTextView readMoreTextView = ReadMoreTextView.this;
            // Each pass replaces any earlier toggle listener, so the listener always holds the
            // short form of the current text.
            readMoreTextView.toggleListener = readMoreTextView.new ToggleClickListener(charSequence);
        }
    };
    /**
     * Line limit used by the layout listener; values below 1 keep the listener from being
     * registered.
     */
    public int maxLines;
    public String moreText;
    public int moreColor;
    /**
     * While true, the next click reaching the wrapper installed by setOnClickListener is dropped
     * and the flag is cleared.
     */
    public boolean suppressNextClick = false;
    /** Private, so that Kotlin's {@code view.text = ...} reaches setText, not this field. */
    private CharSequence text;
    public ToggleClickListener toggleListener;

    /**
     * Switches the view between the full text and the short text built by the layout listener,
     * showing the full text on its first click.
     */
    public class ToggleClickListener implements View.OnClickListener {
        /**
         * True means the next click shows the full text; the flag flips after every click.
         */
        public boolean expanded = true;
        public CharSequence expandedText;
        public CharSequence collapsedText;

        public ToggleClickListener(CharSequence charSequence) {
            this.collapsedText = charSequence;
        }

        @Override
        public void onClick(View view) {
            if (this.expanded) {
                // The full form is built on the first click and then reused, so later changes to
                // lessText do not reach this listener.
                if (this.expandedText == null) {
                    String lessText = ReadMoreTextView.this.lessText;
                    if (lessText == null || lessText.length() == 0) {
                        this.expandedText = ReadMoreTextView.this.text;
                    } else {
                        // Full text, a space and the less text, with a link span covering exactly
                        // the less text.
                        SpannableStringBuilder builder = new SpannableStringBuilder(ReadMoreTextView.this.text).append(" ").append((CharSequence) ReadMoreTextView.this.lessText);
                        builder.setSpan(new ReadMoreLinkSpan(ReadMoreTextView.this), builder.length() - ReadMoreTextView.this.lessText.length(), builder.length(), 33);
                        this.expandedText = builder;
                    }
                }
                ReadMoreTextView.this.setTextInternal(this.expandedText);
            } else {
                ReadMoreTextView.this.setTextInternal(this.collapsedText);
            }
            this.expanded = !this.expanded;
        }
    }

    /**
     * Reads no attributes, so the more label stays null until setMoreText is called, and long text
     * is not cut.
     */
    public ReadMoreTextView(Context context) {
        super(context);
        registerLayoutListener();
    }

    /**
     * Field initializers run after the superclass constructor, so if that constructor calls
     * setText or setMaxLines, layoutListener is still null and the check skips registration; each
     * constructor then calls this method itself. Registration also needs a line limit of at least
     * 1 and some text.
     */
    public final void registerLayoutListener() {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this.layoutListener;
        if (onGlobalLayoutListener != null && this.maxLines >= 1 && this.text != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private void setTextInternal(CharSequence charSequence) {
        super.setText(charSequence, this.bufferType);
        // LinkMovementMethod lets taps reach the clickable spans, and highlight colour 0 is
        // transparent, so a tapped span shows no highlight.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }

    /**
     * Read when a toggle listener first builds its full form; this setter triggers no layout or
     * redraw.
     */
    public void setLessText(String lessText) {
        this.lessText = lessText;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // The limit stays in this view without calling TextView's own setMaxLines; requestLayout
        // triggers the pass in which the registered listener runs.
        this.maxLines = maxLines;
        registerLayoutListener();
        requestLayout();
    }

    /**
     * Read on the next run of the layout listener, so it applies after the next setText or
     * setMaxLines.
     */
    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // While suppressNextClick is set, one click is swallowed instead of being passed on
        super.setOnClickListener(view -> {
            if (this.suppressNextClick) {
                this.suppressNextClick = false;
            } else {
                // A null listener still installs the wrapper, so the view stays clickable and only
                // the suppression flag is handled.
                if (onClickListener == null) {
                    return;
                }
                onClickListener.onClick(view);
            }
        });
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // The full text is stored before super.setText so that it is available when the layout
        // listener fires.
        this.text = charSequence;
        this.bufferType = bufferType;
        registerLayoutListener();
        super.setText(charSequence, bufferType);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }

    /**
     * A missing string attribute leaves the matching label null, which turns off cutting for the
     * more label or the suffix for the less label.
     */
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, ResourceIds.ReadMoreTextView);
        this.moreText = attributes.getString(ResourceIds.ReadMoreTextView_rmtMoreText);
        this.lessText = attributes.getString(ResourceIds.ReadMoreTextView_rmtLessText);
        this.moreColor = attributes.getInteger(ResourceIds.ReadMoreTextView_rmtMoreColor, -16776961);
        this.lessColor = attributes.getInteger(ResourceIds.ReadMoreTextView_rmtLessColor, -16776961);
        attributes.recycle();
    }

    public ReadMoreTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
        registerLayoutListener();
    }

    public ReadMoreTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
        registerLayoutListener();
    }
}
