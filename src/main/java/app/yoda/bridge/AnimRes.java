package app.yoda.bridge;

/** The fade animations used when web views show or hide. */
public final class AnimRes {
    public static final int fade_in = android.R.anim.fade_in;
    public static final int fade_out = android.R.anim.fade_out;

    private AnimRes() {
    }
}
