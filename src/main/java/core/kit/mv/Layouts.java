package core.kit.mv;

import app.R;

/**
 * The layout resource ids that its callers name; each field is the R.layout id of the same name.
 */
public final class Layouts {

    public static final int activity_web = R.layout.activity_web;
    public static final int fragment_profile_featured_empty_intel_others = R.layout.fragment_profile_featured_empty_intel_others;
    public static final int fragment_profile_private = R.layout.fragment_profile_private;
    public static final int fragment_profile_private_empty = R.layout.fragment_profile_private_empty;

    private Layouts() {
    }
}
