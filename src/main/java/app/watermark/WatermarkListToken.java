/*
 * A Gson TypeToken that captures List<WatermarkInfoModel>, so fromJson can build a typed list
 * despite generic erasure.
 */
package app.watermark;

import com.google.gson.reflect.TypeToken;

import com.braderia.drabelia.bean.WatermarkInfoModel;

import java.util.List;

public class WatermarkListToken extends TypeToken<List<WatermarkInfoModel>> {
  public WatermarkListToken(WatermarkLoader loader) {
  }
}
