package a.a.a.share.action.impl;

import app.core.main.share.ShareOptions;

public final class TextLinkVideoSwitchMap {
    /**
     * Case numbers by ShareOptions ordinal. Options not listed, such as IMAGE, stay 0.
     */
    public static final int[] $SwitchMap$app$core$main$share$ShareOptions = new int[ShareOptions.values().length];

    static {
        $SwitchMap$app$core$main$share$ShareOptions[ShareOptions.TEXT.ordinal()] = 1;
        $SwitchMap$app$core$main$share$ShareOptions[ShareOptions.LINK.ordinal()] = 2;
        $SwitchMap$app$core$main$share$ShareOptions[ShareOptions.VIDEO.ordinal()] = 3;
    }
}
