/*
 * Builds a full-screen, bottom-anchored dialog whose middle area is a ViewStub filled with button
 * views that a subclass supplies through createItems. The constructor wires the tap-outside area
 * and the export button, then calls layoutItems, which inflates one of two row layouts depending
 * on the item count and sets each item's margins. The listener hears onPlay from the export button
 * and onStop from every dismissal, since dismiss fires the dismiss listener. show and dismiss
 * print and swallow any exception from the platform dialog.
 */
package com.kwai.mv.functionDialog;

import app.profile.album.MiscUtils;
import app.LayoutRes;
import app.StyleRes;
import app.ViewIds;
import app.musicdialog.MusicDialogCallback;
import app.util6.CommonUtils;
import app.util.LayoutDirectionUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * Abstract base class for reusable dialogs containing function buttons.
 * <p>
 * The child class is designed to supply button view items.
 */
public abstract class BaseFunctionDialog extends Dialog {
    /**
     * Used as the pixel width of every item's layout params and in both spacing formulas of
     * layoutItems.
     */
    public static final int ITEM_WIDTH = MiscUtils.dpToPx(70.0F);
    /**
     * Added only on the outer side of the first and last items, and only in the layout for more
     * than four items.
     */
    public static final int ITEM_MARGIN = MiscUtils.dpToPx(3.5F);

    /**
     * Assigned after construction and may stay null, so every use is null-checked; it only hears
     * clicks and dismissals that happen after it is set.
     */
    public MusicDialogCallback listener;

    /**
     * Starts as the ViewStub from the content layout; layoutItems replaces it with the inflated
     * view, so any later layoutItems call finds no ViewStub and lays nothing out.
     */
    public View contentStub;

    public BaseFunctionDialog(@NonNull Context context) {
        super(context, StyleRes.transparentDialog);
        setContentView(LayoutRes.dialog_base_function);

        findViewById(ViewIds.top_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(ViewIds.export_btn_fake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dismiss below then fires the dismiss listener, so the listener gets
                    // onPlay followed by onStop.
                    listener.onPlay();
                }
                dismiss();
            }
        });

        contentStub = findViewById(ViewIds.stub_content);
        // Runs the subclass's createItems while this constructor is still executing, before any
        // subclass constructor body or field initializer, so createItems must not rely on state
        // the subclass sets there.
        layoutItems();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(StyleRes.Theme_SlideOut);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.horizontalMargin = 0;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is printed and dropped, so callers never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once from the constructor; the list must be non-null, and its size picks the layout.
     */
    public abstract List<View> createItems();

    public void layoutItems() {
        List<View> items = createItems();    // Get button items from the child class
        if (contentStub instanceof ViewStub) {
            LinearLayout parent;
            ViewStub stub = (ViewStub) contentStub;

            // There are different sizes for the dialogs layout
            // Choose the one that actually fill the given number of items
            if (items.size() > 4) {
                // Example for this branch: with a 1080 px screen and ITEM_WIDTH at 210, margin is
                // (1080 − 966) / 5 = 22.8, truncated to 22; with ITEM_MARGIN at 10, the first
                // item's leading and last item's trailing margins are 32.
                stub.setLayoutResource(LayoutRes.item_function_more);
                contentStub = stub.inflate();
                parent = (LinearLayout) contentStub.findViewById(ViewIds.container);
                // Clears any children the inflated layout declares in its container before the
                // supplied items are added.
                parent.removeAllViews();

                // Spacing chosen so that 4.6 items are visible across the screen width
                double screenWidth = MiscUtils.getScreenWidth();
                int margin = (int) ((screenWidth - ITEM_WIDTH * 4.6) / 5.0);

                for (int i = 0; i < items.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_WIDTH,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Fill the empty part at the beginning with a margin
                    if (i == 0) {
                        if (LayoutDirectionUtils.isRtl()) {
                            params.rightMargin = ITEM_MARGIN + margin;
                        } else {
                            params.leftMargin = ITEM_MARGIN + margin;
                        }
                    }

                    // And fill the empty part at the end with a margin
                    if (LayoutDirectionUtils.isRtl()) {
                        // Every item gets a trailing gap of margin, on the left in RTL and on the
                        // right otherwise; the last item also gets ITEM_MARGIN so the row ends as
                        // it starts.
                        if (i == items.size() - 1) {
                            params.leftMargin = ITEM_MARGIN + margin;
                        } else {
                            params.leftMargin = margin;
                        }
                    } else {
                        if (i == items.size() - 1) {
                            params.rightMargin = ITEM_MARGIN + margin;
                        } else {
                            params.rightMargin = margin;
                        }
                    }
                    parent.addView(items.get(i), params);
                }

                contentStub.requestLayout();
            } else {
                // Four or fewer items, including an empty list, use parent_four_below; gaps go
                // only between items, so the last item has no trailing margin and an empty list
                // adds nothing.
                stub.setLayoutResource(LayoutRes.parent_four_below);
                contentStub = stub.inflate();
                parent = (LinearLayout) contentStub.findViewById(ViewIds.container);
                parent.removeAllViews();

                // Spacing between items
                int screenWidth = MiscUtils.getScreenWidth();
                int margin = CommonUtils.solveLinear(ITEM_WIDTH, 4, screenWidth, 5);

                for (int i = 0; i < items.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_WIDTH,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != items.size() - 1) {
                        if (LayoutDirectionUtils.isRtl()) {
                            params.leftMargin = margin;
                        } else {
                            params.rightMargin = margin;
                        }
                    }
                    parent.addView(items.get(i), params);
                }
            }
        }
    }
}
