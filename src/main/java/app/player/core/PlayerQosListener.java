/*
 * Callback that receives one quality-of-service result object.
 */
package app.player.core;

import com.kwai.player.qos.KwaiPlayerResultQos;

public interface PlayerQosListener {

  void onQosResult(KwaiPlayerResultQos resultQos);
}
