package app.yoda.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.yoda.config.TopBarButtonConfig;

/**
 * The web page's title bar: the centre title and the buttons of the left and right slots, each
 * found by its slot's view id.
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        super(context);
    }

    /** Puts the view in the centre slot, replacing the title shown there before. */
    public void setPageTitle(View titleView) {
        putInSlot(TopBarButtonConfig.Position.CENTER, titleView);
    }

    /** Puts a view into a slot (left slots from the start, right slots from the end). */
    public void putInSlot(TopBarButtonConfig.Position position, View view) {
        View old = findViewById(position.mPositionId);
        if (old != null) {
            removeView(old);
        }
        view.setId(position.mPositionId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        switch (position) {
            case LEFT1:
                params.addRule(ALIGN_PARENT_START);
                break;
            case LEFT2:
                params.addRule(END_OF, TopBarButtonConfig.Position.LEFT1.mPositionId);
                break;
            case RIGHT1:
                params.addRule(ALIGN_PARENT_END);
                break;
            case RIGHT2:
                params.addRule(START_OF, TopBarButtonConfig.Position.RIGHT1.mPositionId);
                break;
            default:
                params.addRule(CENTER_IN_PARENT);
                break;
        }
        addView(view, params);
    }
}
