/*
 * Lazily creates one process-wide holder for an application Context; creation and the setter are
 * synchronized.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;

public class EditorSdkContextHolder {
  public static EditorSdkContextHolder instance;

  public Context appContext;

  public static synchronized EditorSdkContextHolder getInstance() {
    if (instance == null) {
      instance = new EditorSdkContextHolder();
      return instance;
    }
    return instance;
  }

  public synchronized void setAppContext(Context context) {
    appContext = context;
  }
}
