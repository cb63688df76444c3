// Stand-in for the CGE engine's animated subtitle effect (org.wysaid, a vendor-bundled native GL
// library not on Maven Central). It keeps its config, position and time like the engine's
// object, but renders nothing: there is no native GL engine here.
package org.wysaid.nativePort;

public class CGESubTitleEffect {
    /** Text animation styles; the app stores the ordinal as a style id. */
    public enum EffectType {
        NONE, HYPER_COLOR, NEON_FLASH, FILTER_POP, FLASH, SHAKE, JUMP, ROLLING, FALL, SHADOW,
        GLOWING, HEAET_RUSH, BORDER_CHASE, SWING, WIGGLE, BOOM_WITH_COLOR, BUTTERFLY, RANDOM
    }

    /** One subtitle line: text, style, canvas size and timing (ms). */
    public static class EffectConfig {
        public String text;
        public String textFont;
        public int textSize;
        public boolean fakeBoldText;
        public String textColor;
        public String textBackgroundColor;
        public String assetDir;
        public EffectType type = EffectType.NONE;
        public int canvasWidth;
        public int canvasHeight;
        public double startTime;
        public double duration;
        public float fadeInTime;
        public float fadeOutTime;
    }

    private EffectConfig config;
    private float x;
    private float y;
    private double time;
    private boolean released;

    protected CGESubTitleEffect(EffectConfig config) {
        this.config = config;
    }

    public static CGESubTitleEffect createWithConfig(EffectConfig config) {
        return new CGESubTitleEffect(config);
    }

    public void updateConfig(EffectConfig config) {
        this.config = config;
    }

    public EffectConfig getConfig() {
        return config;
    }

    public void move(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Height of the text block: one text size per line of text. */
    public int height() {
        if (config == null || config.text == null || config.text.isEmpty()) {
            return 0;
        }
        return config.textSize * config.text.split("\n", -1).length;
    }

    /** Moves the effect's clock to the given time (ms). */
    public void updateTo(double timeMs) {
        this.time = timeMs;
    }

    public double getTime() {
        return time;
    }

    /** Would draw the subtitle onto the texture; no GL engine here, so nothing is drawn. */
    public void render(int texture) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
