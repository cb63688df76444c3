/*
 * Shows a bottom-anchored, full-width dialog that lists watermarks in a horizontal RecyclerView,
 * filled once from WatermarkManager.INSTANCE and shown by an adapter given the watermark type. The
 * dialog registers itself on the default EventBus when built and dismisses itself on any
 * WatermarkPlaceholder event. Cleanup is tied to the host activity's lifecycle rather than to the
 * dialog: on activity destroy it refreshes the adapter's holders, detaches the adapter and
 * unregisters from the bus.
 */
package com.kwai.mv.edit.watermark.dialog;

import app.LayoutRes;
import app.StyleRes;
import app.ViewIds;
import app.watermark.WatermarkManager;
import app.placeholder.WatermarkPlaceholder;
import app.watermark.ui.WatermarkAdapter;
import app.watermark.ui.WatermarkItemDecoration;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.ThreadMode;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class WatermarkFunctionDialog extends Dialog {

    public RecyclerView recyclerView;
    public WatermarkAdapter adapter;
    public FragmentActivity activity;
    /**
     * Passed unchanged to the adapter; the dialog itself does not read it again.
     */
    public int watermarkType;

    public WatermarkFunctionDialog(FragmentActivity context, int type) {
        super(context, StyleRes.watermarkDialog);
        activity = context;
        watermarkType = type;

        Window dialogWindow = getWindow();
        // Clearing decor padding, forcing match-parent width and making the decor transparent lets
        // the layout's own background span the screen edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(LayoutRes.water_mark_dialog);
        // Anchors the window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        recyclerView = findViewById(ViewIds.dialog_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Horizontal orientation makes the watermark list scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new WatermarkAdapter(watermarkType);
        recyclerView.setAdapter(adapter);
        // The item decoration receives this dialog as its argument.
        recyclerView.addItemDecoration(new WatermarkItemDecoration(this));
        // The item list is read once, at construction time.
        adapter.setItems(WatermarkManager.INSTANCE.getWatermarks());
        // EventBus throws if the same object registers twice, so this runs exactly once per
        // instance; the class must keep at least one @Subscribe method for registration to
        // succeed.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Observes the activity, not the dialog, so after a dismiss the dialog stays subscribed
        // until the activity is destroyed.
        context.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Holders are refreshed before the adapter is detached, then the bus subscription
                // is dropped so the activity's teardown removes the event route.
                adapter.refreshAllHolders();
                recyclerView.setAdapter(null);
                org.greenrobot.eventbus.EventBus.getDefault().unregister(WatermarkFunctionDialog.this);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                // This and the overrides below only call the interface defaults and add no
                // behavior.
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }
        });
    }

    /**
     * Delivered on the main thread, so dismiss runs on the UI thread wherever the event was
     * posted; the event's contents are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WatermarkPlaceholder w) {
        dismiss();
    }
}
