/*
 * Declares no members of its own; it only extends MessageLiteOrBuilder.
 */
package app.camera.proto;

public interface AacProfileOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
