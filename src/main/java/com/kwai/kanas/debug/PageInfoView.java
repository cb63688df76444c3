/*
 * Shows the current Kanas page name in white text on a translucent black strip at the bottom-start
 * corner; the text is set on construction and changes only when refresh is called again.
 */
package com.kwai.kanas.debug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.kanas.Kanas;

/** Debug overlay on each screen that shows the name of the current Kanas page. */
public class PageInfoView extends FrameLayout {
    private final TextView pageInfo;

    public PageInfoView(Context context) {
        super(context);
        pageInfo = new TextView(context);
        pageInfo.setTextColor(Color.WHITE);
        pageInfo.setBackgroundColor(0x99000000);
        addView(pageInfo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        refresh();
    }

    public void refresh() {
        // Null before Kanas starts or before any page is reported; shown as empty text.
        String name = Kanas.get().getCurrentPageName();
        pageInfo.setText(name == null ? "" : name);
    }

    public CharSequence getText() {
        return pageInfo.getText();
    }
}
