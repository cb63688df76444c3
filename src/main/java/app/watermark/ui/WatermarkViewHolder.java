/*
 * Binds one regular watermark cell: loads its sample image with Glide, shows the selection frame
 * and a cover, and posts EventBus events on tap. Each bound holder registers on EventBus, so every
 * visible cell hears WatermarkItem events and updates its own frame and cover; onDestroy
 * unregisters. Tapping the cell at getAdPosition while it is already selected posts
 * WatermarkPlaceholder. Any other tap saves the id, broadcasts WatermarkItem and logs a click. A
 * TextItem received by the holder at that position stores the text and re-broadcasts that cell's
 * selection.
 */
package app.watermark.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.R;
import app.analytics.Analytics;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerPresenter;
import app.util2.MvPrefs;
import app.watermark.WatermarkManager;
import app.placeholder.TextItem;
import app.placeholder.WatermarkItem;
import app.placeholder.WatermarkPlaceholder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.braderia.drabelia.bean.WatermarkInfoModel;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class WatermarkViewHolder extends RecyclerPresenter<WatermarkInfoModel> {
  public ImageView listCover;
  public View selectorView;
  public ImageView cover;
  /**
   * The selected position is updated by every WatermarkItem event this holder receives.
   */
  public int selectedIndex;

  public WatermarkViewHolder(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  @Override public void onBind2(@NonNull WatermarkInfoModel model,
      @NonNull ItemViewHolder.HolderContext holderContext) {
    RequestManager requestManager = Glide.with(listCover);
    // The default sample marker string maps to the bundled drawable's resource id; any other value
    // is passed to Glide as is.
    Object sampleImage = getModel().mSampleImage.equals("R.drawable.watermark_default_sample")?
        Integer.valueOf(R.drawable.watermark_default_sample):getModel().mSampleImage;
    RequestBuilder requestBuilder = requestManager.asDrawable();
    requestBuilder.load(sampleImage);
    ((RequestBuilder) ((RequestBuilder) requestBuilder.placeholder(R.color.no_pic_showed_color))
        .error(R.color.no_pic_showed_color)).into(listCover);
    // The value getItemCount() returns serves as this cell's position. It is captured at bind time
    // and compared with getAdPosition, which is 1 when the ad placeholder is shown.
    final int index = getItemCount();
    getView2().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Example with ads enabled: the default watermark sits at 1. Tapping it while
        // selectedIndex is 1 posts WatermarkPlaceholder; tapping it from another selection selects
        // it instead.
        if (index == WatermarkManager.INSTANCE.getAdPosition()
            && selectedIndex == WatermarkManager.INSTANCE.getAdPosition()) {
          org.greenrobot.eventbus.EventBus.getDefault().post(new WatermarkPlaceholder());
        } else {
          int watermarkId = getModel().mId;
          // Saves the chosen id under "water_mark_id".
          MvPrefs.prefs.edit().putInt("water_mark_id", watermarkId).apply();
          org.greenrobot.eventbus.EventBus.getDefault().post(new WatermarkItem(getModel(), index));

          long id = getModel().mId;
          Map<String, Object> params = new ArrayMap<>();
          params.put("watermarkId", id);
          // isAdWatermark is 1 only for the placeholder id -1.
          params.put("isAdWatermark", id == -1 ? 1 : 0);
          Analytics.logClick("SwichWatermark", params);
        }
      }
    });

    if (selectedIndex == index) {
      selectorView.setVisibility(View.VISIBLE);
    } else {
      selectorView.setVisibility(View.GONE);
    }

    // The cover shows only on the default cell, and only while that cell is selected.
    if (index == WatermarkManager.INSTANCE.getAdPosition()
        && selectedIndex == WatermarkManager.INSTANCE.getAdPosition()) {
      cover.setVisibility(View.VISIBLE);
    } else {
      cover.setVisibility(View.GONE);
    }

    // onBind2 runs again on every rebind, and EventBus throws when an already registered
    // subscriber registers again, hence the check.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(WatermarkItem item) {
    // selectedIndex is set before the null check, so even an event with a null model changes which
    // position counts as selected.
    selectedIndex = item.position;
    WatermarkInfoModel infoModel = item.model;
    if (infoModel == null) {
      return;
    }
    // The frame is chosen by model identity (==), not by position, unlike in onBind2.
    if (infoModel == getModel()) {
      selectorView.setVisibility(View.VISIBLE);
    } else {
      selectorView.setVisibility(View.GONE);
    }

    // Applies the same cover rule as onBind2, using the newly received position.
    if (getItemCount() == WatermarkManager.INSTANCE.getAdPosition()
        && selectedIndex == WatermarkManager.INSTANCE.getAdPosition()) {
      cover.setVisibility(View.VISIBLE);
    } else {
      cover.setVisibility(View.GONE);
    }
  }

  @Override public void onCreate() {
    // Views are looked up once when the holder is created and reused across binds.
    listCover = (ImageView) getView2().findViewById(R.id.water_mark_list_cover);
    selectorView = getView2().findViewById(R.id.water_mark_list_selector_view);
    cover = (ImageView) getView2().findViewById(R.id.water_mark_cover);
  }

  @Override public void onDestroy() {
    // Pairs with the registration in onBind2, so a destroyed holder stops receiving events.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(TextItem textItem) {
    final int index = getItemCount();
    // Only the holder at getAdPosition reacts. It saves the text under "water_mark_edit_str" and
    // re-posts its own selection so every cell updates.
    if (index == WatermarkManager.INSTANCE.getAdPosition()) {
      String content = textItem.text;
      MvPrefs.prefs.edit().putString("water_mark_edit_str", content).apply();
      org.greenrobot.eventbus.EventBus.getDefault().post(new WatermarkItem(getModel(), index));
    }
  }
}
