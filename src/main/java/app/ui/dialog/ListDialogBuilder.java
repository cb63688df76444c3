/*
 * Builds and shows a list dialog anchored at the bottom of the screen. Callers fill the public
 * fields (title, items, header, listeners), then create inflates the layout, styles the title and
 * wires the cancel view and rows to CancelClickListener, DialogItemAdapter and
 * DialogItemClickListener. The click handlers read the builder's listeners and items when clicked,
 * so later changes to those fields reach them. create also merges headerItem into items, changing
 * the builder's own state.
 */
package app.ui.dialog;

import app.prefs2.PreDrawSlideAnimator;
import app.resource.drawable2.AnimRes;
import app.resource.drawable2.ColorResources;
import app.resource.drawable2.IdResources;
import app.resource.drawable2.LayoutResources;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public final class ListDialogBuilder {

    public Context context;

    public List<Item> items = new ArrayList<>();
    public Item headerItem = null;
    public CharSequence title;
    public int titleColor;
    public float titleSize;
    public int[] titlePadding;
    public boolean cancelable = true;
    public View.OnClickListener titleClickListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnClickListener itemClickListener;

    public ListDialogBuilder(@NonNull Context c) {
        context = c;
    }

    public static class Item {

        public Context context;
        public CharSequence text = null;
        /**
         * -1 means none, so a row click reports its position instead.
         */
        public int which = -1;
        public int color;

        public Item setWhich(int which) {
            this.which = which;
            return this;
        }

        public static int defaultColor;

        /**
         * Keeps the application context; a positive text resource id both loads the text and
         * becomes the which value.
         */
        public Item(Context context, int text) {
            int text_default_color = ColorResources.text_default_color;
            this.context = context.getApplicationContext();

            if (text > 0) this.text = this.context.getText(this.which = text);

            // The color comes from the resource when its id is positive, else from defaultColor,
            // which each construction then refreshes.
            if (text_default_color > 0) {
                color = this.context.getResources().getColor(text_default_color);
            } else {
                color = defaultColor;
            }

            defaultColor = this.context.getResources().getColor(ColorResources.text_default_color);
        }
    }

    public ListDialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public Dialog create() {
        View view = LayoutInflater.from(context).inflate(LayoutResources.qlist_alert_dialog, null);
        View cancel = view.findViewById(IdResources.alert_dialog_cancel_tv);

        Dialog dialog = new Dialog(context, AnimRes.Theme_ListAlertDialog);
        dialog.setContentView(view);

        TextView titleTv = (TextView) view.findViewById(IdResources.alert_dialog_title_tv);
        ListView listView = (ListView) view.findViewById(IdResources.alert_dialog_list);

        // A null or empty title hides the title view, and size, color and padding apply only to a
        // shown title.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);

            // Zero in titleSize or titleColor means unset.
            if (titleSize != 0F) {
                titleTv.setTextSize(titleSize);
            }

            if (titleColor != 0) {
                titleTv.setTextColor(titleColor);
            }

            // Four entries are read as left, top, right, bottom.
            if (titlePadding != null) {
                titleTv.setPadding(titlePadding[0], titlePadding[1], titlePadding[2], titlePadding[3]);
            }
        }
        titleTv.setOnClickListener(titleClickListener);

        // The header is prepended in a new list that replaces items, then cleared, so calling
        // create again does not add it twice.
        if (headerItem != null) {
            if (headerItem.which != 0) {
                headerItem.setWhich(headerItem.which);
            }
            List<Item> all = new ArrayList<>();
            all.add(headerItem);
            if (items != null) {
                all.addAll(items);
            }
            items = all;
            headerItem = null;
        }

        cancel.setOnClickListener(new CancelClickListener(this, dialog));

        // Hides only the cancel view; back press and outside touches still cancel, as
        // setCancelable(true) below shows.
        if (!cancelable) {
            cancel.setVisibility(View.GONE);
        }

        // An empty list gets no adapter or row listener.
        if (items != null && items.size() > 0) {
            listView.setAdapter(new DialogItemAdapter(this, items));
            listView.setOnItemClickListener(new DialogItemClickListener(this, dialog));
        }

        view.getViewTreeObserver()
                .addOnPreDrawListener(new PreDrawSlideAnimator(view, 1.2f, cancel));

        Window win = dialog.getWindow();

        // The window fills the width and sits at the bottom.
        if (win != null) {
            win.setWindowAnimations(AnimRes.Theme_SlideOut);
            WindowManager.LayoutParams attr = win.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.horizontalMargin = 0F;
            attr.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Back press and outside touches go straight to cancelListener, without
        // CancelClickListener's item-listener fallback.
        dialog.setOnCancelListener(this.cancelListener);

        // 避免dialog引起崩溃
        if (context != null) {
            // A finishing Activity gets no dialog; a failing show is only printed, and the dialog
            // is still returned unshown.
            boolean canShow = true;
            if (context instanceof Activity) {
                canShow = !((Activity) context).isFinishing();
            }
            if (canShow) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return dialog;
    }
}
