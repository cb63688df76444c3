/*
 * A plain FrameLayout that adds only the single-context constructor.
 */
package app.list.state;

import android.content.Context;
import android.widget.FrameLayout;

public class PlaceholderLayout extends FrameLayout {


    public PlaceholderLayout(Context context) {
        super(context);
    }

}
