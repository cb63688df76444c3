/*
 * Sends custom stat events tagged with the SDK name to the app runtime's event tracker, taking the
 * value either as a given string or as key/value pairs packed into a JSON object.
 */
package app.pelteto;

import com.google.gson.JsonObject;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.CustomStatEvent;
import app.runtime.AppRuntimeHolder;
import app.util3.AppUtils;

import android.util.Log;

public final class StatLogger {

  private StatLogger() {
  }

  public static final class Holder {
    public static final StatLogger INSTANCE = new StatLogger();
  }

  /**
   * Any Exception while sending is swallowed so reporting never breaks the caller; the debug log
   * still runs afterwards.
   */
  public void addStatEvent(String key, String value) {
    try {
      Kanas reporter = AppRuntimeHolder.Holder.INSTANCE.getEventTracker();
      CustomStatEvent.Builder eventBuilder = new CustomStatEvent.Builder();
      CommonParams.Builder paramsBuilder = CommonParams.builder();
      paramsBuilder.sdkName("pelteto");
      eventBuilder.commonParams(paramsBuilder.build());
      eventBuilder.key(key);
      eventBuilder.value(value);

      reporter.addCustomStatEvent(eventBuilder.build());
    } catch (Exception e) {
    }

    if (AppRuntimeHolder.Holder.INSTANCE.isDebug()) {
      Log.e("PelteToManager", "addCustomStatEvent key: " + key + " , value: " + value);
    }
  }

  /**
   * An odd count throws IllegalArgumentException. Example: ("a","1","b","2") gives
   * {"a":"1","b":"2"}; a repeated key keeps its last value.
   */
  public void addStatEvents(String key, String... valuePairs) {
    AppUtils.checkArgument((valuePairs.length & 1) == 0, "valuePairs must be a multiple of 2");

    JsonObject jo = new JsonObject();
    for (int i = 0; i < valuePairs.length - 1; i += 2) {
      jo.addProperty(valuePairs[i], valuePairs[i + 1]);
    }
    addStatEvent(key, jo.toString());
  }

}
