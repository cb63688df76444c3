package app.res3;

/**
 * The layout resource ids that its callers name; each field is the R.layout id of the same name.
 */
public final class ResourceLayouts {

    public static final int activity_mv_edit_v2 = R.layout.activity_mv_edit_v2;
    public static final int fragment_quote = R.layout.fragment_quote;

    private ResourceLayouts() {
    }
}
