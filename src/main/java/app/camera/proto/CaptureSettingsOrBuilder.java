/*
 * Declares no accessors of its own, only what MessageLiteOrBuilder gives.
 */
package app.camera.proto;

import com.google.protobuf.MessageLiteOrBuilder;

@SuppressWarnings("all")
public interface CaptureSettingsOrBuilder extends
  MessageLiteOrBuilder {
}
