/*
 * Wraps a placeholder view and places it in a parent ViewGroup above the content view it covers.
 * The constructor fixes the layout params used for the placeholder. attachPlaceholder either
 * reuses a child that already has the requested id, or stacks the content and then the placeholder
 * into the parent.
 */
package app.list.state;

import app.watermark.view.WatermarkHelper2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PlaceholderHolder {

    public final View view;

    public final FrameLayout.LayoutParams layoutParams;

    public final boolean matchParent = true;

    public PlaceholderHolder(View view) {
        this.view = view;
        // Tagging the view with its holder lets code that holds only the view get back to this
        // holder.
        this.view.setTag(this);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            this.layoutParams = (FrameLayout.LayoutParams) layoutParams;
        } else {
            this.layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public final View attachPlaceholder(View innerView, ViewGroup parent, int id) {
        //已存在该 id 的占位视图时直接置顶复用
        View takeView = WatermarkHelper2.findChildById(parent, id);
        if (takeView != null) {
            takeView.bringToFront();
            return takeView;
        }
        this.view.setId(id);

        FrameLayout.LayoutParams outLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (matchParent) {
            // matchParent is always true, so the covered content is hidden on every new attach.
            innerView.setVisibility(View.INVISIBLE);
        }
        //parent 中没有 innerView 时添加，否则只更新布局参数
        if (parent.indexOfChild(innerView) == -1) {
            parent.addView(innerView, outLayoutParams);
        } else {
            innerView.setLayoutParams(outLayoutParams);
        }
        // Added after innerView, so the placeholder draws above it; the view must have no parent
        // yet, or addView throws.
        parent.addView(view, layoutParams);
        return view;
    }
}
