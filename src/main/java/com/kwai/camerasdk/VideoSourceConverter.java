/*
 * Receives YUV frame requests as protobuf bytes, parses them, and passes the message to the
 * subclass's abstract handler.
 */
package com.kwai.camerasdk;

import app.camera.sdk.proto.VideoSourceYuvRequest;
import app.util6.CommonUtils;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.log.Log;

@Keep
public abstract class VideoSourceConverter {
  public abstract void setYUVVideoFrameRequest(VideoSourceYuvRequest request);

  /**
   * If parsing fails, the error message is logged and the subclass is not called for that request.
   */
  private void setYUVVideoFrameRequest(byte[] data) {
    try {
      Log.i("VideoSourceConverter", "SetYUVVideoFrameRequest");
      setYUVVideoFrameRequest(VideoSourceYuvRequest.parseFrom(data));
    } catch (InvalidProtocolBufferException e) {
      Log.e("VideoSourceConverter",
          CommonUtils.createBuilder("VideoSourceYuvRequest.parseFrom error : ")
              .append(e.getMessage())
              .toString());
    }
  }
}
