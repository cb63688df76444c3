package app.camera.proto;

/**
 * Declares no members; everything it offers comes from MessageLiteOrBuilder.
 */
public interface DataExtractTypeOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
