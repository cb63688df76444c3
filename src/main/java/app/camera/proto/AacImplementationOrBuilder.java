/*
 * Empty interface that adds no members to MessageLiteOrBuilder.
 */
package app.camera.proto;

public interface AacImplementationOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
