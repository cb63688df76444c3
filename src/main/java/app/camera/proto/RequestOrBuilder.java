/*
 * Request message view interface with no accessors beyond MessageLiteOrBuilder's.
 */
package app.camera.proto;

import com.google.protobuf.MessageLiteOrBuilder;

@SuppressWarnings("all")
public interface RequestOrBuilder extends MessageLiteOrBuilder {
}
