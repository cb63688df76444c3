/*
 * Shows a row of 18 subtitle text effects as icons, with no name labels, and marks the currently
 * chosen effect. Each bound item shows its selection mark only when its effect type matches the
 * dialog's effectType. Tapping an item does three things in order: it logs the item's styleId to
 * analytics, hands the item to the listener, and stores its effect type. It then asks the list to
 * refresh so the mark follows the new choice.
 */
package com.kwai.mv.functionDialog;

import app.DrawableRes;
import app.LayoutRes;
import app.analytics.Analytics;
import app.profile.album.MiscUtils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import org.wysaid.nativePort.CGESubTitleEffect;

public class TextEffectFunctionDialog extends RecyclerFunctionDialog {
    /**
     * Works out 114dp in pixels once, when the class loads; the constructor uses this value as the
     * fixed height of mainParent.
     */
    public static final int itemHeight = MiscUtils.dpToPx(114.0F);
    /**
     * bindItem appends each bound item's selection-mark view here.
     */
    public ArrayList<View> effectViews = new ArrayList<>();
    public EffectSelectListener effectListener;
    /**
     * Holds the chosen effect, which bindItem compares against each item; starting at NONE means
     * the "none" item is marked on first display.
     */
    public CGESubTitleEffect.EffectType effectType = CGESubTitleEffect.EffectType.NONE;

    public TextEffectFunctionDialog(@NonNull Context context) {
        super(context);
        // The cast requires mainParent's layout params to be LinearLayout.LayoutParams; any other
        // type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainParent.getLayoutParams();
        layoutParams.height = itemHeight;
        mainParent.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemSpacing() {
        return MiscUtils.dpToPx(16.0F);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // styleId runs 0 to 17 in list order and is the value reported to analytics, so reordering
        // or inserting items changes the reported ids.
        ArrayList<EffectItem> effects = new ArrayList<>();
        effects.add(new EffectItem(0, DrawableRes.ic_none_edit_normal,CGESubTitleEffect.EffectType.NONE));
        effects.add(new EffectItem(1, DrawableRes.text_effect_hyper_color, CGESubTitleEffect.EffectType.HYPER_COLOR));
        effects.add(new EffectItem(2, DrawableRes.text_effect_neon_flash, CGESubTitleEffect.EffectType.NEON_FLASH));
        effects.add(new EffectItem(3, DrawableRes.text_effect_filter_pop, CGESubTitleEffect.EffectType.FILTER_POP));
        effects.add(new EffectItem(4, DrawableRes.text_effect_flash, CGESubTitleEffect.EffectType.FLASH));
        effects.add(new EffectItem(5, DrawableRes.text_effect_shake, CGESubTitleEffect.EffectType.SHAKE));
        effects.add(new EffectItem(6, DrawableRes.text_effect_jump, CGESubTitleEffect.EffectType.JUMP));
        effects.add(new EffectItem(7, DrawableRes.text_effect_rolling, CGESubTitleEffect.EffectType.ROLLING));
        effects.add(new EffectItem(8, DrawableRes.text_effect_fall, CGESubTitleEffect.EffectType.FALL));
        effects.add(new EffectItem(9, DrawableRes.text_effect_shadow, CGESubTitleEffect.EffectType.SHADOW));
        effects.add(new EffectItem(10, DrawableRes.text_effect_glowing, CGESubTitleEffect.EffectType.GLOWING));
        effects.add(new EffectItem(11, DrawableRes.text_effect_heart_rush, CGESubTitleEffect.EffectType.HEAET_RUSH));
        effects.add(new EffectItem(12, DrawableRes.text_effect_border_chase, CGESubTitleEffect.EffectType.BORDER_CHASE));
        effects.add(new EffectItem(13, DrawableRes.text_effect_swing, CGESubTitleEffect.EffectType.SWING));
        effects.add(new EffectItem(14, DrawableRes.text_effect_wiggle, CGESubTitleEffect.EffectType.WIGGLE));
        effects.add(new EffectItem(15, DrawableRes.text_effect_boom_with_color, CGESubTitleEffect.EffectType.BOOM_WITH_COLOR));
        effects.add(new EffectItem(16, DrawableRes.text_effect_butterfly, CGESubTitleEffect.EffectType.BUTTERFLY));
        effects.add(new EffectItem(17, DrawableRes.text_effect_random, CGESubTitleEffect.EffectType.RANDOM));
        return new FunctionAdapter(effects) {
            @Override
            public void bindItem(View root, ImageView preview, TextView name, View selImage, final Object dataObj, int position) {
                final EffectItem data = (EffectItem) dataObj;
                preview.setImageResource(data.iconRes);
                // Animated icons are started on each bind so they play while visible; static
                // drawables skip this.
                if (preview.getDrawable() != null && (preview.getDrawable() instanceof AnimationDrawable)) {
                    ((AnimationDrawable) preview.getDrawable()).start();
                }
                // The tag carries the item's enum constant, so the identity comparison below
                // works, because each enum constant is a single instance.
                selImage.setTag(data.effectType);
                if(TextEffectFunctionDialog.this.effectType == selImage.getTag()){
                    selImage.setVisibility(View.VISIBLE);
                }else {
                    selImage.setVisibility(View.INVISIBLE);
                }
                effectViews.add(selImage);
                name.setVisibility(View.GONE);
                root.setOnClickListener(v -> {
                    long itemId = data.styleId;

                    // report click stats
                    Map<String, Long> parameters = new ArrayMap<>();
                    // For example, tapping the shadow item logs TextStyleId 9 under the
                    // SwitchTextStyle event.
                    parameters.put("TextStyleId", itemId);
                    Analytics.logClick("SwitchTextStyle", parameters);

                    // notify select listener
                    if (effectListener != null) {
                        effectListener.onEffectSelected(data);
                    }

                    // Updated only after the listener has run, so during onEffectSelected the
                    // effectType field still holds the previous choice.
                    effectType = data.effectType;

                    // refresh the selection marks
                    notifyDataChanged();
                });
            }

            @Override
            public int getLayoutRes() {
                return LayoutRes.item_quote_style;
            }
        };
    }

    public void setListener(EffectSelectListener listener) {
        effectListener = listener;
    }

    /**
     * Only stores the type; the marks change the next time items are bound, not at this call.
     */
    public void setEffectType(CGESubTitleEffect.EffectType type){
        effectType = type;
    }

    public static class EffectItem {

        public long styleId;

        public int iconRes;

        public CGESubTitleEffect.EffectType effectType;

        public EffectItem(long styleId, int iconRes, CGESubTitleEffect.EffectType effectType) {
            this.styleId = styleId;
            this.iconRes = iconRes;
            this.effectType = effectType;
        }
    }

    public interface EffectSelectListener {
        void onEffectSelected(EffectItem item);
    }
}
