package app.kit.main.garmedor;

/**
 * Layout resource ids of the word-effect screen; each field is the app's R.layout id of the same
 * name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_word_effect = app.R.layout.activity_word_effect;
}
