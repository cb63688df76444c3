/*
 * Reads the watermark list JSON cached in preferences and parses it with Gson.
 * WatermarkManager.loadWatermarks runs it as a Callable on the IO scheduler.
 */
package app.watermark;

import com.google.gson.Gson;

import android.text.TextUtils;

import app.util2.MvPrefs;

import com.braderia.drabelia.bean.WatermarkInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

  public class WatermarkLoader implements Callable<List<WatermarkInfoModel>> {
    public WatermarkLoader(WatermarkManager manager) {
    }

    @Override public List<WatermarkInfoModel> call() throws Exception {
      try {
        String content = MvPrefs.prefs.getString("water_mark_json_string", "");
        // A missing or empty preference skips parsing. That case and any parse exception both
        // return an empty list, so the stream does not error.
        if (!TextUtils.isEmpty(content)) {
          return new Gson().fromJson(content, new WatermarkListToken(
              this).getType());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return new ArrayList<>();
    }
  }
