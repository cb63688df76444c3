/*
 * Builds the same bottom-anchored full-screen dialog shell as BaseFunctionDialog, but lays its
 * buttons out in a horizontal RecyclerView whose adapter a subclass supplies. The constructor asks
 * the subclass for the item spacing and whether to use EventBus; the adapter itself is created on
 * the first show. With EventBus enabled the dialog is registered in the constructor and on each
 * show and unregistered on each dismiss. FunctionAdapter gives subclasses a list-backed adapter
 * that inflates one row per item and passes its iv_icon, tv_text and selector views to bindItem.
 */
package com.kwai.mv.functionDialog;

import app.ViewIds;
import app.LayoutRes;
import app.StyleRes;
import app.musicdialog.MusicDialogCallback;
import app.list2.ItemViewHolder;
import app.util.LayoutDirectionUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * Abstract base class for reusable dialogs containing function buttons.
 * <p>
 * The child class is designed to supply a RecyclerView.Adapter which takes care of the button
 * items.
 */
public abstract class RecyclerFunctionDialog extends Dialog {

    public final RecyclerView recyclerView;

    public View mainParent;

    /**
     * Null until the first show; notifyDataChanged and the show listener both check for that.
     */
    public RecyclerView.Adapter adapter;

    /**
     * The export button calls onPlay and then, through dismiss, onStop; every dismissal calls
     * onStop.
     */
    public MusicDialogCallback listener;

    public RecyclerFunctionDialog(@NonNull Context context) {
        super(context, StyleRes.transparentDialog);
        setContentView(LayoutRes.dialog_recycler_function);

        findViewById(ViewIds.top_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mainParent = findViewById(ViewIds.main_parent);
        recyclerView = (RecyclerView) findViewById(ViewIds.recycler_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Read once when the decoration is built inside this constructor, so a subclass
            // override runs before that subclass's fields are initialized.
            public int spacing = getItemSpacing();

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                          @NonNull RecyclerView.State state) {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);

                // The view at adapter position 0 gets spacing on both sides. Every other
                // view gets it only on its trailing side (right in LTR, left in RTL), so the gaps
                // between items are one spacing wide.
                if (parent.getChildAdapterPosition(view) == 0) {
                    // Example with spacing 20 and four items in LTR: item 0 gets 20 left and 20
                    // right, items 1 to 3 get 20 right, giving 20 px at the start, between each
                    // pair and at the end.
                    outRect.right = outRect.left = spacing;
                } else {
                    if (LayoutDirectionUtils.isRtl()) {
                        outRect.left = spacing;
                        outRect.right = 0;
                    } else {
                        outRect.left = 0;
                        outRect.right = spacing;
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        findViewById(ViewIds.export_btn_fake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlay();
                }
                dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // createAdapter runs only on the first show; later shows reuse the same adapter.
                if (adapter == null) {
                    adapter = createAdapter();
                    recyclerView.setAdapter(adapter);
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

        // Calls the subclass override during construction and outside any try; EventBus throws for
        // an object without a public @Subscribe method, so a subclass returning true must declare
        // one.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public abstract RecyclerView.Adapter createAdapter();

    public abstract int getItemSpacing();

    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void dismiss() {
        try {
            // Unregistering before the platform dismiss stops events reaching a dismissed dialog;
            // any exception from either call is printed and swallowed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // Re-registers after an earlier dismiss; the isRegistered check avoids a second
            // registration on the first show, since EventBus throws when an object registers
            // twice.
            if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adapter binding a list of items to function button views
    public abstract static class FunctionAdapter<T> extends RecyclerView.Adapter {
        /**
         * May be null, in which case getItemCount reports 0.
         */
        public List<T> items;

        public abstract void bindItem(View itemView, ImageView iconImage, TextView nameText,
                                      View selector, T item, int position);

        public FunctionAdapter(List<T> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            if (items == null) return 0;
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds for holders made by onCreateViewHolder below.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ImageView imageView = (ImageView) itemViewHolder.findView(ViewIds.iv_icon);
            TextView textView = (TextView) itemViewHolder.findView(ViewIds.tv_text);
            View selector = itemViewHolder.findView(ViewIds.selector);

            bindItem(itemViewHolder.itemView, imageView, textView, selector, items.get(position),
                    position);
        }

        /**
         * Subclasses may override this to inflate another row layout; onBindViewHolder still looks
         * up iv_icon, tv_text and selector in it.
         */
        public int getLayoutRes() {
            return LayoutRes.function_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row gets RecyclerView layout
            // params, which the item decoration casts to.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    getLayoutRes(), parent, false));
        }
    }
}
