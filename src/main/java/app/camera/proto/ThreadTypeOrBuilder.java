/*
 * Empty interface extending MessageLiteOrBuilder, with no members of its own.
 */
package app.camera.proto;

public interface ThreadTypeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
