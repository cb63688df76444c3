// Stand-in for the native editor engine's project model (EditorSdk2 nano messages). Only the
// messages and fields the app's code reads are here, as plain data holders.
package com.kwai.video.editorsdk2.model.nano;

public final class EditorSdk2 {
    private EditorSdk2() {
    }

    /** A fraction such as a frame rate, num/den. */
    public static final class Rational {
        public long num;
        public long den;
    }

    /** Options for opening an asset file. */
    public static final class InputFileOptions {
        public Rational frameRate;
    }

    /** What probing an asset file found: its duration in seconds and container format name. */
    public static final class ProbedFile {
        public double duration;
        public String formatName;
    }

    /** One media file placed on the project's track. */
    public static final class TrackAsset {
        public String assetPath;
        public int rotationDeg;
        public ProbedFile probedAssetFile;
        public InputFileOptions assetPathOptions;
    }

    /** An editing project: its track assets and what kind of project it is. */
    public static final class VideoEditorProject {
        public TrackAsset[] trackAssets;
        public boolean isKwaiPhotoMovie;
        public boolean isKwaiMv;
    }
}
