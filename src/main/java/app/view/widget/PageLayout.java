/*
 * An abstract RelativeLayout that exposes the three standard inflation and code constructors and
 * leaves page binding to subclasses.
 */
package app.view.widget;

import app.yoda.model.TopBarButtonConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class PageLayout extends RelativeLayout {
  public PageLayout(Context context) {
    super(context);
  }

  public PageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Subclasses bind a top bar button item to the page's content view.
   */
  public abstract void bindPage(TopBarButtonConfig.Item item, View contentView);

  /**
   * These two take an item view, which subclasses fill with the page title or bind directly.
   */
  public abstract void setPageTitle(View itemView);

  public abstract void bindView(View itemView);
}
