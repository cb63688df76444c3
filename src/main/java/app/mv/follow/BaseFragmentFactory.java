/*
 * ItemFactory whose create call returns a new FollowNavigatorImpl each time.
 */
package app.mv.follow;

import app.inject.core.provider.api.ItemFactory;

public final class BaseFragmentFactory implements ItemFactory {

    @Override
    public Object create() {
        return new FollowNavigatorImpl();
    }

}
