/*
 * Stateless click handler that clears the cache directory through AwesomeCache; one shared
 * INSTANCE serves all views because the constructor is private.
 */
package app.cache.ui;

import android.view.View;

import com.kwai.cache.AwesomeCache;

/**
 * 清除缓存目录下的所有数据
 */
public final class ClearCacheClickListener implements View.OnClickListener {

  public static final ClearCacheClickListener INSTANCE = new ClearCacheClickListener();

  private ClearCacheClickListener() {

  }

  @Override
  public final void onClick(View v) {
    AwesomeCache.clearCacheDir();
  }
}
