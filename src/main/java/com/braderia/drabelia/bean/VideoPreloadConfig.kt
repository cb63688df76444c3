/*
 * Gson model for the player load threshold and the preload count. They default to 800 * 1024 =
 * 819200 and 3 when the JSON leaves them out.
 */
package com.braderia.drabelia.bean

import com.google.gson.annotations.SerializedName

class VideoPreloadConfig {

  companion object {
    const val DEFAULT_PLAYER_LOAD_THRESHOLD: Long = 800 * 1024L
    const val DEFAULT_PRELOAD_COUNT = 3
  }

  @SerializedName("playerLoadThreshold")
  var playerLoadThreshold: Long = DEFAULT_PLAYER_LOAD_THRESHOLD;

  @SerializedName("preloadCount")
  var preloadCount: Int = DEFAULT_PRELOAD_COUNT;
}
