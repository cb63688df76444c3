/*
 * Measures as a normal ListView, then clamps the height to a pixel limit read from the
 * max_height_list_view styled attribute. The list follows its content up to that cap and is cut to
 * the cap above it; with a 600 px cap, a 900 px measure becomes 600.
 */
package com.kwai.middleware.azeroth.upgrade;

import app.base.middleware.azeroth.AzerothStyleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

public class AzerothMaxHeightListView extends ListView {
  public int maxHeight;

  public AzerothMaxHeightListView(Context context) {
    this(context, null);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.listViewStyle);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs,
        AzerothStyleables.AzerothMaxHeightListView);
    // With the attribute absent this stays 0, and the clamp then measures the list at zero height.
    maxHeight = a.getDimensionPixelSize(AzerothStyleables.AzerothMaxHeightListView_max_height_list_view, 0);
    a.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), maxHeight));
  }
}
