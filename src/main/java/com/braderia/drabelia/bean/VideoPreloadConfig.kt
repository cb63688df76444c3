package com.braderia.drabelia.bean

import a.m.f.d0.c

class VideoPreloadConfig {

  companion object {
    /**
     * 800 * 1024 = 819200. The Long operand keeps the product a Long.
     */
    const val DEFAULT_PLAYER_LOAD_THRESHOLD: Long = 800 * 1024L
    const val DEFAULT_PRELOAD_COUNT = 3
  }

  @c("playerLoadThreshold")
  var playerLoadThreshold: Long = DEFAULT_PLAYER_LOAD_THRESHOLD;

  @c("preloadCount")
  var preloadCount: Int = DEFAULT_PRELOAD_COUNT;
}
