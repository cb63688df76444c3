/*
 * Describes one video frame that may be held as a YUV or RGBA byte buffer, a GL texture or a
 * Bitmap, with type telling which fields are in use. Per-frame metadata such as the transform,
 * faces and the no-drop flag sit in a protobuf FrameAttributes builder. The static factories
 * create frames, and the with... methods return this so that calls can be chained. The cropped and
 * transformed size methods derive output dimensions from the transform's crop and rotation. clone
 * deep-copies pixel buffers, but it shares textures, bitmaps and the attributes builder object.
 */
package com.kwai.camerasdk.video;

import app.camera.media.MediaFrame;
import app.camera.proto.Face;
import app.camera.proto.FrameAttributes;
import app.camera.proto.FrameTransform;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class VideoFrame extends MediaFrame {
  public static final int None = 0;
  public static final int YUV = 1;
  public static final int TEXTURE = 2;
  public static final int RGBA = 3;
  public static final int BITMAP = 4;

  public int type = None;

  public FrameBuffer data;
  public int yuv_format;

  public Bitmap bitmap;

  public long nativeContext = 0;

  // type == TEXTURE
  public int textureId = 0;
  public boolean isOesTexture = false;

  public int width = 0;
  public int height = 0;
  public long timestamp = 0;

  public VideoFrame originalFrame;

  public FrameAttributes.Builder attributes = FrameAttributes.DEFAULT_INSTANCE.toBuilder();

  private byte[] getSerializedAttributes() {
    return attributes.build().toByteArray();
  }

  private boolean widthHeightReversed() {
    // Rotations of 90 or 270 swap the output width and height.
    return (attributes.getTransform().rotation % 180 == 90);
  }

  public int transformedWidth() {
    return widthHeightReversed() ? croppedHeight() : croppedWidth();
  }

  public int transformedHeight() {
    return widthHeightReversed() ? croppedWidth() : croppedHeight();
  }

  /**
   * A parse failure only prints the stack trace, so the previous attributes are kept.
   */
  private VideoFrame withSerializedAttributes(byte[] bytes) {
    try {
      attributes = FrameAttributes.parseFrom(bytes).toBuilder();
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return this;
  }

  /**
   * Stores the given builder itself, so later edits through either reference affect both.
   */
  public VideoFrame withAttributes(FrameAttributes.Builder attributes) {
    this.attributes = attributes;
    return this;
  }

  public VideoFrame withTransform(FrameTransform transform) {
    // copyOnWrite makes the builder's instance private before it is changed, so messages already
    // built from it are left alone.
    attributes.copyOnWrite();
    FrameAttributes.setTransform(attributes.instance, transform);
    return this;
  }

  public VideoFrame addFaces(Iterable<Face> faces) {
    attributes.copyOnWrite();
    FrameAttributes instance = attributes.instance;
    // copyOnWrite gave the instance its own faces list, so adding leaves other frames unchanged.
    for (Face face : faces) {
      instance.faces.add(face);
    }
    return this;
  }

  public boolean canDrop() {
    return !attributes.instance.noDrop;
  }

  public boolean isYuv() {
    return type == YUV;
  }

  public boolean isTexture() {
    return type == TEXTURE;
  }

  public int croppedWidth() {
    // A cropWidth of 0 means no crop, so the frame width is used.
    int w = attributes.getTransform().cropWidth != 0 ? attributes.getTransform().cropWidth : width;
    if (attributes.getTransform().cropWidthScale > 0.0f) {
      w = (int) ((float) w * attributes.getTransform().cropWidthScale);
    }
    // Rounds up to a multiple of 4, for example 1082 becomes 1084, and 0.5 * 1080 = 540 stays 540.
    return (w + 3) & ~3;
  }

  public int croppedHeight() {
    int h = attributes.getTransform().cropHeight != 0 ? attributes.getTransform().cropHeight : height;
    if (attributes.getTransform().cropHeightScale > 0.0f) {
      h = (int) ((float) h * attributes.getTransform().cropHeightScale);
    }
    return (h + 3) & ~3;
  }

  static public VideoFrame fromTexture(int textureId, boolean isOesTexture, int width, int height, long timestamp) {
    VideoFrame frame = new VideoFrame();
    frame.type = TEXTURE;
    frame.textureId = textureId;
    frame.isOesTexture = isOesTexture;
    frame.width = width;
    frame.height = height;
    frame.timestamp = timestamp;
    return frame;
  }

  static public VideoFrame fromBitmap(Bitmap bitmap, int width, int height, long timestamp) {
    VideoFrame frame = new VideoFrame();
    frame.type = BITMAP;
    frame.bitmap = bitmap;
    frame.width = width;
    frame.height = height;
    frame.timestamp = timestamp;
    return frame;
  }

  static public VideoFrame fromCpuFrame(FrameBuffer buffer, int width, int height, int yuv_format, long timestamp) {
    return fromCpuFrame(buffer, width, height, yuv_format, timestamp, false);
  }

  static public VideoFrame fromCpuFrame(FrameBuffer buffer, int width, int height, int yuv_format, long timestamp, boolean copyBuffer) {
    VideoFrame frame = new VideoFrame();
    // Only the RGBA constant selects RGBA; every other yuv_format value, including unknown ones,
    // is treated as YUV.
    if (yuv_format == RGBA) {
      frame.type = RGBA;
    } else {
      frame.type = YUV;
    }
    if (copyBuffer) {
      ((Buffer) buffer.byteBuffer).position(0);
      ByteBuffer rgbaByteBuffer = ByteBuffer.allocate(buffer.byteBuffer.capacity()).put(buffer.byteBuffer);
      ((Buffer) rgbaByteBuffer).position(0);
      frame.data = new FrameBuffer(rgbaByteBuffer);
      buffer.release();
    } else {
      // Without copyBuffer the frame shares the caller's buffer.
      frame.data = buffer;
    }
    frame.width = width;
    frame.height = height;
    frame.yuv_format = yuv_format;
    frame.timestamp = timestamp;

    return frame;
  }

  private FrameBuffer copyData() {
    // Copies from a duplicate so that the position of this frame's own buffer does not move.
    ByteBuffer source = data.byteBuffer.duplicate();
    ((Buffer) source).position(0);
    ByteBuffer copy = ByteBuffer.allocate(source.capacity()).put(source);
    ((Buffer) copy).position(0);
    return new FrameBuffer(copy);
  }

  @Override
  public VideoFrame clone() {
    // YUV and RGBA get new buffers, while TEXTURE and BITMAP reuse the same texture id or Bitmap;
    // a frame of type None returns null, and originalFrame is never carried over.
    if (type == YUV) {
      return VideoFrame.fromCpuFrame(copyData(), width, height, yuv_format, timestamp, false).withAttributes(attributes);
    } else if (type == TEXTURE) {
      return VideoFrame.fromTexture(textureId, isOesTexture, width, height, timestamp).withAttributes(attributes);
    } else if (type == RGBA) {
      return VideoFrame.fromCpuFrame(copyData(), width, height, type, timestamp, false).withAttributes(attributes);
    } else if (type == BITMAP) {
      return VideoFrame.fromBitmap(bitmap, width, height, timestamp).withAttributes(attributes);
    }
    return null;
  }

  @Override
  public int mediaType() {
    return 0;
  }
}
