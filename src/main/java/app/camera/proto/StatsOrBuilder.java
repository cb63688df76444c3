/*
 * Stats message read view that extends MessageLiteOrBuilder and adds no methods.
 */
package app.camera.proto;

import com.google.protobuf.MessageLiteOrBuilder;

@SuppressWarnings("all")
public interface StatsOrBuilder extends MessageLiteOrBuilder {}
