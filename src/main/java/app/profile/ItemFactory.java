package app.profile;

/**
 * Factory whose a() returns a new CommonParams2 on every call.
 */
public final class ItemFactory implements a.v.a.a.a.a_2 {
    @Override
    public Object a() {
        return new CommonParams2();
    }
}
