/*
 * Subclasses FrameLayout without changing its behaviour, offering only the three standard view
 * constructors so the layout can be created from code or inflated from XML.
 */
package com.kwai.mv.fragment.recycler.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TipsContainer extends FrameLayout {
    public TipsContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public TipsContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TipsContainer(Context context) {
        super(context);
    }
}
