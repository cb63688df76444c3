/*
 * Shows four quote buttons (none, random quote, library, style) in a horizontal list built by
 * createAdapter on the first show. Every button acts through listener3 and does nothing while it
 * is null. Because isEventBusEnabled returns true, the base registers this dialog with the default
 * EventBus, and each Placeholder event delivered on the main thread deletes the quote.
 */
package com.kwai.mv.functionDialog;

import app.mv.edit.QuoteDeleteListener;
import app.watermark.view.WatermarkHelper2;
import app.mv.edit.BrileDexPanel;
import app.DrawableRes;
import app.StringResources;
import app.placeholder.Placeholder;
import app.profile.album.MiscUtils;
import app.util6.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.activity.QuoteChooseActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;

public class QuoteFunctionDialog extends RecyclerFunctionDialog {
    /**
     * Read only at click or event time, so it can be set after construction; it must be a
     * QuoteDeleteListener or the casts throw.
     */
    public QuoteListener listener3;

    public interface QuoteListener {
    }

    /**
     * Static, so it is ready when getItemSpacing runs inside the base constructor.
     */
    public static final int ITEM_WIDTH = MiscUtils.dpToPx(70.0F);

    public static class ButtonItem {
        public String text;
        public int iconRes;
        public View.OnClickListener clickListener;

        public ButtonItem(String text, int iconRes, View.OnClickListener clickListener) {
            this.text = text;
            this.iconRes = iconRes;
            this.clickListener = clickListener;
        }
    }

    public QuoteFunctionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        List<ButtonItem> items = new ArrayList<>();
        items.add(new ButtonItem(getContext().getString(StringResources.none), DrawableRes.ic_none_edit_normal, v -> {
            if (listener3 != null) {
                ((QuoteDeleteListener) listener3).deleteQuote();
            }
        }));

        // Picks a random quote on the owner panel, then refreshes the owner's timeline to match.
        items.add(new ButtonItem(getContext().getString(StringResources.random_quote), DrawableRes.ic_random_edit_normal, v -> {
            if (listener3 != null) {
                QuoteDeleteListener listener = (QuoteDeleteListener) listener3;
                listener.owner.pickRandomQuote();
                listener.owner.timeline.refreshQuote();
                WatermarkHelper2.reportRandomQuote();
            }
        }));

        items.add(new ButtonItem(getContext().getString(StringResources.library), DrawableRes.ic_text_library_edit_normal, v -> {
            if (listener3 != null) {
                QuoteDeleteListener listener = (QuoteDeleteListener) listener3;
                // Opens QuoteChooseActivity from the owner's activity with the current quote as
                // the QUOTE extra; the result returns to that activity under request code 14.
                listener.owner.activity.startActivityForResult(new Intent(
                        listener.owner.activity, QuoteChooseActivity.class)
                        .putExtra("QUOTE", listener.owner.quote),
                        14);
                WatermarkHelper2.reportChooseQuote();
            }
        }));

        items.add(new ButtonItem(getContext().getString(StringResources.style), DrawableRes.ic_text_effect_edit_normal, v -> {
            if (listener3 != null) {
                QuoteDeleteListener listener = (QuoteDeleteListener) listener3;
                BrileDexPanel.getQuoteDialog(listener.owner).dismiss();
                BrileDexPanel.showTextStyleDialogFor(listener.owner, 2);
            }
        }));

        return new FunctionAdapter<ButtonItem>(items) {
            @Override
            public void bindItem(View itemView, ImageView iconImage, TextView nameText,
                                 View selector, ButtonItem item, int position) {
                // selector and position are ignored; each row gets the item's icon, text and click
                // handler.
                iconImage.setImageResource(item.iconRes);
                nameText.setText(item.text);
                itemView.setOnClickListener(item.clickListener);
            }
        };
    }

    @Override
    public int getItemSpacing() {
        int screenWidth = MiscUtils.getScreenWidth();
        // Called once by the base constructor for the item decoration, so the spacing stays fixed
        // for this dialog's life.
        return CommonUtils.solveLinear(ITEM_WIDTH, 4, screenWidth, 5);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Placeholder action) {
        if (listener3 != null) {
            QuoteDeleteListener listener = (QuoteDeleteListener) listener3;
            listener.deleteQuote();
        }
    }

    public void refresh() {
        // Does nothing before the first show, because the adapter is created only then.
        notifyDataChanged();
    }
}
