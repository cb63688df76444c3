/*
 * RecyclerView adapter for the watermark picker. Items with id -1, the ad placeholder
 * WatermarkManager inserts, get the ad layout and an UnlockWatermarkHolder. All other items get
 * the regular layout and a WatermarkViewHolder.
 */
package app.watermark.ui;

import app.R;
import app.profile.album.MiscUtils;
import app.recycler.PresenterAdapter;
import app.recycler.RecyclerPresenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.braderia.drabelia.bean.WatermarkInfoModel;

public class WatermarkAdapter extends PresenterAdapter<WatermarkInfoModel> {

  /**
   * The selection at construction time is handed to each new WatermarkViewHolder, which then
   * tracks later changes itself through WatermarkItem events.
   */
  public int selectedIndex;

  public WatermarkAdapter(int selectedIndex){
    this.selectedIndex = selectedIndex;
  }
  // View type: 0 for the ad watermark item, 1 for a regular watermark
  @Override public int getItemViewType(int position) {
    WatermarkInfoModel model = items.get(position);
    // A null model falls through to the regular view type.
    if (model != null && model.mId == -1) {
      return 0;
    }
    return 1;
  }

  @Override public View createView(@NonNull ViewGroup viewGroup, int type) {
    // Types 0 and 1 from getItemViewType choose the layout here and the presenter in
    // createPresenter; the two methods must agree.
    if (type == 0) {
      return MiscUtils.inflateChild(viewGroup, R.layout.watermark_ad_item_layout);
    }
    return MiscUtils.inflateChild(viewGroup, R.layout.water_mark_item_layout);
  }

  @Override public RecyclerPresenter<WatermarkInfoModel> createPresenter(int viewType) {
    if (viewType == 0) {
      return new UnlockWatermarkHolder();
    } else {
      return new WatermarkViewHolder(selectedIndex);
    }
  }

}
