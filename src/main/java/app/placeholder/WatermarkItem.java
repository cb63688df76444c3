/*
 * Pairs a WatermarkInfoModel with an int position; both fields are public and can be reassigned.
 */
package app.placeholder;

import com.braderia.drabelia.bean.WatermarkInfoModel;

public class WatermarkItem {
  public int position;
  public WatermarkInfoModel model;
  public WatermarkItem(WatermarkInfoModel model, int position) {
    this.model = model;
    this.position = position;
  }
}
