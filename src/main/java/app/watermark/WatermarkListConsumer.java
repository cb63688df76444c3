/*
 * Receives the watermark list emitted by an RxJava stream and hands it to
 * WatermarkManager.addWatermarks.
 */
package app.watermark;

import com.braderia.drabelia.bean.WatermarkInfoModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public class WatermarkListConsumer implements Consumer {
    public final WatermarkManager manager;

    public WatermarkListConsumer(WatermarkManager manager) {
      this.manager = manager;
    }

    @Override public void accept(Object o) throws Exception {
      // The unchecked cast relies on the upstream emitting List<WatermarkInfoModel>, which
      // WatermarkLoader does.
      List<WatermarkInfoModel> modelList = (List<WatermarkInfoModel>) o;
      manager.addWatermarks(modelList);
    }
  }
