// Stand-in for the native editor engine's kinds of renderer that ask external filters for frames
// (the engine numbers them from 1 in this order).
package com.kwai.video.editorsdk2;

public enum ExternalFilterRequestType {
    EXTERNAL_REQUEST_TYPE_PREVIEW_PLAYER,
    EXTERNAL_REQUEST_TYPE_EXPORT_TASK,
    EXTERNAL_REQUEST_TYPE_THUMBNAIL_GENERATOR
}
