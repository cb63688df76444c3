/*
 * Shows status marks over an album cover: a fixed layout is inflated into this frame, and
 * references are kept to a top-left logo, a start-top badge and a bottom-right lock. updateBadge
 * first hides all three, so each call restates the marks from its arguments alone and does not add
 * to the previous state.
 */
package com.kwai.mv.profile.album.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import d.a.a.BuildConfig;
import d.a.a.DrawableResources;
import d.a.a.IdResources;
import d.a.a.LayoutResources;
import d.a.a.w1.UiUtils;
import d.a.a.z1.n.AlbumVisibility;

/**
 * 处理相册封面上的logo等
 *
 */
public class AlbumCoverLayout extends FrameLayout {

  public TextView badge;
  public ImageView leftTopLogo;
  public ImageView rightBottomLogo;
  /**
   * Pixel padding put around the featured logo, computed once from 4.5 dp in initView.
   */
  public int logoPadding;

  public AlbumCoverLayout(Context context) {
    super(context, null);
    initView(context);
  }

  public AlbumCoverLayout(Context context,
      AttributeSet attrs) {
    super(context, attrs, 0);
    initView(context);
  }

  public AlbumCoverLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  public void initView(Context context) {
    View view = LayoutInflater.from(context)
        .inflate(LayoutResources.album_cover_layout, this, true);

    //noinspection unused
    ImageView cover = view.findViewById(IdResources.album_cover_image);

    leftTopLogo = view.findViewById(IdResources.album_cover_left_top_logo);
    badge = view.findViewById(IdResources.album_cover_start_top_badge);

    rightBottomLogo = view.findViewById(IdResources.album_cover_right_bottom_logo);
    // The bottom-right view only ever holds the lock drawable, so it is set once here and
    // updateBadge only toggles its visibility.
    rightBottomLogo.setImageResource(DrawableResources.album_lock);

    logoPadding = UiUtils.dp(4.5f);
  }

  public void updateBadge(AlbumVisibility visibility, boolean isBadgeNew, int templateBadge) {
    leftTopLogo.setVisibility(INVISIBLE);
    badge.setVisibility(INVISIBLE);
    rightBottomLogo.setVisibility(INVISIBLE);

    if (visibility == AlbumVisibility.PRIVATE) {
      rightBottomLogo.setVisibility(VISIBLE);
    } else if (visibility == AlbumVisibility.FEATURED) {
      if (!isBadgeNew) {
        if (BuildConfig.USE_BADGE_BACKGROUND) {
          // With background badges on, templateBadge 1 picks hot_badge_bg and 2 or 3 pick
          // hot_badge_bg_2; any other value leaves the logo hidden, though its padding below is
          // still set.
          if (templateBadge == 1) {
            leftTopLogo.setBackgroundResource(DrawableResources.hot_badge_bg);
            leftTopLogo.setVisibility(VISIBLE);
          } else if (templateBadge == 2 || templateBadge == 3) {
            leftTopLogo.setBackgroundResource(DrawableResources.hot_badge_bg_2);
            leftTopLogo.setVisibility(VISIBLE);
          }
        } else {
          leftTopLogo.setImageResource(DrawableResources.album_feature);
          leftTopLogo.setVisibility(VISIBLE);
        }
        leftTopLogo.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
      }
    }

    // Runs after the visibility branch, so a private album can show the lock and the new mark
    // together; for featured albums the new mark takes the place of the featured logo, because
    // that branch is skipped when isBadgeNew is true.
    if (isBadgeNew) {
      if (BuildConfig.USE_BADGE_BACKGROUND) {
        badge.setVisibility(VISIBLE);
        badge.setBackgroundResource(DrawableResources.template_badge_new_bg);
      } else {
        leftTopLogo.setVisibility(VISIBLE);
        // Padding set by an earlier featured call stays on this reused view, so it is reset to
        // zero to let the new icon fill the logo area.
        leftTopLogo.setPadding(0, 0, 0, 0);   // DO NOT DELETE THIS LINE!!!
        leftTopLogo.setImageResource(DrawableResources.ic_profile_new);
      }
    }
  }
}
