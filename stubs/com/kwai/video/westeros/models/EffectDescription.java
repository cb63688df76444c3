// Stand-in for the native effect engine's (westeros) description of a loaded effect: whether it
// plays sound, its texts per language (title, image tips, front and back camera tips) and whether
// it forbids the user's own beauty and colour filter. Built with its builder.
package com.kwai.video.westeros.models;

import java.util.HashMap;
import java.util.Map;

public final class EffectDescription {
    /** Texts of one kind keyed by language. */
    public static final class LocaleTips {
        private final Map<String, String> tips;

        public LocaleTips(Map<String, String> tips) {
            this.tips = new HashMap<>(tips);
        }

        public String getTipsOrDefault(String language, String defaultValue) {
            String value = tips.get(language);
            return value != null ? value : defaultValue;
        }
    }

    private final boolean effectHasAudio;
    private final Map<String, String> localeTips;
    private final LocaleTips imageLocaleTips;
    private final Map<String, String> frontCameraLocaleTips;
    private final Map<String, String> backCameraLocaleTips;
    private final boolean disableCustomBeautify;
    private final boolean disableCustomColorFilter;

    private EffectDescription(Builder builder) {
        effectHasAudio = builder.effectHasAudio;
        localeTips = new HashMap<>(builder.localeTips);
        imageLocaleTips = builder.imageLocaleTips;
        frontCameraLocaleTips = new HashMap<>(builder.frontCameraLocaleTips);
        backCameraLocaleTips = new HashMap<>(builder.backCameraLocaleTips);
        disableCustomBeautify = builder.disableCustomBeautify;
        disableCustomColorFilter = builder.disableCustomColorFilter;
    }

    public boolean getEffectHasAudio() {
        return effectHasAudio;
    }

    public String getLocaleTipsOrDefault(String language, String defaultValue) {
        String value = localeTips.get(language);
        return value != null ? value : defaultValue;
    }

    /** Null when the effect has no image tips. */
    public LocaleTips getImageLocaleTips() {
        return imageLocaleTips;
    }

    public String getFrontCameraLocaleTipsOrDefault(String language, String defaultValue) {
        String value = frontCameraLocaleTips.get(language);
        return value != null ? value : defaultValue;
    }

    public String getBackCameraLocaleTipsOrDefault(String language, String defaultValue) {
        String value = backCameraLocaleTips.get(language);
        return value != null ? value : defaultValue;
    }

    public boolean getDisableCustomBeautify() {
        return disableCustomBeautify;
    }

    public boolean getDisableCustomColorFilter() {
        return disableCustomColorFilter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean effectHasAudio;
        private final Map<String, String> localeTips = new HashMap<>();
        private LocaleTips imageLocaleTips;
        private final Map<String, String> frontCameraLocaleTips = new HashMap<>();
        private final Map<String, String> backCameraLocaleTips = new HashMap<>();
        private boolean disableCustomBeautify;
        private boolean disableCustomColorFilter;

        public Builder setEffectHasAudio(boolean value) { effectHasAudio = value; return this; }
        public Builder putLocaleTips(String language, String text) { localeTips.put(language, text); return this; }
        public Builder setImageLocaleTips(LocaleTips value) { imageLocaleTips = value; return this; }
        public Builder putFrontCameraLocaleTips(String language, String text) { frontCameraLocaleTips.put(language, text); return this; }
        public Builder putBackCameraLocaleTips(String language, String text) { backCameraLocaleTips.put(language, text); return this; }
        public Builder setDisableCustomBeautify(boolean value) { disableCustomBeautify = value; return this; }
        public Builder setDisableCustomColorFilter(boolean value) { disableCustomColorFilter = value; return this; }

        public EffectDescription build() {
            return new EffectDescription(this);
        }
    }
}
