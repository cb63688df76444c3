/*
 * Adds no members; it only extends MessageLiteOrBuilder under its own name.
 */
package app.camera.proto;

public interface MediaOptionsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
