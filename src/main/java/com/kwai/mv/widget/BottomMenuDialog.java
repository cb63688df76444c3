/*
 * Bottom sheet dialog with a horizontal row of menu entries and a cancel button that dismisses it.
 * The constructor inflates the layout and hands the dialog itself to BottomMenuAdapter and
 * MenuItemDecoration. It then sets the content and, after that, the sheet background; setItems
 * later passes the entries to the adapter. Each MenuItem carries an icon resource, a text resource
 * and a click listener.
 */
package com.kwai.mv.widget;

import app.DrawableRes;
import app.ViewIds;
import app.LayoutRes;
import app.bottommenu.ui.BottomMenuAdapter;
import app.bottommenu.ui.MenuItemDecoration;
import app.list2.BaseListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import androidx.annotation.NonNull;

public class BottomMenuDialog extends BottomSheetDialog {

    public Context context;
    public RecyclerView recyclerView;
    public BaseListAdapter menuAdapter;
    public List<MenuItem> items;


    public BottomMenuDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        // Inflated with no parent; the dialog takes it through setContentView below.
        View contentView = LayoutInflater.from(this.context).inflate(LayoutRes.bottom_menu_layout, null, false);
        recyclerView = contentView.findViewById(ViewIds.menu_recycler_view);
        TextView cancel = contentView.findViewById(ViewIds.menu_cancel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        menuAdapter = new BottomMenuAdapter(this);
        recyclerView.addItemDecoration(new MenuItemDecoration(this));
        cancel.setOnClickListener(view -> dismiss());
        recyclerView.setAdapter(menuAdapter);

        setContentView(contentView);
        // Must follow setContentView, which places the content inside the bottom sheet container
        // that setSheetBackground looks up by design_bottom_sheet.
        setSheetBackground(DrawableRes.ic_bottom_menu_bg);

    }

    public void setSheetBackground(int drawableRes) {
        Window window = getWindow();
        View bottomSheet = window.findViewById(ViewIds.design_bottom_sheet);
        bottomSheet.setBackgroundResource(drawableRes);
    }

    /**
     * Keeps the list in items and hands it to the adapter's setData.
     */
    public void setItems(List<MenuItem> items) {
        this.items = items;
        menuAdapter.setData(this.items);
    }

    public static class MenuItem {
        public View.OnClickListener clickListener;
        public int textResId;
        public int iconResId;

        /**
         * The icon resource comes first, then the text resource, then the listener.
         */
        public MenuItem(int iconResId, int textResId, View.OnClickListener clickListener) {
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.clickListener = clickListener;
        }
    }
}
