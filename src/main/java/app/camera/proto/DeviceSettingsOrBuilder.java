/*
 * Empty protobuf lite message-or-builder interface adding no accessors beyond its parent.
 */
package app.camera.proto;

public interface DeviceSettingsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
