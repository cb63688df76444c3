package app.res3;

/**
 * The layout resource ids of the template editor screens; each field is the R.layout id of the
 * same name.
 */
public final class Layouts {

    public static final int fragment_mv_edit = R.layout.fragment_mv_edit;

    private Layouts() {
    }
}
