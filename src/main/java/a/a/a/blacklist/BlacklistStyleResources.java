package a.a.a.blacklist;

import app.R;

/** Themes of the blacklist screen. */
public final class BlacklistStyleResources {
    public static final int FullScreen = R.style.FullScreen;

    private BlacklistStyleResources() {
    }
}
