/*
 * Manages the watermark overlay on a video preview and keeps the export settings in step with the
 * chosen watermark. Picking a watermark, either at setup or from a WatermarkSelectedEvent, renders
 * its bitmap through a WaterMarkView off the main thread. The bitmap is saved as a PNG, and a
 * WatermarkConfig is then built from its size relative to the preview and sent to the
 * WatermarkCallback. As an export listener, the helper hides the overlay while an export runs and
 * shows it again when the export ends. setListener must be called before setupWatermark, which
 * reads the listener's template and watermark.
 */
package com.kwai.mv.edit.watermark;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.kit.core.common.edit.util.watermark.WaterMarkUtils;
import app.mv.common.Threads;
import app.mv.main.R;
import app.net.client.RxSchedulers;
import app.mv.main.edit.MvExporter;
import app.mv.main.edit.WatermarkCallback;
import app.mv.main.edit.WatermarkListener;
import app.mv.main.edit.model.WatermarkConfig;
import app.mv.main.edit.watermark.MvIdTask;
import app.mv.main.edit.watermark.WaterMarkManager;
import app.mv.main.edit.watermark.event.WatermarkSelectedEvent;
import app.mv.main.edit.watermark.render.RenderCallback;
import app.mv.main.edit.watermark.view.BitmapCallable;
import app.mv.main.edit.watermark.view.BitmapConsumer;
import app.mv.main.edit.watermark.view.WaterMarkView;
import app.mv.main.export.model.ExportParams;
import app.mv.main.log.Analytics;
import app.mv.main.util.AppPrefs;
import app.mv.main.util.FileUtils;

import com.kwai.mv.edit.watermark.dialog.WaterMarkFunctionDialog;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.braderia.drabelia.bean.WaterMarkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class WaterMarkHelper implements MvExporter.ExportListener {
  public AppCompatActivity activity;
  public WatermarkCallback callback;
  public String bitmapPath;
  public ExportParams exportParams;
  public WaterMarkFunctionDialog functionDialog;
  public WatermarkListener listener;
  public View previewContainer;
  public ImageView watermarkView;

  public WaterMarkHelper(AppCompatActivity activity, final WatermarkCallback callback, final ExportParams params) {
    this.activity = activity;
    this.callback = callback;
    this.exportParams = params;
    ImageView imageView = (ImageView) activity.findViewById(R.id.water_mark_view);
    this.watermarkView = imageView;
    this.previewContainer = activity.findViewById(R.id.mv_preview_container);
    EventBus.getDefault().register(this);
    // Only onDestroy() does work here. It undoes the register(this) call above for this same
    // helper; the other callbacks pass straight on to the interface defaults.
    this.activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
      @Override
      public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
      }

      @Override
      public void onDestroy(LifecycleOwner owner) {
        EventBus.getDefault().unregister(WaterMarkHelper.this);
      }

      @Override
      public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
      }

      @Override
      public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
      }

      @Override
      public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
      }

      @Override
      public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
      }
    });
  }

  /**
   * Uses the height declared in the container's ConstraintLayout params, not its measured height,
   * minus vertical padding; for example, height 1000 with padding 20 top and 30 bottom gives 950.
   */
  public static int getPreviewHeight(WaterMarkHelper helper) {
    ViewGroup.LayoutParams layoutParams = helper.previewContainer.getLayoutParams();
    return ((ConstraintLayout.LayoutParams) layoutParams).height - helper.previewContainer.getPaddingTop() - helper.previewContainer.getPaddingBottom();
  }

  /**
   * Same rule as the height: declared layout width minus left and right padding.
   */
  public static int getPreviewWidth(WaterMarkHelper helper) {
    ViewGroup.LayoutParams layoutParams = helper.previewContainer.getLayoutParams();
    return ((ConstraintLayout.LayoutParams) layoutParams).width - helper.previewContainer.getPaddingLeft() - helper.previewContainer.getPaddingRight();
  }

  public void hideWatermark() {
    ImageView imageView = this.watermarkView;
    if (imageView != null) {
      imageView.setVisibility(View.GONE);
    }
  }

  /**
   * Names the file by the current time in milliseconds inside the temp dir. On an IOException it
   * only prints the trace and still returns the path, so the caller gets a path whether or not the
   * write succeeded.
   */
  public final String saveBitmap(Bitmap bitmap) {
    FileOutputStream out = null;
    File f = new File(FileUtils.getTempDir(), System.currentTimeMillis() + ".png");
    try {
      out = new FileOutputStream(f);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.flush();
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ignored) {
        }
      }
    }
    return f.getAbsolutePath();
  }

  public void setListener(WatermarkListener listener) {
    this.listener = listener;
  }

  /**
   * Cancel, error and finish each restore the overlay that onStart and onProgress hid, so it
   * reappears however the export ends.
   */
  @Override
  public void onCancelled(ExportTask task) {
    showWatermark();
  }

  @Override
  public void onError(ExportTask task) {
    showWatermark();
  }

  @Override
  public void onFinished(ExportTask task, EditorSdk2.RenderRange[] timeLineConfig) {
    showWatermark();
  }

  /**
   * Runs on the main thread because of ThreadMode.MAIN, and only between the constructor's
   * register and the unregister in onDestroy; events without info are dropped.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(WatermarkSelectedEvent event) {
    if (event.info == null) {
      return;
    }
    WaterMarkInfo info = event.info;
    applyWatermark(info);
  }

  /**
   * Hides the overlay again on every progress tick, not only once.
   */
  @Override
  public void onProgress(ExportTask task, double progress) {
    hideWatermark();
  }

  @Override
  public void onStart() {
    hideWatermark();
  }

  /**
   * Requires listener to be set, because its template id and watermark are read here.
   */
  public void setupWatermark() {
    int index;
    boolean bFind;
    ImageView imageView = this.watermarkView;
    if (imageView != null) {
      imageView.bringToFront();
    }
    // The inflated view has no parent. Its TextView goes to MvIdTask, which the main handler runs
    // after 200 ms.
    View idContainer = this.activity.getLayoutInflater().inflate(R.layout.mv_id_textview, (ViewGroup) null);
    TextView mv_id = (TextView) idContainer.findViewById(R.id.mv_id);
    StringBuilder sb = new StringBuilder();
    sb.append("MV ID:");
    String encodeMvId = this.listener.template.encodeId;
    sb.append(encodeMvId);
    mv_id.setText(sb.toString());
    mv_id.invalidate();
    MvIdTask task = new MvIdTask(this, mv_id);
    Threads.mainHandler.postDelayed(task, 200L);
    // An empty bitmapPath means this helper has not rendered a watermark yet. Once applyWatermark
    // has saved one, later calls reuse listener.watermark and start the dialog at index 0.
    if (TextUtils.isEmpty(this.bitmapPath)) {
      WaterMarkManager six = WaterMarkManager.INSTANCE;
      List<WaterMarkInfo> infoList = six.infoList;
      // Needs a non-empty list, since get(0) is used in every branch. With several entries, the
      // saved "water_mark_id" picks the entry: for ids [0, 5, 9] and a saved 9, the third entry is
      // applied and index is 2. For a saved 7 nothing matches, so the first entry is applied and
      // index stays 0.
      if (infoList.size() != 1) {
        index = 0;
        int id = AppPrefs.prefs.getInt("water_mark_id", 0);
        bFind = false;
        int i = 0;
        while (true) {
          if (i >= infoList.size()) {
            break;
          } else if (infoList.get(i).mId == id) {
            applyWatermark(infoList.get(i));
            index = i;
            bFind = true;
            break;
          } else {
            i++;
          }
        }
        if (!bFind) {
          applyWatermark(infoList.get(0));
        }
      } else {
        applyWatermark(infoList.get(0));
        index = 0;
      }
    } else {
      this.callback.updateWatermark(this.listener.watermark);
      index = 0;
    }
    // The dialog is built only once, so it keeps the index from the first call. The dismiss
    // listener below is set again on every call.
    if (this.functionDialog == null) {
      this.functionDialog = new WaterMarkFunctionDialog(this.activity, index);
    }
    this.functionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Clears the highlight background that the click handler sets before opening the dialog.
        WaterMarkHelper.this.watermarkView.setBackground(null);
      }
    });
    this.watermarkView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WaterMarkHelper.this.watermarkView.setBackground(WaterMarkHelper.this.watermarkView.getContext().getResources().getDrawable(R.drawable.water_mark_bg));
        WaterMarkManager manager = WaterMarkManager.INSTANCE;
        // With only one entry known, requestList is called before the dialog is shown.
        if (manager.infoList.size() == 1) {
          manager.requestList();
        }
        WaterMarkHelper.this.functionDialog.show();
        Analytics.logEvent("ClickWatermark", (Map<String, String>) null);
      }
    });
  }

  public void showWatermark() {
    ImageView imageView = this.watermarkView;
    if (imageView != null) {
      imageView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * exportParams.watermarkExtra changes at once: id 0 gets the default extra and any other id an
   * empty string. The WatermarkConfig reaches the callback only later, when the asynchronous
   * render delivers its bitmap.
   */
  public final void applyWatermark(final WaterMarkInfo info) {
    if (info.mId == 0) {
      this.exportParams.watermarkExtra = WaterMarkUtils.defaultWatermarkExtra();
    } else {
      this.exportParams.watermarkExtra = "";
    }
    WaterMarkView.BitmapListener callback = new WaterMarkView.BitmapListener() {
      @Override
      public void onBitmap(Bitmap bitmap) {
        // The overlay shows a new ALPHA_8 bitmap of the rendered size. The rendered bitmap itself
        // is what gets saved to file and described in the config.
        Bitmap watermarkBp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8);
        WaterMarkHelper.this.watermarkView.setImageBitmap(watermarkBp);
        WaterMarkHelper.this.watermarkView.setVisibility(View.VISIBLE);
        WaterMarkHelper.this.watermarkView.setBackground(WaterMarkHelper.this.watermarkView.getContext().getResources().getDrawable(R.drawable.water_mark_bg));
        String str = "    player  - width : " + WaterMarkHelper.getPreviewWidth(WaterMarkHelper.this) + " bitmap - width" + bitmap.getWidth() + "radio- " + ((float) bitmap.getWidth() / WaterMarkHelper.getPreviewWidth(WaterMarkHelper.this));
        // Scales are the bitmap's share of the preview content size: a 200 px wide bitmap on a
        // 1000 px wide preview gives scaleX 0.2.
        float x = (float) bitmap.getWidth() / WaterMarkHelper.getPreviewWidth(WaterMarkHelper.this);
        float y = (float) bitmap.getHeight() / WaterMarkHelper.getPreviewHeight(WaterMarkHelper.this);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) WaterMarkHelper.this.watermarkView.getLayoutParams();
        // Both offsets come from the overlay's right margin plus right padding. A gap of 30 px on
        // a 1000 by 1500 preview gives offsetX 0.03 and offsetY 0.02.
        float gapHorizontal = lp.rightMargin + WaterMarkHelper.this.watermarkView.getPaddingRight();
        float offsetX = gapHorizontal / WaterMarkHelper.getPreviewWidth(WaterMarkHelper.this);
        float offsetY = gapHorizontal / WaterMarkHelper.getPreviewHeight(WaterMarkHelper.this);
        WaterMarkHelper waterMarkHelper = WaterMarkHelper.this;
        // Setting bitmapPath here makes later setupWatermark calls take the reuse branch instead
        // of rendering again.
        waterMarkHelper.bitmapPath = waterMarkHelper.saveBitmap(bitmap);
        WatermarkConfig result = new WatermarkConfig();
        result.id = info.mId;
        result.path = WaterMarkHelper.this.bitmapPath;
        result.scaleX = x;
        result.scaleY = y;
        result.offsetX = offsetX;
        result.offsetY = offsetY;
        WaterMarkHelper.this.callback.updateWatermark(result);
      }
    };
    // A fresh, unattached render view is made on each call, and the same info is given to it, the
    // callable and the render callback.
    WaterMarkView renderView = new WaterMarkView(this.activity);
    RenderCallback renderCallback = new RenderCallback(callback, renderView, info);
    renderView.info = info;
    // Render the watermark bitmap off the main thread and deliver it back on the main thread
    try {
      // Rendering runs on RxSchedulers.IO and the result comes back on RxSchedulers.MAIN, so
      // onBitmap can safely change views.
      io.reactivex.Observable.fromCallable(new BitmapCallable(renderView, info)).subscribeOn(RxSchedulers.IO).observeOn(RxSchedulers.MAIN)
          .subscribe(new BitmapConsumer(renderView, renderCallback));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs right after subscribing, without waiting for the background render to finish.
    renderView.invalidate();
  }
}
