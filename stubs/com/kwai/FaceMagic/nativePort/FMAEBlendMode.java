// Stand-in for the FaceMagic AE engine's blend-mode enum (a vendor native engine, not on any
// registry): the AE layer blend modes in the engine's order, each naming the matching blend mode
// of the CGE drawer that composites the layer.
package com.kwai.FaceMagic.nativePort;

public enum FMAEBlendMode {
    NORMAL(0),
    DISSOLVE(1),
    DARKEN(2),
    MULTIPLY(3),
    COLOR_BURN(4),
    LINEAR_BURN(5),
    DARKER_COLOR(6),
    LIGHTEN(7),
    SCREEN(8),
    COLOR_DODGE(9),
    LINEAR_DODGE(10),
    LIGHTER_COLOR(11),
    OVERLAY(12),
    SOFT_LIGHT(13),
    HARD_LIGHT(15),
    VIVID_LIGHT(16),
    LINEAR_LIGHT(17),
    PIN_LIGHT(18),
    HARD_MIX(19),
    DIFFERENCE(20),
    EXCLUSION(21),
    SUBTRACT(22),
    DIVIDE(23),
    HUE(24),
    SATURATION(25),
    COLOR(26),
    LUMINOSITY(27);

    private final int cgeBlendMode;

    FMAEBlendMode(int cgeBlendMode) {
        this.cgeBlendMode = cgeBlendMode;
    }

    /** The CGE drawer's blend mode for this layer mode. */
    public int toCGEBlendMode() {
        return cgeBlendMode;
    }
}
