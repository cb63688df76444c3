// Stand-in for the face-magic AE engine's asset list (native, not served by any registry): holds
// the assets of an opened AE project (FMAEExport.create reads them from the template's assets.json).
package com.kwai.FaceMagic.nativePort;

import java.util.ArrayList;
import java.util.List;

public class FMAEAssetsManager {

    /** Kind of an asset in the AE project. */
    public enum FMAEAssetsType {
        IMAGE, VIDEO, TEXT
    }

    /** One part of an asset's source shown in one visible range. */
    public static class FMAEClippedRange {
        public String refId;
        public double startTime;
        public double duration;
    }

    /** One asset of the AE project: its file name, size, and when it is visible. */
    public static class FMAEAssets {
        public String refId;
        public String name;
        public int width;
        public int height;
        public boolean replaceable;
        public FMAEAssetsType type = FMAEAssetsType.IMAGE;
        /** Visible ranges, each {start, end} in seconds. */
        public List<float[]> visibleTime = new ArrayList<>();
        /** Per visible range, the clip of the source it shows; null entries mean the whole asset. */
        public List<FMAEClippedRange> clippedRanges;
    }

    private final List<FMAEAssets> assets = new ArrayList<>();

    public List<FMAEAssets> assets() {
        return assets;
    }
}
