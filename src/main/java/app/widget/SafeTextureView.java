/*
 * Extends TextureView with constructors that pass their arguments straight to the superclass, and
 * overrides detaching so that nothing thrown by the platform's detach code leaves
 * onDetachedFromWindow.
 */
package app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SafeTextureView extends TextureView {
    public SafeTextureView(Context context) {
        super(context);
    }

    public SafeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextureView's four-argument constructor only exists from API 21 on; the annotation only
     * silences lint, so callers must check the version themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SafeTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Errors thrown while detaching are logged instead of propagated.
    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Throwable throwable) {
            // The catch takes Throwable, so Error subclasses are swallowed here as well as
            // exceptions.
            throwable.printStackTrace();
        }

    }
}
