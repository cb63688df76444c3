/*
 * Wraps an optional SDK error message and reports its code, message and type, falling back to 0
 * and an empty string when no error is held.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.HashMap;
import java.util.Map;

public class SdkErrorStatsAdapter implements SdkErrorStats {

  public EditorSdk2.EditorSdkError errorInfo;

  public SdkErrorStatsAdapter(EditorSdk2.EditorSdkError errorInfo) {
    this.errorInfo = errorInfo;
  }

  @Override
  public int getErrorCode() {
    if (errorInfo == null) {
      return 0;
    }

    return errorInfo.code;
  }

  @Override
  public String getErrorMessage() {
    if (errorInfo == null) {
      return "";
    }

    return errorInfo.message;
  }

  @Override
  public int getErrorType() {
    if (errorInfo == null) {
      return 0;
    }

    return errorInfo.type;
  }

  @Override
  public Map<String, Object> serializeToMap() {
    // Unlike the getters, a missing error yields null rather than defaults. Otherwise the three
    // fields are nested under the single editor_sdk_error key.
    if (errorInfo == null) {
      return null;
    }

    Map<String, Object> map = new HashMap<String, Object>();
    Map<String, Object> internalMap = new HashMap<String, Object>();
    internalMap.put("error_code", getErrorCode());
    internalMap.put("error_message", getErrorMessage());
    internalMap.put("error_type", getErrorType());
    map.put("editor_sdk_error", internalMap);
    return map;
  }
}
