package app;

/**
 * The style resource ids that its callers name; each field is the R.style id of the same name.
 */
public final class StyleRes {

    public static final int Design_Dialog_Fullscreen = R.style.Design_Dialog_Fullscreen;
    public static final int Design_Dialog_Menu_Dark = R.style.Design_Dialog_Menu_Dark;
    public static final int Design_Dialog_Menu_Light = R.style.Design_Dialog_Menu_Light;
    public static final int FullScreen = R.style.FullScreen;
    public static final int ImConversationFullScreen = R.style.ImConversationFullScreen;
    public static final int MusicClipDialog = R.style.MusicClipDialog;
    public static final int Theme_SlideBottom = R.style.Theme_SlideBottom;
    public static final int Theme_SlideOut = R.style.Theme_SlideOut;
    public static final int transparentDialog = R.style.transparentDialog;
    public static final int watermarkDialog = R.style.watermarkDialog;

    private StyleRes() {
    }
}
