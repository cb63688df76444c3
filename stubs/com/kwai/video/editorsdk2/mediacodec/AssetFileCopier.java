// Stand-in for the native editor engine's MediaCodec helper: finds the device encoder for a MIME type.
package com.kwai.video.editorsdk2.mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class AssetFileCopier {
    private AssetFileCopier() {
    }

    /** The first encoder the device lists for mimeType, or null when there is none. */
    public static MediaCodecInfo getCodecInfo(String mimeType) {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }
}
