/*
 * Empty interface; its whole contract comes from MessageLiteOrBuilder.
 */
package app.camera.proto;

public interface PreviewOptionsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
