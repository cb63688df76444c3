/*
 * Clickable span painted in the text view's lessColor; clicking calls the view's toggleListener
 * and raises the view's suppressNextClick flag.
 */
package app.widget2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.braderia.drabelia.widget.ReadMoreTextView;

public class ReadMoreLinkSpan extends ClickableSpan {
    public final ReadMoreTextView textView;

    public ReadMoreLinkSpan(ReadMoreTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // If toggleListener is null, nothing happens and suppressNextClick is left untouched.
        if (this.textView.toggleListener != null) {
            this.textView.toggleListener.onClick(view);
            this.textView.suppressNextClick = true;
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.textView.lessColor);
    }
}
