package app.elrerix;

import a.v.a.a.a.a_2;

/**
 * Each call to a() builds a new ElreRixRepository; nothing is cached.
 */
public final class MagicFactory implements a_2 {
    @Override
    public Object a() {
        return new ElreRixRepository();
    }
}
