/*
 * A dialog that lists a fixed set of text effects as icons and marks the current one with a check
 * view. createAdapter builds the effect list and an ItemAdapter whose bindItem shows the check
 * only on the row whose effect equals currentEffect. A tap reports the effect id, calls the
 * listener, stores the effect in currentEffect and then calls adapter.b(). setCurrentEffect and
 * taps share currentEffect, and each row reads it when it is bound.
 */
package com.kwai.mv.functionDialog;

import app.core.main.DrawableIds;
import app.core.main.LayoutIds;
import app.core.main.util.ClickReporter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

import androidx.annotation.NonNull;

public class TypefaceFunctionDialog extends RecyclerFunctionDialog {

  /**
   * Every call to bindItem appends that row's check-mark view here.
   */
  public ArrayList<View> itemViews = new ArrayList<>();
  public OnEffectSelectListener listener;
  /**
   * Starts as NONE, so the first row is checked until setCurrentEffect or a tap changes the value.
   */
  public EffectType currentEffect = EffectType.NONE;

  public TypefaceFunctionDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public RecyclerView.Adapter createAdapter() {
    // Each effect id equals the item's position in this list, from 0 to 17. The id is used only
    // for click reporting.
    List<EffectItem> data = new ArrayList<>();
    data.add(new EffectItem(0, DrawableIds.text_effect_normal, EffectType.NONE));
    data.add(new EffectItem(1, DrawableIds.text_effect_hyper_color, EffectType.HYPER_COLOR));
    data.add(new EffectItem(2, DrawableIds.text_effect_neon_flash, EffectType.NEON_FLASH));
    data.add(new EffectItem(3, DrawableIds.text_effect_filter_pop, EffectType.FILTER_POP));
    data.add(new EffectItem(4, DrawableIds.text_effect_flash, EffectType.FLASH));
    data.add(new EffectItem(5, DrawableIds.text_effect_shake, EffectType.SHAKE));
    data.add(new EffectItem(6, DrawableIds.text_effect_jump, EffectType.JUMP));
    data.add(new EffectItem(7, DrawableIds.text_effect_rolling,  EffectType.ROLLING));
    data.add(new EffectItem(8, DrawableIds.text_effect_fall,  EffectType.FALL));
    data.add(new EffectItem(9, DrawableIds.text_effect_shadow,  EffectType.SHADOW));
    data.add(new EffectItem(10, DrawableIds.text_effect_glowing,  EffectType.GLOWING));
    data.add(new EffectItem(11, DrawableIds.text_effect_heart_rush,  EffectType.HEAET_RUSH));
    data.add(new EffectItem(12, DrawableIds.text_effect_border_chase,  EffectType.BORDER_CHASE));
    data.add(new EffectItem(13, DrawableIds.text_effect_swing,  EffectType.SWING));
    data.add(new EffectItem(14, DrawableIds.text_effect_wiggle,  EffectType.WIGGLE));
    data.add(new EffectItem(15, DrawableIds.text_effect_boom_with_color,  EffectType.BOOM_WITH_COLOR));
    data.add(new EffectItem(16, DrawableIds.text_effect_butterfly,  EffectType.BUTTERFLY));
    data.add(new EffectItem(17, DrawableIds.text_effect_random,  EffectType.RANDOM));

    return new ItemAdapter(data) {
      @Override
      public void bindItem(View itemView, ImageView icon, TextView label, View checkStatusImage,
          Object rawData, int position) {
        EffectItem data = (EffectItem) rawData;
        icon.setImageResource(data.iconRes);
        // Animated icons are started when they are bound, so they play in the list.
        if (icon.getDrawable() != null && icon.getDrawable() instanceof AnimationDrawable) {
          ((AnimationDrawable) icon.getDrawable()).start();
        }
        // the tag lets the check mark be compared with the current effect
        checkStatusImage.setTag(data.effectType);
        // Enum constants are single instances, so this reference check is true for at most one
        // row.
        if (currentEffect == checkStatusImage.getTag()) {
          checkStatusImage.setVisibility(View.VISIBLE);
        } else {
          // INVISIBLE keeps the check's space, so checked and unchecked rows keep the same layout.
          checkStatusImage.setVisibility(View.INVISIBLE);
        }
        itemViews.add(checkStatusImage);

        // The label is hidden on every row, but its space is kept.
        label.setVisibility(View.INVISIBLE);
        // While the listener runs, currentEffect still holds the previous effect. It is updated
        // only after the listener returns.
        itemView.setOnClickListener(v -> {
          ClickReporter.reportTextEffect(data.effectId);
          if (listener != null) {
            listener.onEffectSelected(data);
          }
          currentEffect = data.effectType;
          adapter.b();
        });
      }

      @Override
      public int getItemLayoutId() {
        return LayoutIds.item_quote_style;
      }
    };
  }

  /**
   * Connects a report id, an icon drawable and the effect it applies.
   */
  public static class EffectItem {
    public long effectId;
    public int iconRes;
    public EffectType effectType;

    public EffectItem(long effectId, int iconRes, EffectType type) {
      this.effectId = effectId;
      this.iconRes = iconRes;
      this.effectType = type;
    }
  }

  /**
   * The listener may be left null, because the click handler checks it before calling.
   */
  public void setListener(
      OnEffectSelectListener listener) {
    this.listener = listener;
  }

  /**
   * This sets only the field. Rows that are already bound show their old check state until
   * bindItem runs for them again.
   */
  public void setCurrentEffect(EffectType currentEffect) {
    this.currentEffect = currentEffect;
  }

  public interface OnEffectSelectListener {
    void onEffectSelected(EffectItem data);
  }
}
