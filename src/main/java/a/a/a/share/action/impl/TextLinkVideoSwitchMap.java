/*
 * Maps each ShareContentType ordinal to a case number (TEXT 1, LINK 2, VIDEO 3), so a switch on
 * the looked-up int picks a branch; other constants read 0.
 */
package a.a.a.share.action.impl;

import app.res.drawable4.ShareContentType;

public final class TextLinkVideoSwitchMap {
    public static final int[] $SwitchMap$app$core$main$share$ShareOptions = new int[ShareContentType.values().length];

    static {
        $SwitchMap$app$core$main$share$ShareOptions[ShareContentType.TEXT.ordinal()] = 1;
        $SwitchMap$app$core$main$share$ShareOptions[ShareContentType.LINK.ordinal()] = 2;
        $SwitchMap$app$core$main$share$ShareOptions[ShareContentType.VIDEO.ordinal()] = 3;
    }
}
